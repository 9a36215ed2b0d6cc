/*
 * Forwards any error from the authorization-check request, unchanged, to the shop emitter. That
 * ends the stream with onError, so no shop follows.
 */
package app.goods.share;

import com.frame.core.entity.Shop;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class AuthCheckErrorConsumer implements Consumer<Throwable> {

    private final ShopAuthSource source;
    private final ObservableEmitter<Shop> emitter;

    AuthCheckErrorConsumer(ShopAuthSource source, ObservableEmitter<Shop> emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
