/*
 * Lets a goods item through unchanged unless the mapper's goodsUrl parses to the PDD platform and
 * the current user has no PDD record. In that case it sends a PDD authorization query to the
 * server and emits nothing itself. PddAuthRetryResultConsumer and PddAuthRetryErrorConsumer get
 * this object and the emitter for the response and the error.
 */
package app.goods.share;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PddAuthOnSubscribe implements ObservableOnSubscribe<Goods> {

    final PddAuthMapper mapper;
    final Goods item;

    PddAuthOnSubscribe(PddAuthMapper mapper, Goods item) {
        this.mapper = mapper;
        this.item = item;
    }

    @Override
    public void subscribe(final ObservableEmitter<Goods> e) throws Exception {
        // The platform comes from the mapper's goodsUrl, not from the item being checked.
        if (MoneyCaltHelper.parsePlatform(mapper.goodsUrl) == MoneyCaltHelper.Platfroms.PDD) {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            // A null user counts as unbound, so having no user info also triggers the query.
            if (userInfo == null || !userInfo.isPddRecords()) { //没有绑定拼多多
                // The request param is created without setting any field.
                PddGoodsEntity.param param = new PddGoodsEntity.param();
                PddAuthRetryResultConsumer responseConsumer = new PddAuthRetryResultConsumer(this ,e);
                PddAuthRetryErrorConsumer errorConsumer = new PddAuthRetryErrorConsumer(this ,e);

                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectPddOauthMemberAuthority(param).subscribe(responseConsumer ,errorConsumer);
            } else {
                // A bound user skips the query and gets the item at once.
                e.onNext(item);
            }
        } else {
            e.onNext(item);
        }
    }
}
