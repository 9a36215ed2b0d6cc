/*
 * Delayed task that opens Pinduoduo with the entry's schema URL and mobile URL, passing an empty
 * fourth argument. It emits true only after the launch call returns.
 */
package app.goods.share;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.utils.ToActivityUtils;

/**
 *打开拼多多
 */
public class PddOpenTask implements Runnable {
    public final PddLinkConsumer consumer;
    public final PddGoodsEntity goods;

    public PddOpenTask(PddLinkConsumer consumer, PddGoodsEntity goods) {
        this.consumer = consumer;
        this.goods = goods;
    }

    @Override
    public void run() {
        ToActivityUtils.INSTANCE.goToPdd(consumer.subscriber.mapper.activity, goods.getSchema_url(), goods.getMobile_url(), "");
        consumer.emitter.onNext(true);
    }
}
