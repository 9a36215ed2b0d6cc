/*
 * flatMap step that wraps each Shop in an Observable backed by ShopVeAuthSource. It carries the
 * ShareImageHelper whose authStatus gates that source, the Handler used to delay the login prompt,
 * and the Activity that the authorization page opens in.
 */
package app.goods.share;

import android.app.Activity;
import android.os.Handler;

import com.frame.core.entity.Shop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ShopVeAuthFlatMap implements Function<Shop, ObservableSource<Shop>> {

    public final ShareImageHelper shareImageHelper;
    public final Handler handler;
    public final Activity activity;

    public ShopVeAuthFlatMap(ShareImageHelper shareImageHelper, Handler handler, Activity activity) {
        this.shareImageHelper = shareImageHelper;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Shop> apply(Shop user) throws Exception {
        return Observable.create(new ShopVeAuthSource(this, user));
    }
}
