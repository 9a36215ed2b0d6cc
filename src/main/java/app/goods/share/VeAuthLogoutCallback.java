/*
 * Login callback holding a ShopVeAuthUrlConsumer; its success and failure methods return without
 * acting, so any result delivered to it is ignored.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

public class VeAuthLogoutCallback implements AlibcLoginCallback {
    public final ShopVeAuthUrlConsumer veAuthUrlConsumer;

    public VeAuthLogoutCallback(ShopVeAuthUrlConsumer veAuthUrlConsumer) {
        this.veAuthUrlConsumer = veAuthUrlConsumer;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {

    }
}
