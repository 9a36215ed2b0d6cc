/*
 * Handles the server's PDD authority answer for one subscription. If the response is ok and its
 * data is true, it emits the Goods passed into apply. Otherwise it sets the helper's authStatus to
 * 2 and emits the Goods stored in the flow at construction. Either way the stream receives exactly
 * one item.
 */
package app.goods.share;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class PddAuthResultConsumer implements Consumer<BaseResponse<Boolean>> {

    final PddAuthSubscriber subscriber;
    final ObservableEmitter emitter;

    public PddAuthResultConsumer(PddAuthSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<Boolean> booleanBaseResponse) throws Exception {

        if(booleanBaseResponse.isOk() && booleanBaseResponse.getData()){
            emitter.onNext(subscriber.goods);
        }else {
            // authStatus lives on the shared helper, so this value stays set for later flows that
            // read it, such as TaobaoAuthSubscriber's check for 1.
            subscriber.flow.helper.authStatus = 2;
            emitter.onNext(subscriber.flow.goods);
        }

    }
}
