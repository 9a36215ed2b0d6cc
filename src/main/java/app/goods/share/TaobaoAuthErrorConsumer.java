/*
 * Error handler for the authorization URL request in TaobaoAuthSubscriber. It forwards the
 * throwable unchanged to the subscriber's emitter, ending that Goods stream with the error.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class TaobaoAuthErrorConsumer implements Consumer<Throwable> {

    final TaobaoAuthSubscriber subscriber;
    final ObservableEmitter emitter;

    public TaobaoAuthErrorConsumer(TaobaoAuthSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
