/*
 * Trade callback handed to AlibcTrade.openByUrl by GoodsAuthLoginShowCallback; it keeps that
 * callback, but onTradeSuccess and onFailure do nothing, so the authorization page's outcome is
 * not reported back.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class GoodsAuthTradeCallback implements AlibcTradeCallback {
    public final GoodsAuthLoginShowCallback goodsAuthLoginShowCallback;

    public GoodsAuthTradeCallback(GoodsAuthLoginShowCallback goodsAuthLoginShowCallback) {
        this.goodsAuthLoginShowCallback = goodsAuthLoginShowCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
