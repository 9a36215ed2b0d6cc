/*
 * On true, logs out of the Alibaba trade session and then, 500 ms later on the mapper's handler,
 * shows the login screen. False does nothing.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class LogoutThenLoginConsumer implements Consumer<Boolean> {

    public final GoodsVeAuthUrlConsumer authCheckConsumer;
    /**
     * Kept so that TaobaoLoginCallback can later read this response's data as the URL to open.
     */
    public final BaseResponse response;

    public LogoutThenLoginConsumer(GoodsVeAuthUrlConsumer authCheckConsumer, BaseResponse response) {
        this.authCheckConsumer = authCheckConsumer;
        this.response = response;
    }

    @Override
    public void accept(Boolean success) throws Exception {

        if (success) {
            AlibcLogin.getInstance()
                .logout(new GoodsAuthDelayedLogoutCallback(this));
            // The login is scheduled by time, not started from the logout callback, so it does not
            // wait for logout to report back.
            authCheckConsumer.subscriber.mapper.handler.postDelayed(
                new LoginShowTask(this), 500);
        }
    }
}
