package app.goods.share;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/*
 * PDD授权重试结果消费者
 * 处理PDD授权重试后的结果
 */
public class PddAuthRetryResultConsumer implements Consumer<BaseResponse<Boolean>> {
    public final PddAuthOnSubscribe checker;     // PDD授权订阅处理器
    public final ObservableEmitter emitter;      // 观察者发射器

    /*
     * 构造方法
     * @param checker PDD授权订阅处理器
     * @param emitter 观察者发射器
     */
    public PddAuthRetryResultConsumer(PddAuthOnSubscribe checker, ObservableEmitter emitter) {
        this.checker = checker;
        this.emitter = emitter;
    }

    /**
     * 根据PDD授权结果发射对应的值：已授权时发射原始TB授权状态，否则标记状态并发射备用结果
     *
     * @param response PDD授权重试结果响应
     * @throws Exception 处理异常
     */
    @Override
    public void accept(BaseResponse<Boolean> response) throws Exception {
        // getData() is unboxed, so null data with isOk() true throws here. On success the goods
        // item passes through unchanged.
        if (response.isOk() && response.getData()) {
            // PDD已授权，返回原始商品
            emitter.onNext(checker.item);
        } else {
            // PDD未授权，标记状态后返回备用结果
            checker.mapper.shareHelper.authStatus = 1;
            // authStatus is set before this emit, so a downstream reading it for this value
            // already sees 1.
            emitter.onNext(checker.mapper.item);
        }
    }
}
