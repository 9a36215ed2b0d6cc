/*
 * Decides, on subscription, whether a Goods item goes straight downstream or waits for an
 * authorization step. When the helper's authStatus is 1 it requests an authorization URL, and the
 * result and error consumers do the emitting; any other value emits the item at once.
 */
package app.goods.share;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AuthorizeSubscriber implements ObservableOnSubscribe<Goods> {

    public final AuthorizeMapper mapper;
    public final Goods goods;

    public AuthorizeSubscriber(final AuthorizeMapper mapper,
        final Goods goods
    ) {
        this.mapper = mapper;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        /*需要授权*/
        if (mapper.shareImageHelper.authStatus == 1) {

            // Both consumers get this subscriber and the same emitter, so on this path every value
            // or error that reaches downstream comes from them.
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .selectVeAuthorizeUrl(new DtkGoodsDetailEntity.param())
                .subscribe(
                    new GoodsVeAuthUrlConsumer(this, emitter),
                    new AuthErrorConsumer(this, emitter)
                )
            ;
            // Without this return the goods would also be emitted below, before the authorization
            // request has answered.
            return;
        }

        emitter.onNext(goods);

    }
}
