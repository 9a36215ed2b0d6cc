/*
 * Shop-side twin of the goods URL handling: an ok authorization URL response leads to a trade SDK
 * logout and a login shown 500 ms later on the flat map's handler, or, when the SDK is not
 * initialized, to initialization with a consumer holding the response.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.AppComUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ShopVeAuthUrlConsumer implements Consumer<BaseResponse<String>> {
    public final ShopVeAuthSource shopVeAuthSource;
    public final ObservableEmitter emitter;

    public ShopVeAuthUrlConsumer(ShopVeAuthSource shopVeAuthSource, ObservableEmitter emitter) {
        this.shopVeAuthSource = shopVeAuthSource;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> urlRespond) throws Exception {
        if (urlRespond.isOk()) {
            if (AppComUtils.INSTANCE.getAlibcTradeSDKInitSuccess()) {//淘宝sdk已经初始化
                AlibcLogin.getInstance().logout(new VeAuthLogoutCallback(this));
                shopVeAuthSource.shopVeAuthFlatMap.handler.postDelayed(new VeAuthShowLoginRunnable(this, urlRespond), 500);
            } else {
                //淘宝sdk初始化
                ToActivityUtils.INSTANCE
                        .initBaiChuanSdk(shopVeAuthSource.shopVeAuthFlatMap.activity, new VeAuthSdkInitConsumer(this, urlRespond));
            }
        }
        // Runs after both branches and for a failed response too, so every call ends the emitter
        // with the Taobao-authorization error.
        emitter.onError(new Throwable("请淘宝授权"));
    }
}
