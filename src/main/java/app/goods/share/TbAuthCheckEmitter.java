/*
 * Checks TB authorization, and then PDD authorization if required, for one upstream flag, emitting
 * a single Boolean or an error. The PDD half matches PddAuthCheckEmitter, driven by
 * TbAuthCheckMapper's needPdd and needCheckLocalCache. When TB is not authorized, it requests the
 * authorization URL on the io scheduler and observes the reply on the main thread. There,
 * VeAuthUrlConsumer starts the SDK login and fails the stream, or VeAuthErrorConsumer forwards the
 * request error.
 */
package app.goods.share;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
 * TB授权检查发射器
 * 处理TB和PDD的授权检查逻辑
 */
public class TbAuthCheckEmitter implements ObservableOnSubscribe<Boolean> {
    /**
     * Source of needPdd and needCheckLocalCache, and of the handler and activity that the login
     * chain later reaches through checker.mapper.
     */
    public final TbAuthCheckMapper mapper;      // TB授权检查映射器
    public final Boolean tbAuth;                // TB授权状态

    /*
     * 构造方法
     * @param mapper TB授权检查映射器
     * @param tbAuth TB授权状态
     */
    public TbAuthCheckEmitter(TbAuthCheckMapper mapper, Boolean tbAuth) {
        this.mapper = mapper;
        this.tbAuth = tbAuth;
    }

    /**
     * 实现授权检查流程，先检查TB授权，如果已授权则检查PDD授权，否则发起TB授权请求
     *
     * @param emitter 观察者发射器
     * @throws Exception 处理异常
     */
    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // tbAuth must not be null, as it is unboxed. A false flag ends in an error from
        // VeAuthUrlConsumer rather than an emitted false, unlike in PddAuthCheckEmitter.
        if (tbAuth) {
            // 已TB授权，检查是否需要PDD授权
            if (mapper.needPdd) {
                // 需要PDD授权
                if (mapper.needCheckLocalCache) {
                    // 检查本地缓存
                    UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                    // A cached positive PDD record emits true without a network call. Null user
                    // info or a false record falls through to the server query.
                    if (userInfo != null && userInfo.isPddRecords()) {
                        emitter.onNext(Boolean.TRUE);
                        return;
                    }
                }
                // 从服务端查询PDD授权状态
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectPddOauthMemberAuthority(new PddGoodsEntity.param())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new TbPddAuthResultConsumer(this, emitter), new TbPddAuthErrorConsumer(this, emitter));
            } else {
                // 不需要PDD授权，直接完成
                emitter.onNext(Boolean.TRUE);
            }
        } else {
            // 未TB授权，发起授权请求
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .selectVeAuthorizeUrl(new DtkGoodsDetailEntity.param())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VeAuthUrlConsumer(this, emitter), new VeAuthErrorConsumer(this, emitter));
        }
    }
}
