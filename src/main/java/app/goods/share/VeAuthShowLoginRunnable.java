/*
 * Runnable that opens the Alibaba login screen and hands itself to VeAuthLoginShowCallback, which
 * later reads the ShopVeAuthUrlConsumer chain and the saved URL response from it.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

public class VeAuthShowLoginRunnable implements Runnable {
    public final ShopVeAuthUrlConsumer veAuthUrlConsumer;
    public final BaseResponse urlRespond;

    public VeAuthShowLoginRunnable(ShopVeAuthUrlConsumer veAuthUrlConsumer, BaseResponse urlRespond) {
        this.veAuthUrlConsumer = veAuthUrlConsumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new VeAuthLoginShowCallback(this));
    }
}
