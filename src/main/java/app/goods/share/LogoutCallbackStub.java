/*
 * Callback that InitSdkConsumer passes to AlibcLogin.logout. It holds that consumer, and it leaves
 * both the logout success and failure results unhandled.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

public class LogoutCallbackStub implements AlibcLoginCallback {

    final InitSdkConsumer initConsumer;

    public LogoutCallbackStub(InitSdkConsumer initConsumer) {
        this.initConsumer = initConsumer;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
