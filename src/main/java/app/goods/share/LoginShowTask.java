/*
 * Runnable that opens the Alibaba trade SDK login screen. Its TaobaoLoginCallback holds this task,
 * so the callback can reach the activity and the saved response.
 */
package app.goods.share;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

public class LoginShowTask implements Runnable {

    public final LogoutThenLoginConsumer logoutThenLoginConsumer;

    public LoginShowTask(LogoutThenLoginConsumer logoutThenLoginConsumer) {
        this.logoutThenLoginConsumer = logoutThenLoginConsumer;
    }

    @Override
    public void run() {
        AlibcLogin.getInstance()
            .showLogin(new TaobaoLoginCallback(this));
    }
}
