/*
 * Function that maps each Goods to an Observable driven by TaobaoAuthSubscriber. It holds the
 * helper whose authStatus chooses the path, and the Handler that delays the login screen. It also
 * holds the Activity in which the SDK initialisation and the trade page run.
 */
package app.goods.share;

import android.app.Activity;
import android.os.Handler;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class TaobaoAuthFlow implements Function<Goods, ObservableSource<Goods>> {

    final ShareImageHelper helper;
    final Handler handler;
    final Activity activity;

    public TaobaoAuthFlow(ShareImageHelper helper, Handler handler, Activity activity) {
        this.helper = helper;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        return Observable.create(new TaobaoAuthSubscriber(this, goods));
    }
}
