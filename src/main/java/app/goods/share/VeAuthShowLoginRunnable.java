package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

/**
 * Runs on the handler after the delay and keeps the URL response so the page can be opened once
 * login succeeds.
 */
public class VeAuthShowLoginRunnable implements Runnable {
    public final VeAuthUrlConsumer veAuthUrlConsumer;
    public final BaseResponse urlRespond;

    public VeAuthShowLoginRunnable(VeAuthUrlConsumer veAuthUrlConsumer, BaseResponse urlRespond) {
        this.veAuthUrlConsumer = veAuthUrlConsumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new VeAuthLoginShowCallback(this));
    }
}
