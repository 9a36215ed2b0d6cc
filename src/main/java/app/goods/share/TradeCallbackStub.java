/*
 * Trade callback that OpenUrlLoginCallback passes to AlibcTrade.openByUrl. It keeps a reference to
 * that callback and takes no action on trade success or on trade failure.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class TradeCallbackStub implements AlibcTradeCallback {

    final OpenUrlLoginCallback openUrlCallback;

    public TradeCallbackStub(OpenUrlLoginCallback openUrlCallback) {
        this.openUrlCallback = openUrlCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }


    @Override
    public void onFailure(int code, String msg) {

    }
}
