/*
 * Receives the trade result of the URL opened by SdkInitLoginShowCallback and keeps a reference to
 * that callback. Its success and failure handlers have empty bodies, so nothing is reported to the
 * authorization stream.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/*
 * SDK初始化交易打开回调
 * 处理阿里百川SDK初始化后的交易页面打开结果
 */
public class SdkInitTradeOpenCallback implements AlibcTradeCallback {
    public final SdkInitLoginShowCallback loginCallback;                // SDK初始化登录显示回调

    /*
     * 构造方法
     * @param loginCallback SDK初始化登录显示回调
     */
    public SdkInitTradeOpenCallback(SdkInitLoginShowCallback loginCallback){
        this.loginCallback = loginCallback;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
