/*
 * Error handler for the authority request made in GoodsAuthSource: it forwards any Throwable to
 * that source's emitter, so the goods stream ends with the same error.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class GoodsAuthErrorConsumer implements Consumer<Throwable> {
    public final GoodsAuthSource goodsAuthSource;
    public final ObservableEmitter emitter;

    public GoodsAuthErrorConsumer(GoodsAuthSource goodsAuthSource, ObservableEmitter emitter) {
        this.goodsAuthSource = goodsAuthSource;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
