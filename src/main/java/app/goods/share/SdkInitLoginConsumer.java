package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

/*
 * SDK初始化登录消费者
 * 处理阿里百川SDK初始化后的登录操作
 */
public class SdkInitLoginConsumer implements io.reactivex.functions.Consumer<Boolean> {
    public final VeAuthUrlConsumer consumer;                // VE授权URL消费者
    public final BaseResponse urlRespond;                    // 授权URL响应

    /*
     * 构造方法
     * @param consumer VE授权URL消费者
     * @param urlRespond 授权URL响应
     */
    public SdkInitLoginConsumer(VeAuthUrlConsumer consumer, BaseResponse urlRespond) {
        this.consumer = consumer;
        this.urlRespond = urlRespond;
    }

    /**
     * 当SDK初始化成功后先执行登出操作，然后延迟执行登录操作
     *
     * @param initSuccess SDK初始化结果
     * @throws Exception 处理异常
     */
    @Override
    public void accept(Boolean initSuccess) throws Exception {
        // initSuccess is unboxed and must not be null. A false init result does nothing: no login is
        // shown and no further error is reported.
        if (initSuccess) {
            AlibcLogin.getInstance().logout(new SdkInitLogoutCallback(this));
            // Uses the same fixed 500 ms gap as the initialized path. Login does not wait for the
            // logout callback.
            consumer.checker.mapper.handler.postDelayed(new SdkInitDelayedLoginRunnable(this), 500);
        }
    }
}
