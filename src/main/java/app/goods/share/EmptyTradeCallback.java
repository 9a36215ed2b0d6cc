/*
 * Trade callback given to the SDK when OpenTradeLoginCallback opens the authorization URL. Success
 * and failure both do nothing, so the trade page's outcome never reaches any Rx stream.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

class EmptyTradeCallback implements AlibcTradeCallback {

    private final OpenTradeLoginCallback loginCallback;

    EmptyTradeCallback(OpenTradeLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {


    }
}
