/*
 * Reacts to the Alibaba SDK init result: on true it logs out the current session and schedules
 * VeAuthDelayedLoginRunnable; on false it does nothing.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class VeAuthSdkInitConsumer implements Consumer<Boolean> {
    public final ShopVeAuthUrlConsumer veAuthUrlConsumer;
    public final BaseResponse urlRespond;

    public VeAuthSdkInitConsumer(ShopVeAuthUrlConsumer veAuthUrlConsumer, BaseResponse urlRespond) {
        this.veAuthUrlConsumer = veAuthUrlConsumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void accept(Boolean initRespond) throws Exception {//阿里sdk初始化返回
        // A null Boolean would fail unboxing here and throw NullPointerException.
        if (initRespond) {
            AlibcLogin.getInstance().logout(new VeAuthSdkLogoutCallback(this));//登出当前登陆
            // Login is posted 500 ms later on the flatMap's Handler rather than chained from
            // VeAuthSdkLogoutCallback, which acts on neither result.
            veAuthUrlConsumer.shopVeAuthSource.shopVeAuthFlatMap.handler.postDelayed(new VeAuthDelayedLoginRunnable(this), 500);
        }
    }
}
