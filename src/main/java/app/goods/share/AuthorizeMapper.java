/*
 * Turns each Goods item in a reactive chain into a new Observable built by AuthorizeSubscriber,
 * which either passes the item through or first runs an authorization request.
 */
package app.goods.share;

import android.app.Activity;
import android.os.Handler;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class AuthorizeMapper implements Function<Goods, ObservableSource<Goods>> {

    /**
     * AuthorizeSubscriber reads authStatus from this helper; the handler and activity are read
     * later by consumers that reach this mapper through the subscriber.
     */
    public final ShareImageHelper shareImageHelper;
    public final Handler handler;
    public final Activity activity;

    public AuthorizeMapper(final ShareImageHelper helper,
        final Handler handler,
        final Activity activity
    ) {
        shareImageHelper = helper;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        // A new source is made for each item, so the authorization check runs again for every
        // Goods and only when that source is subscribed.
        return Observable.create(new AuthorizeSubscriber(this, goods));
    }

}
