/*
 * Error callback for the dyUrlChain request that DyChainSubscriber sends when openId is 1. It
 * hands the Throwable unchanged to the DyChainData emitter, so the chain ends with that error.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class DyChainErrorConsumer implements Consumer<Throwable> {

    public final DyChainSubscriber subscriber;
    public final ObservableEmitter emitter;

    public DyChainErrorConsumer(DyChainSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
