/*
 * Callback for the logout that AuthUrlConsumer issues. Both outcomes are ignored, because the
 * login that follows is posted separately after a fixed 500 ms delay.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

class EmptyLoginCallback implements AlibcLoginCallback {

    private final AuthUrlConsumer consumer;

    EmptyLoginCallback(AuthUrlConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
