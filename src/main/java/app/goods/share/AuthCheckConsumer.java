/*
 * Passes the shop on to the emitter whatever the authorization check returns, so the check never
 * stops the shop stream. A not-ok response or a false result first sets the helper's authStatus to
 * 2.
 */
package app.goods.share;

import com.frame.core.entity.Shop;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class AuthCheckConsumer implements Consumer<BaseResponse<Boolean>> {

    private final ShopAuthSource source;
    private final ObservableEmitter<Shop> emitter;

    AuthCheckConsumer(ShopAuthSource source, ObservableEmitter<Shop> emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
        // getData() is unboxed here, so an ok response whose data is null throws from accept.
        if (booleanBaseResponse.isOk() && booleanBaseResponse.getData()) {
            emitter.onNext(source.shop);
        } else {
            source.shopAuthFlatMap.shareImageHelper.authStatus = 2;
            emitter.onNext(source.shop);
        }
    }
}
