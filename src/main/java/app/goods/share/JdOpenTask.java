/*
 * Runs on the handler after the delay. It opens the JD app with the converted click URL through
 * the mapper's activity, then emits true on the consumer's emitter.
 */
package app.goods.share;

import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.http.bean.BaseResponse;

/**
 *打开京东
 */
public class JdOpenTask implements Runnable {
    public final JdLinkConsumer consumer;
    public final BaseResponse<JdGoodsEntity> response;

    public JdOpenTask(JdLinkConsumer consumer, BaseResponse<JdGoodsEntity> data) {
        this.consumer = consumer;
        this.response = data;
    }

    @Override
    public void run() {
        ToActivityUtils.INSTANCE.goToJDApp(consumer.subscriber.mapper.activity, response.getData().getClickURL());
        consumer.emitter.onNext(true);
    }
}
