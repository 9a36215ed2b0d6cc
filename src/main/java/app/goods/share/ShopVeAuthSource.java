/*
 * Subscription logic behind ShopVeAuthFlatMap: depending on the shared authStatus, it either
 * requests an authorization URL from the server, handing the answer to ShopVeAuthUrlConsumer and
 * errors to ShopVeAuthErrorConsumer, or emits the shop unchanged.
 */
package app.goods.share;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Shop;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

//--商家授权判断--是否授权推广商品成功
public class ShopVeAuthSource implements ObservableOnSubscribe<Shop> {

    public final ShopVeAuthFlatMap shopVeAuthFlatMap;
    public final Shop shop;

    public ShopVeAuthSource(ShopVeAuthFlatMap shopVeAuthFlatMap, Shop shop) {
        this.shopVeAuthFlatMap = shopVeAuthFlatMap;
        this.shop = shop;
    }

    @Override
    public void subscribe(ObservableEmitter<Shop> emitter) throws Exception {
        // Only the value 1 triggers the request; any other status, including the 2 that
        // GoodsAuthResponseConsumer sets, lets the shop through at once.
        if (shopVeAuthFlatMap.shareImageHelper.authStatus == 1) {//获取授权链接
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .selectVeAuthorizeUrl(new DtkGoodsDetailEntity.param())
                    .subscribe(new ShopVeAuthUrlConsumer(this, emitter),
                            new ShopVeAuthErrorConsumer(this, emitter));
        } else {
            emitter.onNext(shop);
        }
    }
}
