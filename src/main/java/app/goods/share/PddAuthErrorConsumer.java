/*
 * Error handler for the PDD authority request made in PddAuthSubscriber. It passes the throwable
 * to that subscriber's emitter, which ends the Goods stream with the same error.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class PddAuthErrorConsumer implements Consumer<Throwable> {

    final PddAuthSubscriber subscriber;
    final ObservableEmitter emitter;

    public PddAuthErrorConsumer(PddAuthSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
