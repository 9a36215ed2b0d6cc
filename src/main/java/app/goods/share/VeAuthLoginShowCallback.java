/*
 * Login callback created by VeAuthShowLoginRunnable: on success it opens the authorization URL
 * from that runnable's response in the Taobao app. It uses the activity reached through
 * ShopVeAuthUrlConsumer, ShopVeAuthSource and ShopVeAuthFlatMap, and reports trade results to
 * VeAuthTradeCallback. A failed login opens nothing.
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

public class VeAuthLoginShowCallback implements AlibcLoginCallback {
    public final VeAuthShowLoginRunnable veAuthShowLoginRunnable;

    public VeAuthLoginShowCallback(VeAuthShowLoginRunnable veAuthShowLoginRunnable) {
        this.veAuthShowLoginRunnable = veAuthShowLoginRunnable;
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
        // Cast of the response data to String: a null payload is passed on as null, and any other
        // non-String type throws ClassCastException.
        AlibcTrade.openByUrl(veAuthShowLoginRunnable.veAuthUrlConsumer.shopVeAuthSource.shopVeAuthFlatMap.activity, "", (String) veAuthShowLoginRunnable.urlRespond.getData(), null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, extraParams,
                new VeAuthTradeCallback(this));
    }
}
