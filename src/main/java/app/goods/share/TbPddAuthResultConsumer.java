/*
 * Turns a Boolean authorization-check response into one emitted value: TRUE only when the request
 * succeeded and its data is true, FALSE otherwise.
 */
package app.goods.share;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/*
 * PDD授权结果消费者
 * 处理拼多多授权检查的结果
 */
public class TbPddAuthResultConsumer implements Consumer<BaseResponse<Boolean>> {
    public final TbAuthCheckEmitter checker;     // TB授权检查Emitter
    public final ObservableEmitter emitter;      // 观察者发射器

    /*
     * 构造方法
     * @param checker TB授权检查Emitter
     * @param emitter 观察者发射器
     */
    public TbPddAuthResultConsumer(TbAuthCheckEmitter checker, ObservableEmitter emitter) {
        this.checker = checker;
        this.emitter = emitter;
    }

    /**
     * 根据PDD授权结果发射授权状态，true表示已授权，false表示未授权
     *
     * @param response PDD授权结果响应
     * @throws Exception 处理异常
     */
    @Override
    public void accept(BaseResponse<Boolean> response) throws Exception {
        // isOk is checked first, so data is read only on success; an ok response with false data,
        // or a failed one, both give FALSE.
        if (response.isOk() && response.getData()) {
            emitter.onNext(Boolean.TRUE);
        } else {
            emitter.onNext(Boolean.FALSE);
        }
    }
}
