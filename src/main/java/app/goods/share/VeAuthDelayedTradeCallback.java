/*
 * Trade callback for the authorization page opened after the delayed login; it holds
 * VeAuthDelayedLoginShowCallback, but neither onTradeSuccess nor onFailure acts, so the page's
 * result reaches no stream.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class VeAuthDelayedTradeCallback implements AlibcTradeCallback {
    public final VeAuthDelayedLoginShowCallback veAuthDelayedLoginShowCallback;

    public VeAuthDelayedTradeCallback(VeAuthDelayedLoginShowCallback veAuthDelayedLoginShowCallback) {
        this.veAuthDelayedLoginShowCallback = veAuthDelayedLoginShowCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
