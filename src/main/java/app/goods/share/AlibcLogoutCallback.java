/*
 * Callback for the logout that VeAuthUrlConsumer requests before its delayed login. Both handlers
 * have empty bodies, so the login posted later runs whatever the logout result.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

/*
 * 阿里百川登出回调
 * 处理阿里百川SDK的登出结果
 */
public class AlibcLogoutCallback implements AlibcLoginCallback {
    public final VeAuthUrlConsumer consumer;                // VE授权URL消费者

    /*
     * 构造方法
     * @param consumer VE授权URL消费者
     */
    public AlibcLogoutCallback(VeAuthUrlConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String smallUserId) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
