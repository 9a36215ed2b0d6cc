/*
 * Maps a shop to an Observable of Boolean. On subscription, that Observable asks the server for a
 * converted shop link and opens it in the matching platform app. The Boolean tells whether a jump
 * was made. ShopChainSubscriber and its consumers read shop, goodsUrl, activity and errorConsumer
 * from here.
 */
package app.goods.share;

import android.app.Activity;

import com.frame.core.entity.Shop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 店铺转链并跳转对应平台
 */
class ShopChainMapper implements Function<Shop, ObservableSource<Boolean>> {

    private final ShareImageHelper shareHelper;
    final Shop shop;
    final String goodsUrl;
    final Activity activity;
    final Consumer<Throwable> errorConsumer;

    ShopChainMapper(ShareImageHelper shareHelper, Shop shop, String goodsUrl, Activity activity, Consumer<Throwable> errorConsumer) {
        this.shareHelper = shareHelper;
        this.shop = shop;
        this.goodsUrl = goodsUrl;
        this.activity = activity;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public ObservableSource<Boolean> apply(final Shop item) throws Exception {

        // The request is built from the shop field, not from the item passed to apply.
        return Observable.create(new ShopChainSubscriber(this));
    }
}
