/*
 * After the delayed login succeeds, opens the authorization URL in the Taobao app through the
 * trade SDK. It reaches the activity through the chain VeAuthDelayedLoginRunnable,
 * VeAuthSdkInitConsumer, ShopVeAuthUrlConsumer, ShopVeAuthSource, ShopVeAuthFlatMap, and takes the
 * URL from the init consumer's saved response. Trade results go to VeAuthDelayedTradeCallback, and
 * a failed login opens nothing.
 */
package app.goods.share;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import java.util.HashMap;

public class VeAuthDelayedLoginShowCallback implements AlibcLoginCallback {
    public final VeAuthDelayedLoginRunnable veAuthDelayedLoginRunnable;

    public VeAuthDelayedLoginShowCallback(VeAuthDelayedLoginRunnable veAuthDelayedLoginRunnable) {
        this.veAuthDelayedLoginRunnable = veAuthDelayedLoginRunnable;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        HashMap<String, String> extraParams = new HashMap<>();

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        // The response data is cast to String, so a non-String payload throws ClassCastException
        // inside this callback.
        AlibcTrade.openByUrl(veAuthDelayedLoginRunnable.veAuthSdkInitConsumer.veAuthUrlConsumer.shopVeAuthSource.shopVeAuthFlatMap.activity,
                "",
                (String) veAuthDelayedLoginRunnable.veAuthSdkInitConsumer.urlRespond.getData(), null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, extraParams,
                new VeAuthDelayedTradeCallback(this));
    }
}
