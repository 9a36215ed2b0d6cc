/*
 * Runnable posted with a 500 ms delay by VeAuthSdkInitConsumer; it opens the Alibaba login screen
 * and passes itself to VeAuthDelayedLoginShowCallback, which reads the URL through it.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

public class VeAuthDelayedLoginRunnable implements Runnable {
    public final VeAuthSdkInitConsumer veAuthSdkInitConsumer;

    public VeAuthDelayedLoginRunnable(VeAuthSdkInitConsumer veAuthSdkInitConsumer) {
        this.veAuthSdkInitConsumer = veAuthSdkInitConsumer;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new VeAuthDelayedLoginShowCallback(this));
    }
}
