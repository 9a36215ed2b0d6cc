/*
 * Shows the Alibaba trade login when run, passing itself to the login callback so it can reach the
 * consumer and the URL response kept here.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

/**
 * runnable,因为要等待登出操作
 */
class AuthUrlShowLoginRunnable implements Runnable {

    final AuthUrlConsumer consumer;
    final BaseResponse<String> urlRespond;

    AuthUrlShowLoginRunnable(AuthUrlConsumer consumer, BaseResponse<String> urlRespond) {
        this.consumer = consumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new OpenTradeLoginCallback(this));
    }
}
