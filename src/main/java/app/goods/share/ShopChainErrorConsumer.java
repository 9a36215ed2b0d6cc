/*
 * Forwards any error it receives, unchanged, to the Boolean emitter of a shop-chain stream. That
 * ends the stream with onError, so no result value follows it.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class ShopChainErrorConsumer implements Consumer<Throwable> {

    private final ShopChainSubscriber subscriber;
    private final ObservableEmitter<Boolean> emitter;

    ShopChainErrorConsumer(ShopChainSubscriber subscriber, ObservableEmitter<Boolean> emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
