/*
 * Handles the WPH link-conversion response. Gson parses the data string into a WphGoodsEntity,
 * which a WphOpenTask receives after 2000 ms on the mapper's handler. A non-OK response fails the
 * emitter. Gson returns null for null or empty data, a case the open task checks.
 */
package app.goods.share;

import com.frame.common.entity.WphGoodsEntity;
import com.frame.core.http.bean.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * 转链结果 唯品会
 */
public class WphLinkConsumer implements Consumer<BaseResponse<String>> {
    public final PlatformLinkSubscriber subscriber;
    public final ObservableEmitter emitter;

    public WphLinkConsumer(PlatformLinkSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> response) throws Exception {
        if (response.isOk()) {
            WphGoodsEntity entity = new Gson().fromJson(response.getData(), WphGoodsEntity.class);
            subscriber.mapper.handler.postDelayed(new WphOpenTask(this, entity), 2000);
        } else {
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
