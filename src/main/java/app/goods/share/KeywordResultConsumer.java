/*
 * Passes each Boolean from the invite-code request straight to the stream as onNext, without
 * completing the stream or failing it.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class KeywordResultConsumer implements Consumer<Boolean> {
    public final KeywordLinkSubscriber subscriber;
    public final ObservableEmitter emitter;

    public KeywordResultConsumer(KeywordLinkSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        emitter.onNext(result);
    }
}
