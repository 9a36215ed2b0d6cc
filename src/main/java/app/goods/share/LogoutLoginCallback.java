/*
 * Callback for the logout that SdkInitConsumer issues after SDK initialization. It ignores both
 * results, since the following login is driven by a delayed runnable instead.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

/**
 * 登出的callback
 */
class LogoutLoginCallback implements AlibcLoginCallback {

    private final SdkInitConsumer initConsumer;

    LogoutLoginCallback(SdkInitConsumer initConsumer) {
        this.initConsumer = initConsumer;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
