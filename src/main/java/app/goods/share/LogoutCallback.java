/*
 * Callback that TaobaoAuthUrlConsumer hands to AlibcLogin.logout. It keeps that consumer, and it
 * ignores both a successful and a failed logout.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

public class LogoutCallback implements AlibcLoginCallback {

    final TaobaoAuthUrlConsumer urlConsumer;

    public LogoutCallback(TaobaoAuthUrlConsumer urlConsumer) {
        this.urlConsumer = urlConsumer;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
