/*
 * Shows the SDK login when run. SdkInitLoginConsumer posts it 500 ms after requesting logout, once
 * SDK initialization succeeds.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

/*
 * SDK初始化延迟登录Runnable
 * 用于延时执行阿里百川登录操作
 */
public class SdkInitDelayedLoginRunnable implements Runnable {
    public final SdkInitLoginConsumer loginConsumer;                // SDK初始化登录消费者

    /*
     * 构造方法
     * @param loginConsumer SDK初始化登录消费者
     */
    public SdkInitDelayedLoginRunnable(SdkInitLoginConsumer loginConsumer) {
        this.loginConsumer = loginConsumer;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new SdkInitLoginShowCallback(this));
    }
}
