package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

/**
 * Logout callback whose results are ignored. The login prompt is scheduled separately by a delayed
 * runnable.
 */
class EmptyLoginCallback implements AlibcLoginCallback {

    private final AuthUrlConsumer consumer;

    EmptyLoginCallback(AuthUrlConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSuccess(int i, String s, String s1) {

    }

    @Override
    public void onFailure(int i, String s) {

    }
}
