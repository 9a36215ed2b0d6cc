/*
 * Decides, for one upstream TB authorization flag, whether PDD authorization also holds, and emits
 * a single Boolean. With TB authorized and PDD not required it emits true. With PDD required it
 * may first trust the cached user record. Otherwise it queries the server on the io scheduler and
 * lets PddOnlyAuthResultConsumer or PddOnlyAuthErrorConsumer emit the outcome. Its settings come
 * from the PddAuthCheckMapper that created it.
 */
package app.goods.share;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/*
 * PDD授权检查发射器
 * 专门处理拼多多授权检查逻辑
 */
public class PddAuthCheckEmitter implements ObservableOnSubscribe<Boolean> {
    public final PddAuthCheckMapper mapper;      // PDD授权检查映射器
    public final Boolean tbAuth;                // TB授权状态

    /*
     * 构造方法
     * @param mapper PDD授权检查映射器
     * @param tbAuth TB授权状态
     */
    public PddAuthCheckEmitter(PddAuthCheckMapper mapper, Boolean tbAuth) {
        this.mapper = mapper;
        this.tbAuth = tbAuth;
    }

    /**
     * 实现PDD授权检查流程，如果TB已授权则检查PDD授权，否则直接返回未授权
     *
     * @param emitter 观察者发射器
     * @throws Exception 处理异常
     */
    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // tbAuth is unboxed here, so a null flag throws. False skips every PDD check and emits
        // false.
        if (tbAuth) {
            // 已TB授权，检查是否需要PDD授权
            if (mapper.needPdd) {
                // 需要PDD授权
                if (mapper.checkLocalCache) {
                    // 检查本地缓存
                    UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                    // Only a positive cached record short-circuits. A null user or a false record
                    // still falls through to the server query, so the cache can grant but never
                    // deny.
                    if (userInfo != null && userInfo.isPddRecords()) {
                        emitter.onNext(Boolean.TRUE);
                        return;
                    }
                }
                // 从服务端查询PDD授权状态
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectPddOauthMemberAuthority(new PddGoodsEntity.param())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new PddOnlyAuthResultConsumer(this, emitter), new PddOnlyAuthErrorConsumer(this, emitter));
            } else {
                // 不需要PDD授权，直接完成
                emitter.onNext(Boolean.TRUE);
            }
        } else {
            // TB未授权，直接返回失败
            emitter.onNext(Boolean.FALSE);
        }
    }
}
