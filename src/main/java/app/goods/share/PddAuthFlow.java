/*
 * Function that maps each incoming Goods to an Observable driven by PddAuthSubscriber, which
 * checks PDD authority. It stores the helper, the platform name and a Goods given at construction.
 * The subscriber may emit that stored Goods instead of the incoming one.
 */
package app.goods.share;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PddAuthFlow implements Function<Goods, ObservableSource<Goods>> {

    final ShareImageHelper helper;
    final String platform;
    final Goods goods;

    public PddAuthFlow(ShareImageHelper helper, String platform, Goods goods) {
        this.helper = helper;
        this.platform = platform;
        this.goods = goods;
    }

    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        return Observable.create(new PddAuthSubscriber(this, goods));
    }
}
