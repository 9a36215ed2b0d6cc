/*
 * On a successful trade-SDK login that follows SDK initialization, opens the authorization URL
 * from the earlier server response in native mode. It reaches the activity and the URL by walking
 * back through the runnable, SdkInitConsumer, AuthUrlConsumer, VeAuthSubscriber and VeAuthMapper.
 * Those package-visible fields must therefore stay in place. A failed login does nothing, and no
 * stream is told either way.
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

class OpenTradeAfterLoginCallback implements AlibcLoginCallback {

    private final SdkInitShowLoginRunnable runnable;

    OpenTradeAfterLoginCallback(SdkInitShowLoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {

        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);

        alibcShowParams.setClientType("taobao");//设置手淘或天猫内部打开方式
        alibcShowParams.setBackUrl("alisdk://");//如果从外部拉起手淘或天猫，会返回外层APP的跳转链接
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        // The empty map means no tracking parameters are added.
        Map<String, String> trackParams = new HashMap<>();
        // WebViewClient webViewClient 用于处理页面导航转向及处理页面通知，详情查看该接口方法说明
        WebViewClient webViewClient = new WebViewClient();

        // Passes an empty string as the second argument and null as the fourth, and uses an empty
        // string for all three taoke ids. The URL is the data of the response that AuthUrlConsumer
        // found ok.
        AlibcTrade.openByUrl(runnable.initConsumer.consumer.subscriber.mapper.activity, "", runnable.initConsumer.urlRespond.getData(), null, webViewClient, new WebChromeClient(), alibcShowParams, new AlibcTaokeParams("", "", ""), trackParams,
                new NoopTradeCallback(this));
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
