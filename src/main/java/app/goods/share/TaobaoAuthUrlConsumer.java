/*
 * Handles the authorization URL response. When the response is ok and the Alibc SDK is already
 * initialised, it logs out and posts ShowLoginRunnable on the flow's Handler after 500 ms. When
 * the response is ok but the SDK is not initialised, it initialises the SDK with an
 * InitSdkConsumer that continues along the same path. The emitter is then given an error, so no
 * Goods is emitted from here.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.AppComUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class TaobaoAuthUrlConsumer implements Consumer<BaseResponse<String>> {

    final TaobaoAuthSubscriber subscriber;
    final ObservableEmitter emitter;

    public TaobaoAuthUrlConsumer(TaobaoAuthSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> urlRespond) throws Exception {
        if (urlRespond.isOk()) {
            if (AppComUtils.INSTANCE.getAlibcTradeSDKInitSuccess()) {
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                alibcLogin.logout(new LogoutCallback(this));

                // The login screen is ordered after logout only by this 500 ms delay, because
                // LogoutCallback does nothing.
                subscriber.flow.handler.postDelayed(new ShowLoginRunnable(this, urlRespond), 500);
            } else {
                //初始化sdk
                ToActivityUtils.INSTANCE.initBaiChuanSdk(subscriber.flow.activity,new InitSdkConsumer(this, urlRespond));
            }
        }
        // Runs after both branches and also for a non-ok response. The login and trade page
        // continue independently of the stream.
        emitter.onError(new Throwable("请淘宝授权"));
    }
}
