/*
 * Callback passed to the logout in VeAuthSdkInitConsumer; it keeps that consumer, but both methods
 * return without acting, so the follow-up login depends only on the posted delay.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

public class VeAuthSdkLogoutCallback implements AlibcLoginCallback {
    public final VeAuthSdkInitConsumer veAuthSdkInitConsumer;

    public VeAuthSdkLogoutCallback(VeAuthSdkInitConsumer veAuthSdkInitConsumer) {
        this.veAuthSdkInitConsumer = veAuthSdkInitConsumer;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickname) {

    }
}
