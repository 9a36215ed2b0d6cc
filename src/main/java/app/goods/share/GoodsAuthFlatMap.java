/*
 * RxJava flatMap step for goods sharing: each upstream Goods is replaced by a new Observable whose
 * GoodsAuthSource decides, on each subscription, whether to pass an item on directly or after a
 * PDD authority check.
 */
package app.goods.share;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**商品板块 授权判断*/
public class GoodsAuthFlatMap implements Function<Goods, ObservableSource<Goods>> {

    public final ShareImageHelper shareImageHelper;
    public final String platformName;
    public final Goods goods;

    public GoodsAuthFlatMap(ShareImageHelper shareImageHelper, String platformName, Goods goods) {
        this.shareImageHelper = shareImageHelper;
        this.platformName = platformName;
        this.goods = goods;
    }

    @Override
    public ObservableSource<Goods> apply(Goods user) throws Exception {
        return Observable.create(new GoodsAuthSource(this, user));
    }
}
