/*
 * Runs on a successful trade-SDK login when the SDK was already initialized, and opens the
 * authorization URL in native mode. It reads the activity through AuthUrlShowLoginRunnable's
 * consumer chain and the URL from that runnable's urlRespond. This is the counterpart of
 * OpenTradeAfterLoginCallback for the path without SDK init. A failed login does nothing.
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
import java.util.Map;

class OpenTradeLoginCallback implements AlibcLoginCallback {

    private final AuthUrlShowLoginRunnable runnable;

    OpenTradeLoginCallback(AuthUrlShowLoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {

        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");//设置手淘或天猫内部打开方式
        alibcShowParams.setBackUrl("alisdk://");//如果从外部拉起手淘或天猫，会返回外层APP的跳转链接
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        // An empty map, so no tracking parameters are sent.
        Map<String, String> trackParams = new HashMap<>();
        // WebViewClient webViewClient 用于处理页面导航转向及处理页面通知，详情查看该接口方法说明
        WebViewClient webViewClient = new WebViewClient();

        // Passes an empty string as the second argument and null as the fourth, and uses empty
        // strings for all three taoke ids. The trade result goes to EmptyTradeCallback, which
        // discards it.
        AlibcTrade.openByUrl(runnable.consumer.subscriber.mapper.activity, "", runnable.urlRespond.getData()
                , null, webViewClient, new WebChromeClient(), alibcShowParams, new AlibcTaokeParams("", "", ""), trackParams,
                new EmptyTradeCallback(this));
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
