/*
 * Handles the response that carries an authorization URL. When it is ok, it starts a logout
 * through the trade SDK and then a delayed login flow, first initializing the SDK if its init has
 * not succeeded. For every response it then fails the goods emitter with an authorization prompt
 * message, so the goods item never continues on this path.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.entity.Goods;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.AppComUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class AuthUrlConsumer implements Consumer<BaseResponse<String>> {

    /**
     * Package-visible so the callbacks and runnables built here can reach the mapper's handler and
     * activity.
     */
    final VeAuthSubscriber subscriber;
    private final ObservableEmitter<Goods> emitter;

    AuthUrlConsumer(VeAuthSubscriber subscriber, ObservableEmitter<Goods> emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> urlRespond) throws Exception {

        if (urlRespond.isOk()) {
            boolean alibcTradeSDKInitSuccess = AppComUtils.INSTANCE.getAlibcTradeSDKInitSuccess();
            // If the SDK is not ready, initialization runs first, and SdkInitConsumer performs the
            // same logout and delayed-login sequence once init reports success.
            if (alibcTradeSDKInitSuccess) {
                //先登出，再登入
                AlibcLogin.getInstance().logout(new EmptyLoginCallback(this));
                //登出后延迟500毫秒弹出登录
                subscriber.mapper.handler.postDelayed(new AuthUrlShowLoginRunnable(this, urlRespond), 500L);
            } else {
                //调用baichuan的初始化
                ToActivityUtils.INSTANCE.initBaiChuanSdk(subscriber.mapper.activity, new SdkInitConsumer(this, urlRespond));
            }
        }
        // Reached for ok and failed responses alike; the login flow scheduled above runs later,
        // outside this stream.
        emitter.onError(new Throwable("请淘宝授权"));
    }
}
