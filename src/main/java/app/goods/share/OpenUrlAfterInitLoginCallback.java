/*
 * After a login that followed SDK initialisation succeeds, opens the server-supplied authorization
 * URL through AlibcTrade.openByUrl in the flow's Activity. Both the URL and the Activity are
 * reached through the chain ShowLoginAfterInitRunnable, InitSdkConsumer, TaobaoAuthUrlConsumer,
 * TaobaoAuthSubscriber, TaobaoAuthFlow. A failed login does nothing.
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

public class OpenUrlAfterInitLoginCallback implements AlibcLoginCallback {

    final ShowLoginAfterInitRunnable runnable;

    public OpenUrlAfterInitLoginCallback(ShowLoginAfterInitRunnable runnable) {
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

        // The response data is cast to String and passed as the URL. The taoke parameters are
        // empty strings and the extra-parameter map is empty.
        AlibcTrade.openByUrl(runnable.initConsumer.urlConsumer.subscriber.flow.activity, "", (String) runnable.initConsumer.urlRespond.getData(), null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams, new AlibcTaokeParams("", "", ""), exParams,
                new AfterInitTradeCallback(OpenUrlAfterInitLoginCallback.this));
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
