/*
 * Posted by TaobaoAuthUrlConsumer 500 ms after logout when the SDK was already initialised. It
 * shows the Alibc login screen with OpenUrlLoginCallback, which opens the URL carried in
 * urlRespond.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

public class ShowLoginRunnable implements Runnable {

    final TaobaoAuthUrlConsumer urlConsumer;
    final BaseResponse urlRespond;

    public ShowLoginRunnable(TaobaoAuthUrlConsumer urlConsumer, BaseResponse urlRespond) {
        this.urlConsumer = urlConsumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new OpenUrlLoginCallback(this));
    }
}
