/*
 * Shows the Alibaba trade login when run, handing itself to the login callback so the callback can
 * reach the SDK-init consumer.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

/**
 * runnable,因为要等待登出操作
 */
class SdkInitShowLoginRunnable implements Runnable {

    final SdkInitConsumer initConsumer;

    SdkInitShowLoginRunnable(SdkInitConsumer initConsumer) {
        this.initConsumer = initConsumer;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new OpenTradeAfterLoginCallback(this));
    }
}
