/*
 * Shows the SDK login when run. VeAuthUrlConsumer posts it on the mapper's handler 500 ms after
 * requesting logout, and it carries the consumer and URL response forward for
 * AlibcLoginShowCallback.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

/*
 * 延迟登录Runnable
 * 用于延时执行阿里百川登录操作
 */
public class DelayedLoginRunnable implements Runnable {
    public final VeAuthUrlConsumer consumer;                // VE授权URL消费者
    public final BaseResponse urlRespond;                    // 授权URL响应

    /*
     * 构造方法
     * @param consumer VE授权URL消费者
     * @param urlRespond 授权URL响应
     */
    public DelayedLoginRunnable(VeAuthUrlConsumer consumer, BaseResponse urlRespond) {
        this.consumer = consumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance().showLogin(new AlibcLoginShowCallback(this));
    }
}
