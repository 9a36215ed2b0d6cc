/*
 * Forwards a failed request for the authorization URL, unchanged, to the goods emitter. That ends
 * the goods stream with onError, so the item is never emitted.
 */
package app.goods.share;

import com.frame.core.entity.Goods;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class AuthUrlErrorConsumer implements Consumer<Throwable> {


    private final VeAuthSubscriber subscriber;
    private final ObservableEmitter<Goods> emitter;

    AuthUrlErrorConsumer(VeAuthSubscriber subscriber, ObservableEmitter<Goods> emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
