/*
 * Decides which Goods continues past the PDD authority step. For any platform other than PDD, it
 * emits the incoming Goods at once. For PDD, a user whose info reports isPddRecords passes with
 * the flow's stored Goods. Otherwise, it awaits the selectPddOauthMemberAuthority request, and the
 * answer is handled by PddAuthResultConsumer or PddAuthErrorConsumer, which both write to this
 * emitter.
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

public class PddAuthSubscriber implements ObservableOnSubscribe<Goods> {

    final PddAuthFlow flow;
    final Goods goods;

    public PddAuthSubscriber(PddAuthFlow flow, Goods goods) {
        this.flow = flow;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        // The platform string is upper-cased before parsing, so "pdd" and "PDD" lead to the same
        // enum value.
        MoneyCaltHelper.Platfroms platfroms = MoneyCaltHelper.parsePlatform(flow.platform.toUpperCase());
        if(platfroms == MoneyCaltHelper.Platfroms.PDD){
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            // A null UserInfo is handled like a user without records and goes to the server check.
            if(userInfo!=null && userInfo.isPddRecords()){
                emitter.onNext(flow.goods);
            }else {
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectPddOauthMemberAuthority(new PddGoodsEntity.param())
                        .subscribe(new PddAuthResultConsumer(PddAuthSubscriber.this,emitter), new PddAuthErrorConsumer(PddAuthSubscriber.this, emitter));

            }

        }else {
            emitter.onNext(goods);
        }

    }
}
