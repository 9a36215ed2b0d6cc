/*
 * Handles the Suning link-conversion response, whose data is a JSON string parsed by Gson into an
 * SnGoodsEntity. On success an SnOpenTask is posted after 1500 ms, shorter than the 2000 ms used
 * elsewhere. A non-OK response fails the emitter with the server message.
 */
package app.goods.share;

import com.frame.common.entity.SnGoodsEntity;
import com.frame.core.http.bean.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class SnLinkConsumer implements Consumer<BaseResponse<String>> {
    public final PlatformLinkSubscriber subscriber;
    public final ObservableEmitter emitter;

    public SnLinkConsumer(PlatformLinkSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> response) throws Exception {
        if (response.isOk()) {
            SnGoodsEntity entity = new Gson().fromJson(response.getData(), SnGoodsEntity.class);
            subscriber.mapper.handler.postDelayed(new SnOpenTask(this, entity), 1500);
        } else {
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
