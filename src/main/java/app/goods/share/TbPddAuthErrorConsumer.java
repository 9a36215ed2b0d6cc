package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/*
 * PDD授权错误消费者
 * 处理拼多多授权检查过程中的错误
 */
public class TbPddAuthErrorConsumer implements Consumer<Throwable> {
    public final TbAuthCheckEmitter checker;     // TB授权检查Emitter
    public final ObservableEmitter emitter;      // 观察者发射器

    /*
     * 构造方法
     * @param checker TB授权检查Emitter
     * @param emitter 观察者发射器
     */
    public TbPddAuthErrorConsumer(TbAuthCheckEmitter checker, ObservableEmitter emitter) {
        this.checker = checker;
        this.emitter = emitter;
    }

    /**
     * 将PDD授权检查过程中的错误向上游传递
     *
     * @param throwable 授权过程中的错误
     * @throws Exception 处理异常
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
        // Network or server failures end the stream with this error instead of emitting false.
        // Subscribers must therefore handle onError apart from "not authorized".
        emitter.onError(throwable);
    }
}
