/*
 * Handles the PDD authority response for GoodsAuthSource and emits one Goods: the upstream item
 * when authorized, otherwise the flatMap's goods after setting shareImageHelper.authStatus to 2.
 */
package app.goods.share;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class GoodsAuthResponseConsumer implements Consumer<BaseResponse<Boolean>> {
    public final GoodsAuthSource goodsAuthSource;
    public final ObservableEmitter emitter;

    public GoodsAuthResponseConsumer(GoodsAuthSource goodsAuthSource, ObservableEmitter emitter) {
        this.goodsAuthSource = goodsAuthSource;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<Boolean> authRespond) throws Exception {
        // isOk is checked first, so getData is unboxed only for ok responses; null data there
        // throws NullPointerException, which RxJava passes to GoodsAuthErrorConsumer.
        if (authRespond.isOk() && authRespond.getData()) {//已授权
            emitter.onNext(goodsAuthSource.goods);
        } else {//没授权
            goodsAuthSource.goodsAuthFlatMap.shareImageHelper.authStatus = 2;//拼多多授权状态
            emitter.onNext(goodsAuthSource.goodsAuthFlatMap.goods);
        }
    }
}
