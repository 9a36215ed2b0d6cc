/*
 * Trade callback for the Alibaba trade SDK that keeps a TaobaoLoginCallback reference;
 * onTradeSuccess and onFailure both return without acting, so the trade outcome is not passed on.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class GoodsAuthDelayedTradeCallback implements AlibcTradeCallback {
    public final TaobaoLoginCallback taobaoLoginCallback;

    public GoodsAuthDelayedTradeCallback(TaobaoLoginCallback taobaoLoginCallback) {
        this.taobaoLoginCallback = taobaoLoginCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
