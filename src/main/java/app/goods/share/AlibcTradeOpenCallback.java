/*
 * Receives the trade result of the URL opened by AlibcLoginShowCallback and keeps a reference to
 * that callback. Its success and failure handlers have empty bodies, so nothing reaches the
 * authorization stream.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/*
 * 阿里百川交易打开回调
 * 处理阿里百川交易页面的打开结果
 */
public class AlibcTradeOpenCallback implements AlibcTradeCallback {
    public final AlibcLoginShowCallback loginCallback;                // 阿里百川登录显示回调

    /*
     * 构造方法
     * @param loginCallback 阿里百川登录显示回调
     */
    public AlibcTradeOpenCallback(AlibcLoginShowCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
