/*
 * Emits true on the shop-chain emitter once the jump to the target app reports back, whatever
 * Boolean value it receives.
 */
package app.goods.share;

import io.reactivex.functions.Consumer;

class EmitTrueConsumer implements Consumer<Boolean> {

    private final ShopChainResponseConsumer responseConsumer;

    EmitTrueConsumer(ShopChainResponseConsumer responseConsumer) {
        this.responseConsumer = responseConsumer;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        responseConsumer.emitter.onNext(true);
    }
}
