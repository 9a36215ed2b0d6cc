/*
 * When login succeeds on the path where the Alibc SDK was already initialised, opens the
 * authorization URL with AlibcTrade.openByUrl. The URL comes from the BaseResponse held by
 * ShowLoginRunnable, and the Activity comes from the flow reached through its
 * TaobaoAuthUrlConsumer. The trade result goes to a TradeCallbackStub, and a failed login is
 * ignored.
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

public class OpenUrlLoginCallback implements AlibcLoginCallback {

    final ShowLoginRunnable runnable;

    public OpenUrlLoginCallback(ShowLoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        HashMap<String, String> exParams = new HashMap<>();

        // getData is cast to String, so the response is expected to carry the URL. The taoke
        // parameters and the exParams map are passed empty.
        AlibcTrade.openByUrl(runnable.urlConsumer.subscriber.flow.activity, "", (String) runnable.urlRespond.getData(), null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams, new AlibcTaokeParams("", "", ""), exParams,
                new TradeCallbackStub(OpenUrlLoginCallback.this));
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
