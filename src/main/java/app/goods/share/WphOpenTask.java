/*
 * Delayed task that opens WPH with the deeplink URL and long URL when the parsed entity exists.
 * True is emitted either way, so a null entity still yields true without a jump.
 */
package app.goods.share;

import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.utils.ToActivityUtils;

/**
 *打开唯品会
 */
public class WphOpenTask implements Runnable {
    public final WphLinkConsumer consumer;
    public final WphGoodsEntity goods;

    public WphOpenTask(WphLinkConsumer consumer, WphGoodsEntity goods) {
        this.consumer = consumer;
        this.goods = goods;
    }

    @Override
    public void run() {
        if (goods != null)
            ToActivityUtils.INSTANCE.goToWPH(consumer.subscriber.mapper.activity, goods.getDeeplinkUrl(), goods.getLongUrl());
        consumer.emitter.onNext(true);
    }
}
