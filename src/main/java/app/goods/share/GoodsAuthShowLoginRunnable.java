/*
 * Runnable that opens the Alibaba login screen; it keeps the GoodsVeAuthUrlConsumer and the URL
 * response so that GoodsAuthLoginShowCallback can open that URL after a successful login.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

public class GoodsAuthShowLoginRunnable implements Runnable {
    public final GoodsVeAuthUrlConsumer goodsVeAuthUrlConsumer;
    public final BaseResponse urlRespond;

    public GoodsAuthShowLoginRunnable(GoodsVeAuthUrlConsumer goodsVeAuthUrlConsumer, BaseResponse urlRespond) {
        this.goodsVeAuthUrlConsumer = goodsVeAuthUrlConsumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new GoodsAuthLoginShowCallback(this));
    }
}
