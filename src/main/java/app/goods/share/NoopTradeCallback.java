/*
 * Trade callback passed when OpenTradeAfterLoginCallback opens the authorization URL. Neither
 * success nor failure does anything, so the result of the opened trade page is dropped.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

class NoopTradeCallback implements AlibcTradeCallback {
    private final OpenTradeAfterLoginCallback loginCallback;

    NoopTradeCallback(OpenTradeAfterLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
