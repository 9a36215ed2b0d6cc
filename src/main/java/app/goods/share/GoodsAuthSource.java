/*
 * Subscription logic behind GoodsAuthFlatMap. For the PDD platform, it skips the check when the
 * cached user has PDD records. Otherwise it asks the server for the member's PDD authority,
 * handing the answer to GoodsAuthResponseConsumer and errors to GoodsAuthErrorConsumer. Any other
 * platform passes through at once.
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

public class GoodsAuthSource implements ObservableOnSubscribe<Goods> {
    public final GoodsAuthFlatMap goodsAuthFlatMap;
    public final Goods goods;

    public GoodsAuthSource(GoodsAuthFlatMap goodsAuthFlatMap, Goods goods) {
        this.goodsAuthFlatMap = goodsAuthFlatMap;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        // platformName is upper-cased before parsing, so a null name throws here, and
        // Observable.create delivers that error to the subscriber.
        MoneyCaltHelper.Platfroms platfroms = MoneyCaltHelper.parsePlatform(goodsAuthFlatMap.platformName.toUpperCase());
        if (platfroms == MoneyCaltHelper.Platfroms.PDD) {//平台是拼多多
            UserInfo user = BaseInfo.getInstance().getUserInfo();
            if (user != null && user.isPddRecords()) {
                emitter.onNext(goodsAuthFlatMap.goods);//跳过判断
            } else {
                RetrofitUtil.getInstance()
                        .createApi(CommonServerApi.class)
                        .selectPddOauthMemberAuthority(new PddGoodsEntity.param())
                        .subscribe(new GoodsAuthResponseConsumer(this, emitter),
                                new GoodsAuthErrorConsumer(this, emitter));
            }
        } else {
            // Non-PDD platforms emit the upstream goods, whereas the PDD skip path emits the goods
            // held by the flatMap.
            emitter.onNext(goods);
        }
    }
}
