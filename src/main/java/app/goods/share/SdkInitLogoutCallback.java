/*
 * Callback for the logout that SdkInitLoginConsumer requests before its delayed login. Both
 * handlers have empty bodies, so the login posted 500 ms later runs regardless of the logout
 * result.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

/*
 * SDK初始化登出回调
 * 处理阿里百川SDK初始化后的登出操作结果
 */
public class SdkInitLogoutCallback implements AlibcLoginCallback {
    public final SdkInitLoginConsumer loginConsumer;                // SDK初始化登录消费者

    /*
     * 构造方法
     * @param loginConsumer SDK初始化登录消费者
     */
    public SdkInitLogoutCallback(SdkInitLoginConsumer loginConsumer) {
        this.loginConsumer = loginConsumer;
    }

    @Override
    public void onSuccess(int code, String msg, String loginName) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
