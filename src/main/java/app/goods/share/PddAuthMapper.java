/*
 * Wraps each goods item in a new Observable. On subscription, its PddAuthOnSubscribe decides
 * whether a PDD authorization query is needed before the item passes on.
 */
package app.goods.share;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class PddAuthMapper implements Function<Goods, ObservableSource<Goods>> {

    final ShareImageHelper shareHelper;
    final String goodsUrl;
    final Goods item;

    PddAuthMapper(ShareImageHelper shareHelper, String goodsUrl, Goods item) {
        this.shareHelper = shareHelper;
        this.goodsUrl = goodsUrl;
        this.item = item;
    }

    @Override
    public ObservableSource<Goods> apply(final Goods item) throws Exception {

        // Forwards the item given to apply, not the item field set in the constructor.
        return Observable.create(new PddAuthOnSubscribe(this, item));
    }
}
