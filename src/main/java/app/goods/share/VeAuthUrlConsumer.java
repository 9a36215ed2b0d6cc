/*
 * Handles the TB authorization URL response by starting the SDK login flow that later opens the
 * URL, and then fails the authorization stream.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.AppComUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/*
 * VE授权URL消费者
 * 处理淘宝授权URL的响应和登录流程
 */
public class VeAuthUrlConsumer implements Consumer<BaseResponse<String>> {
    public final TbAuthCheckEmitter checker;     // TB授权检查Emitter
    public final ObservableEmitter emitter;      // 观察者发射器

    /*
     * 构造方法
     * @param checker TB授权检查Emitter
     * @param emitter 观察者发射器
     */
    public VeAuthUrlConsumer(TbAuthCheckEmitter checker, ObservableEmitter emitter) {
        this.checker = checker;
        this.emitter = emitter;
    }

    /**
     * 根据授权URL响应结果处理阿里百川SDK的登录登出流程，如果SDK未初始化成功则先初始化SDK再登录，最终总是返回授权失败
     *
     * @param urlRespond 授权URL响应结果
     * @throws Exception 处理异常
     */
    @Override
    public void accept(BaseResponse<String> urlRespond) throws Exception {
        if (urlRespond.isOk()) {
            // If the SDK is ready, it logs out first and shows the login 500 ms later on the
            // mapper's handler. Otherwise it initializes the SDK, and SdkInitLoginConsumer runs
            // the same logout and delayed login once initialization succeeds.
            if (AppComUtils.INSTANCE.getAlibcTradeSDKInitSuccess()) {
                AlibcLogin.getInstance().logout(new AlibcLogoutCallback(this));
                checker.mapper.handler.postDelayed(new DelayedLoginRunnable(this, urlRespond), 500);
            } else {
                ToActivityUtils.INSTANCE.initBaiChuanSdk(checker.mapper.activity, new SdkInitLoginConsumer(this, urlRespond));
            }
        }
        // This runs for every response, OK or not, so the stream never emits a value here. The
        // posted login flow continues on its own after the error.
        emitter.onError(new Throwable("请淘宝授权"));
    }
}
