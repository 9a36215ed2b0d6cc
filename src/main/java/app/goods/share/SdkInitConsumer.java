/*
 * Runs once the trade SDK initialization reports back. On success it logs out and, 500 ms later
 * through the mapper's handler, posts SdkInitShowLoginRunnable, which reads this object's
 * urlRespond for the later login.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * 初始化成功以后执行的前端的登出操作的consumer
 */
class SdkInitConsumer implements Consumer<Boolean> {

    final AuthUrlConsumer consumer;
    final BaseResponse<String> urlRespond;

    SdkInitConsumer(AuthUrlConsumer consumer, BaseResponse<String> urlRespond) {
        this.consumer = consumer;
        this.urlRespond = urlRespond;
    }

    @Override
    public void accept(Boolean initSuccess) throws Exception {

        // initSuccess is unboxed; false leads to no logout and no login.
        if (initSuccess) {
            //先登出，再登入
            AlibcLogin.getInstance().logout(new LogoutLoginCallback(this));
            //登出后延迟500毫秒执行runnable
            consumer.subscriber.mapper.handler.postDelayed(new SdkInitShowLoginRunnable(this), 500L);
        }
    }
}
