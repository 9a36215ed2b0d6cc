/*
 * Trade callback that OpenUrlAfterInitLoginCallback passes to AlibcTrade.openByUrl. It keeps a
 * reference to that login callback, and it takes no action on either trade success or trade
 * failure.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class AfterInitTradeCallback implements AlibcTradeCallback {

    final OpenUrlAfterInitLoginCallback callback;

    public AfterInitTradeCallback(OpenUrlAfterInitLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
