/*
 * Error callback for the authorization-URL request started in AuthorizeSubscriber. It passes the
 * request's failure unchanged to the waiting emitter, so the inner Observable ends with onError.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class AuthErrorConsumer implements Consumer<Throwable> {

    public final AuthorizeSubscriber subscriber;
    public final ObservableEmitter emitter;

    public AuthErrorConsumer(AuthorizeSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
