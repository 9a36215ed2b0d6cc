package com.bribevex.tomato;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.app.mine.ui.MyOrderActivity;
import com.bribevex.tomato.login.view.MainActivity;
import com.bribevex.tomato.login.view.SplashActivity;
import com.frame.common.entity.LoginInfo;
import com.frame.common.widget.AppAdPushDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Push messages and taps on their notifications, handed to the push stand-in, reach the app through the Application's handlers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    private static UMessage message(String... extras) {
        UMessage m = new UMessage();
        for (int i = 0; i < extras.length; i += 2) m.extra.put(extras[i], extras[i + 1]);
        return m;
    }

    /**
     * From the app's start, a notice message pops up on the main screen; a tap on a notification opens the
     * push's target through the splash; a message that the account was taken over (99) shows its dialog and ends
     * the session.
     */
    @Test
    public void pushesReachTheMainScreen() {
        AppRun.server();
        AppRun.login("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<MainActivity> main = AppStart.create(AppStart.throughSplash(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        PushAgent push = PushAgent.getInstance(app);

        push.deliver(message("isNoticePop", "1", "noticePopContent", "{\"popType\":\"EXPAND\",\"img\":\"http://127.0.0.1:18080/img/push.png\"}"));
        assertTrue(AppRun.runUntil(() -> main.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AppAdPushDialog)));

        // the main screen is single-task: the splash's intent comes to the one there
        push.click(message("jsonStr", "{\"parent\":\"User\",\"android\":\"29\"}"));
        main.newIntent(AppStart.throughSplash(AppStart.started(SplashActivity.class)));
        assertTrue(AppRun.runUntil(() -> AppStart.started(MyOrderActivity.class) != null));

        push.deliver(message("type", "99", "msg", "您的账号已在其他设备登录"));
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.tv_msg) instanceof TextView && "您的账号已在其他设备登录".contentEquals(((TextView) d.findViewById(R.id.tv_msg)).getText()))));
        assertFalse(LoginInfo.getInstance().isLogin());
    }
    /** The account used elsewhere (push 99) signs the 个人中心 tab out: no name, no balance. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the screen drawn with its text
    public void accountUsedElsewhereSignsTheMineTabOut() throws Exception {
        AppRun.server();
        com.google.gson.JsonObject user = server.StubServer.state().userByMobile("13800000002").deepCopy();
        user.addProperty("userId", "10077");
        user.addProperty("mobile", "13800000077");
        user.addProperty("nickName", "新来的小明");
        user.addProperty("account", "8866");
        server.StubServer.state().list("users").add(user);
        AppRun.login("13800000077");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        TextView name = main.findViewById(R.id.tv_nick_name), balance = main.findViewById(R.id.tv_balance);
        assertTrue(AppRun.runUntil(() -> "新来的小明".contentEquals(name.getText()) && balance.getText().toString().contains("88.66")));
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(message("type", "99", "msg", "您的账号已在其他设备登录"));
        assertTrue(AppRun.runUntil(() -> "点击登录".contentEquals(name.getText())));
        AppRun.screenshot(main.getWindow().getDecorView(), "push-99-mine-tab");
        assertFalse(balance.getText().toString(), balance.getText().toString().contains("88.66"));
    }
}
