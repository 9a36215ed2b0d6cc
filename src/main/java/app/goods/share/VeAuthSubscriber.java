/*
 * Lets the goods item pass only when the helper's authStatus is not 1. At 1 it requests an
 * authorization URL from the server and emits nothing itself. AuthUrlConsumer then starts the
 * login flow and fails this stream, and AuthUrlErrorConsumer fails it on a request error.
 */
package app.goods.share;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VeAuthSubscriber implements ObservableOnSubscribe<Goods> {

    final VeAuthMapper mapper;
    final Goods item;

    VeAuthSubscriber(VeAuthMapper mapper, Goods item) {
        this.mapper = mapper;
        this.item = item;
    }

    @Override
    public void subscribe(final ObservableEmitter<Goods> emitter) throws Exception {

        if (mapper.shareHelper.authStatus == 1) {//返回授权地址
            // The request param is sent without any field set.
            DtkGoodsDetailEntity.param param = new DtkGoodsDetailEntity.param();
            RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectVeAuthorizeUrl(param)
                    .subscribe(new AuthUrlConsumer(this, emitter), new AuthUrlErrorConsumer(this, emitter));

        } else {
            // Any authStatus other than 1, including 2, lets the item through unchanged.
            emitter.onNext(item);
        }

    }
}
