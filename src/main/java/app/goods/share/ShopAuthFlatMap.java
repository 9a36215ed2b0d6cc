/*
 * flatMap step for shop sharing that wraps each upstream Shop in a new Observable backed by
 * ShopAuthSource, which reads this step's platformName through its back-reference to decide on a
 * PDD authority check.
 */
package app.goods.share;

import com.frame.core.entity.Shop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

//--商家授权判断--是否授权推广商品成功
public class ShopAuthFlatMap implements Function<Shop, ObservableSource<Shop>> {

    public final ShareImageHelper shareImageHelper;
    public final String platformName;

    public ShopAuthFlatMap(ShareImageHelper shareImageHelper, String platformName) {
        this.shareImageHelper = shareImageHelper;
        this.platformName = platformName;
    }

    @Override
    public ObservableSource<Shop> apply(Shop user) throws Exception {
        return Observable.create(new ShopAuthSource(this, user));
    }
}
