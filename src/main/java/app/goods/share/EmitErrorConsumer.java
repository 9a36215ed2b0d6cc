/*
 * Turns an error message from the jump to the target app into a Throwable and fails the shop-chain
 * Boolean stream with it.
 */
package app.goods.share;

import io.reactivex.functions.Consumer;

class EmitErrorConsumer implements Consumer<String> {

    private final ShopChainResponseConsumer responseConsumer;

    EmitErrorConsumer(ShopChainResponseConsumer responseConsumer) {
        this.responseConsumer = responseConsumer;
    }

    @Override
    public void accept(String s) throws Exception {
        responseConsumer.emitter.onError(new Throwable(s));
    }
}
