package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/*
 * PDD授权重试错误消费者
 * 处理PDD授权重试过程中的错误
 */
public class PddAuthRetryErrorConsumer implements Consumer<Throwable> {
    public final PddAuthOnSubscribe checker;     // PDD授权订阅处理器
    public final ObservableEmitter emitter;      // 观察者发射器

    /*
     * 构造方法
     * @param checker PDD授权订阅处理器
     * @param emitter 观察者发射器
     */
    public PddAuthRetryErrorConsumer(PddAuthOnSubscribe checker, ObservableEmitter emitter) {
        this.checker = checker;
        this.emitter = emitter;
    }

    /**
     * 将PDD授权重试过程中的错误向上游传递
     *
     * @param throwable 重试过程中的错误
     * @throws Exception 处理异常
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
        // An error does not update authStatus. Only a non-ok or false response sets it to 1.
        emitter.onError(throwable);
    }
}
