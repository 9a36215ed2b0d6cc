/*
 * Maps each goods item to a new Observable whose VeAuthSubscriber checks the helper's authStatus
 * before letting the item through. The handler and activity serve the later login flow: the
 * handler delays the login by 500 ms, and the activity hosts SDK init and the trade page.
 */
package app.goods.share;

import android.app.Activity;
import android.os.Handler;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 授权检查Mapper
 */
class VeAuthMapper implements Function<Goods, ObservableSource<Goods>> {

    final ShareImageHelper shareHelper;

    final Handler handler;
    final Activity activity;
    VeAuthMapper(ShareImageHelper shareHelper, Handler handler, Activity activity) {
        this.shareHelper = shareHelper;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Goods> apply(final Goods item) throws Exception {

        return Observable.create(new VeAuthSubscriber(this, item));
    }
}
