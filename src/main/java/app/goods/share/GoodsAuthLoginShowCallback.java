/*
 * After a successful Alibaba login, opens the authorization URL held in the runnable's response in
 * the Taobao app through the trade SDK. It is created by GoodsAuthShowLoginRunnable, reads the
 * activity through that runnable's GoodsVeAuthUrlConsumer, and hands trade results to
 * GoodsAuthTradeCallback. A failed login opens nothing.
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

public class GoodsAuthLoginShowCallback implements AlibcLoginCallback {
    public final GoodsAuthShowLoginRunnable goodsAuthShowLoginRunnable;

    public GoodsAuthLoginShowCallback(GoodsAuthShowLoginRunnable goodsAuthShowLoginRunnable) {
        this.goodsAuthShowLoginRunnable = goodsAuthShowLoginRunnable;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(int loginResult, String openId, String nickname) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        HashMap<String, String> extraParams = new HashMap<>();

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        // The URL is the response data cast to String, so a non-String payload throws
        // ClassCastException here, while a null payload is passed on as null.
        AlibcTrade.openByUrl(goodsAuthShowLoginRunnable.goodsVeAuthUrlConsumer.subscriber.mapper.activity, "", (String) goodsAuthShowLoginRunnable.urlRespond.getData(), null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, extraParams,
                new GoodsAuthTradeCallback(this));
    }
}
