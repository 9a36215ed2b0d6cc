/*
 * Emits true before opening Suning with the URL-decoded wap extend URL, so the stream gets its
 * value even if the jump fails. UTF-8 support is required on every Java platform, so the catch
 * only logs.
 */
package app.goods.share;

import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.utils.ToActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SnOpenTask implements Runnable {
    public final SnLinkConsumer consumer;
    public final SnGoodsEntity goods;

    public SnOpenTask(SnLinkConsumer consumer, SnGoodsEntity goods) {
        this.consumer = consumer;
        this.goods = goods;
    }

    @Override
    public void run() {
        consumer.emitter.onNext(true);
        try {
            // Decoding turns escapes such as %3A%2F%2F back into "://", and turns "+" into a
            // space.
            ToActivityUtils.INSTANCE.goToSN(consumer.subscriber.mapper.activity, "", URLDecoder.decode(goods.getWapExtendUrl(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
