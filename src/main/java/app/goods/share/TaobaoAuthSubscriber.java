/*
 * Gates a Goods on the helper's authStatus. When authStatus is 1, it requests an authorization URL
 * with selectVeAuthorizeUrl, and TaobaoAuthUrlConsumer or TaobaoAuthErrorConsumer then finish this
 * emitter. For any other value, the Goods is emitted unchanged.
 */
package app.goods.share;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TaobaoAuthSubscriber implements ObservableOnSubscribe<Goods> {

    final TaobaoAuthFlow flow;
    final Goods goods;

    public TaobaoAuthSubscriber(TaobaoAuthFlow flow, Goods goods) {
        this.flow = flow;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        // Only the exact value 1 starts the request. For example, 0 or the 2 set by
        // PddAuthResultConsumer lets the Goods through immediately.
        if (flow.helper.authStatus == 1) {
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                    .selectVeAuthorizeUrl(new DtkGoodsDetailEntity.param())
                    .subscribe(
                            new TaobaoAuthUrlConsumer(TaobaoAuthSubscriber.this, emitter),
                            new TaobaoAuthErrorConsumer(TaobaoAuthSubscriber.this, emitter)
                    );
        }else {
            emitter.onNext(goods);
        }
    }
}
