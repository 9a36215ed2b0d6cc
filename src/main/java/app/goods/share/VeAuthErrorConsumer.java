package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/*
 * VE授权错误消费者
 * 处理获取淘宝授权URL过程中的错误
 */
public class VeAuthErrorConsumer implements Consumer<Throwable> {
    public final TbAuthCheckEmitter checker;     // TB授权检查Emitter
    public final ObservableEmitter emitter;      // 观察者发射器

    /*
     * 构造方法
     * @param checker TB授权检查Emitter
     * @param emitter 观察者发射器
     */
    public VeAuthErrorConsumer(TbAuthCheckEmitter checker, ObservableEmitter emitter) {
        this.checker = checker;
        this.emitter = emitter;
    }

    /**
     * 将获取授权URL过程中的错误向上游传递
     *
     * @param throwable 授权过程中的错误
     * @throws Exception 处理异常
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
        // A failure fetching the link ends the stream with that error, and no login page is
        // opened.
        emitter.onError(throwable);
    }
}
