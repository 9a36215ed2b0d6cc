/*
 * Login callback holding a GoodsVeAuthUrlConsumer; both result methods return without acting, so a
 * result reported through it changes no state and emits nothing.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

public class GoodsAuthLogoutCallback implements AlibcLoginCallback {
    public final GoodsVeAuthUrlConsumer goodsVeAuthUrlConsumer;

    public GoodsAuthLogoutCallback(GoodsVeAuthUrlConsumer goodsVeAuthUrlConsumer) {
        this.goodsVeAuthUrlConsumer = goodsVeAuthUrlConsumer;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickname) {

    }
}
