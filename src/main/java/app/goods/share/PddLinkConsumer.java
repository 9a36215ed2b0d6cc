/*
 * Handles the Pinduoduo link-conversion response. It takes the first entry of the promotion URL
 * list and posts a PddOpenTask on the mapper's handler after 2000 ms. A non-OK response fails the
 * emitter with the server message.
 */
package app.goods.share;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * 拼多多
 */
public class PddLinkConsumer implements Consumer<BaseResponse<PddGoodsEntity>> {
    public final PlatformLinkSubscriber subscriber;
    public final ObservableEmitter emitter;

    public PddLinkConsumer(PlatformLinkSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<PddGoodsEntity> response) throws Exception {
        if (response.isOk()) {
            PddGoodsEntity entity = response.getData().getGoods_promotion_url_generate_response();
            // A missing response object or a missing or empty URL list fails the stream with a
            // try-later message.
            if (entity == null || entity.getGoods_promotion_url_list() == null
                    || entity.getGoods_promotion_url_list().isEmpty()) {
                emitter.onError(new Throwable("转链异常，请稍候再试"));
                return;
            }
            // Only the first generated promotion entry is used; the rest are ignored.
            PddGoodsEntity goods = entity.getGoods_promotion_url_list().get(0);
            subscriber.mapper.handler.postDelayed(new PddOpenTask(this, goods), 2000);
        } else {
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
