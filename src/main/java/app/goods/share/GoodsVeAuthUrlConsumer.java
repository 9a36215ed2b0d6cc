/*
 * When the server's authorization URL response is ok, logs out of the trade SDK and shows its
 * login 500 ms later, or first initializes the SDK with a consumer given the response. Either way
 * the emitter then gets the Taobao-authorization error.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.AppComUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class GoodsVeAuthUrlConsumer implements Consumer<BaseResponse<String>> {

    public final AuthorizeSubscriber subscriber;
    public final ObservableEmitter emitter;

    public GoodsVeAuthUrlConsumer(AuthorizeSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> response) throws Exception {
        if (response.isOk()) {
            if (AppComUtils.INSTANCE.getAlibcTradeSDKInitSuccess()) {
                AlibcLogin.getInstance()
                    .logout(new GoodsAuthLogoutCallback(this));
                // Runs on the mapper's handler after 500 ms, whatever the state of the logout
                // asked for just before.
                subscriber.mapper.handler.postDelayed(
                    new GoodsAuthShowLoginRunnable(this, response),
                    500);

            } else {
                ToActivityUtils.INSTANCE
                    .initBaiChuanSdk(subscriber.mapper.activity,
                        new LogoutThenLoginConsumer(this, response));

            }
        }

        // Reached for ok and failed responses alike.
        emitter.onError(new Throwable("请淘宝授权"));
    }
}
