/*
 * Trade callback given to AlibcTrade.openByUrl by VeAuthLoginShowCallback; it keeps that callback,
 * but neither onTradeSuccess nor onFailure acts, so the authorization page result is dropped.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class VeAuthTradeCallback implements AlibcTradeCallback {
    public final VeAuthLoginShowCallback veAuthLoginShowCallback;

    public VeAuthTradeCallback(VeAuthLoginShowCallback veAuthLoginShowCallback) {
        this.veAuthLoginShowCallback = veAuthLoginShowCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
