/*
 * Subscription logic behind ShopAuthFlatMap. A PDD shop passes straight through when the cached
 * user has PDD records. Otherwise the server's PDD authority answer is handled by
 * AuthCheckConsumer and errors by AuthCheckErrorConsumer. Shops on other platforms are emitted
 * immediately.
 */
package app.goods.share;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Shop;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShopAuthSource implements ObservableOnSubscribe<Shop> {
    public final ShopAuthFlatMap shopAuthFlatMap;
    public final Shop shop;

    public ShopAuthSource(ShopAuthFlatMap shopAuthFlatMap, Shop shop) {
        this.shopAuthFlatMap = shopAuthFlatMap;
        this.shop = shop;
    }

    @Override
    public void subscribe(ObservableEmitter<Shop> emitter) throws Exception {
        // The name is passed to parsePlatform as given, not upper-cased as in GoodsAuthSource.
        MoneyCaltHelper.Platfroms platfroms = MoneyCaltHelper.parsePlatform(shopAuthFlatMap.platformName);
        if (platfroms == MoneyCaltHelper.Platfroms.PDD) {//商家是拼多多时
            UserInfo user = BaseInfo.getInstance().getUserInfo();
            // A null user info falls through to the server request rather than skipping it.
            if (user != null && user.isPddRecords()) {//跳过判断
                emitter.onNext(shop);
            } else {
                RetrofitUtil.getInstance()
                        .createApi(CommonServerApi.class)
                        .selectPddOauthMemberAuthority(new PddGoodsEntity.param())
                        .subscribe(new AuthCheckConsumer(this, emitter),
                                new AuthCheckErrorConsumer(this, emitter));
            }
        } else {
            emitter.onNext(shop);
        }
    }
}
