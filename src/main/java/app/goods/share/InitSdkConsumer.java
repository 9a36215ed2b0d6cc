/*
 * Continues the authorization path once the Alibc SDK initialisation reports its result. On true,
 * it logs out the current Alibc session and then posts ShowLoginAfterInitRunnable on the flow's
 * Handler 500 ms later. On false, nothing happens.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class InitSdkConsumer implements Consumer<Boolean> {

    final TaobaoAuthUrlConsumer urlConsumer;
    final BaseResponse urlRespond;

    public InitSdkConsumer(TaobaoAuthUrlConsumer urlConsumer, BaseResponse urlRespond) {
        this.urlConsumer = urlConsumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void accept(Boolean initSuccess) throws Exception {
        if (initSuccess) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.logout(new LogoutCallbackStub(this));
            // The logout callback does nothing, so only this fixed delay places the login screen
            // after the logout call.
            urlConsumer.subscriber.flow.handler.postDelayed(new ShowLoginAfterInitRunnable(this), 500);
        }
    }
}
