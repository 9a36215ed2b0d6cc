/*
 * Opens the authorization URL in the trade SDK after the login shown on the SDK-initialization
 * path succeeds. It builds the same request as AlibcLoginShowCallback but reaches its data through
 * SdkInitDelayedLoginRunnable and SdkInitLoginConsumer.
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

/*
 * SDK初始化登录显示回调
 * 处理阿里百川SDK初始化后的登录界面显示结果
 */
public class SdkInitLoginShowCallback implements AlibcLoginCallback {
    public final SdkInitDelayedLoginRunnable runnable;                // SDK初始化延迟登录Runnable

    /*
     * 构造方法
     * @param runnable SDK初始化延迟登录Runnable
     */
    public SdkInitLoginShowCallback(SdkInitDelayedLoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String smallUserId) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // The page opens natively, and the SDK's jump-to-download mode is chosen for when native
        // open fails.
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        HashMap<String, String> exParams = new HashMap<String, String>();
        // The activity comes from the TbAuthCheckMapper reached through the consumer chain. The
        // URL is the stored response data cast to String, which VeAuthUrlConsumer received as
        // BaseResponse<String>. The taoke and extra params stay empty.
        AlibcTrade.openByUrl(runnable.loginConsumer.consumer.checker.mapper.activity, "", (String) runnable.loginConsumer.urlRespond.getData(), null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams,new AlibcTaokeParams("","",""), exParams, new SdkInitTradeOpenCallback(this));
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
