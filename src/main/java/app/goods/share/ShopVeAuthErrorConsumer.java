/*
 * Passes any failure of the shop authorization flow unchanged to the emitter as onError, which
 * ends that observable with the same throwable.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ShopVeAuthErrorConsumer implements Consumer<Throwable> {
    public final ShopVeAuthSource shopVeAuthSource;
    public final ObservableEmitter emitter;

    public ShopVeAuthErrorConsumer(ShopVeAuthSource shopVeAuthSource, ObservableEmitter emitter) {
        this.shopVeAuthSource = shopVeAuthSource;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
