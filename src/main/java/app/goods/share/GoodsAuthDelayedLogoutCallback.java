/*
 * Login callback for the Alibaba login service that keeps a LogoutThenLoginConsumer reference;
 * neither onFailure nor onSuccess acts on the result, so a result reported here triggers no next
 * step.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

public class GoodsAuthDelayedLogoutCallback implements AlibcLoginCallback {
    public final LogoutThenLoginConsumer logoutThenLoginConsumer;

    public GoodsAuthDelayedLogoutCallback(LogoutThenLoginConsumer logoutThenLoginConsumer) {
        this.logoutThenLoginConsumer = logoutThenLoginConsumer;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickname) {

    }
}
