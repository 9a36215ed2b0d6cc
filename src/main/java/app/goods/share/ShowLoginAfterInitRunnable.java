/*
 * Posted by InitSdkConsumer after its logout call. It shows the Alibc login screen, and on success
 * OpenUrlAfterInitLoginCallback opens the authorization URL.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

public class ShowLoginAfterInitRunnable implements Runnable {

    final InitSdkConsumer initConsumer;

    public ShowLoginAfterInitRunnable(InitSdkConsumer initConsumer) {
        this.initConsumer = initConsumer;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new OpenUrlAfterInitLoginCallback(this));
    }
}
