/*
 * After a successful Alibaba login, opens a URL in the native Taobao client. The URL is the data
 * of the response saved by LogoutThenLoginConsumer, and the result goes to
 * GoodsAuthDelayedTradeCallback. A failed login does nothing.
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

public class TaobaoLoginCallback implements AlibcLoginCallback {

    public final LoginShowTask loginShowTask;


    public TaobaoLoginCallback(LoginShowTask loginShowTask) {
        this.loginShowTask = loginShowTask;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickName) {
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("alisdk://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        // Passed empty, so no tracking parameters are added.
        Map<String, String> trackParams = new HashMap<String, String>();
        // The URL is the saved response's data cast to String, so that data must be a String or
        // the cast throws ClassCastException.
        AlibcTrade.openByUrl(loginShowTask.logoutThenLoginConsumer.authCheckConsumer.subscriber.mapper.activity, "",
            (String) loginShowTask.logoutThenLoginConsumer.response.getData(),
            null, new WebViewClient(), new WebChromeClient(), showParams, new AlibcTaokeParams("", "", ""), trackParams,
            new GoodsAuthDelayedTradeCallback(this));

    }

    @Override
    public void onFailure(int code, String msg) {
    }

}
