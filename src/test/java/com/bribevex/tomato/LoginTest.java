package com.bribevex.tomato;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bribevex.tomato.login.view.LoginActivity;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.entity.LoginInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/** J3: phone login with the code the stand-in server sends; a new phone registers with an invitation code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before public void setUp() { AppRun.server(); LoginInfo.getInstance().clear(); }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private LoginActivity loginWithCode(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
        AppRun.tap(activity.findViewById(R.id.mTvGetCode));
        assertTrue(AppRun.runUntil(() -> StubServer.state().smsCodes.containsKey(mobile)));
        ((EditText) activity.findViewById(R.id.etCode)).setText(StubServer.state().smsCodes.get(mobile));
        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(true);
        AppRun.tap(activity.findViewById(R.id.tvLogin));
        return activity;
    }

    @Test
    public void knownPhoneLogsIn() {
        LoginActivity activity = loginWithCode("13800000001");
        assertTrue(AppRun.runUntil(() -> LoginInfo.getInstance().isLogin() && activity.isFinishing()));
    }

    @Test
    public void newPhoneRegistersWithAnInvitationCode() {
        LoginActivity activity = loginWithCode("13900000042");
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.llInvitation).getVisibility() == View.VISIBLE));
        assertFalse(LoginInfo.getInstance().isLogin());
        ((EditText) activity.findViewById(R.id.etInvitation)).setText("TOMATO1");
        AppRun.tap(activity.findViewById(R.id.tvRegister));
        assertTrue(AppRun.runUntil(() -> LoginInfo.getInstance().isLogin() && activity.isFinishing()));
    }

    /**
     * Issue 53 point 1: 13800000004, whose record holds no pay password, logs in and gets its profile and level: from the
     * start, a home goods row's 赚 is the level's share (price x rate x 5000/10000), the 个人中心 tab shows the user's name,
     * code and balance, and 提现 asks for a pay password to be set.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void userWithoutPayPasswordGetsItsProfileAndLevel() throws Exception {
        StubServer.state().userByMobile("13800000004").addProperty("account", "2468");
        JsonArray goods = StubServer.state().goods("TB");
        JsonObject cup = goods.get(0).getAsJsonObject(), pot = cup.deepCopy();
        pot.addProperty("goodsId", "600453");
        pot.addProperty("title", "四号好物 砂锅");
        pot.addProperty("actualPrice", "41.50");
        goods.set(0, pot);
        goods.add(cup);
        // no Taobao platform cut: the splash loads the cuts in a chain that its skip may end first, so it would vary
        for (com.google.gson.JsonElement cut : StubServer.state().config().getAsJsonArray("alliances"))
            if ("TAOBAO".equals(cut.getAsJsonObject().get("type").getAsString())) cut.getAsJsonObject().addProperty("precent", 0);
        LoginActivity login = loginWithCode("13800000004");
        assertTrue(AppRun.runUntil(() -> LoginInfo.getInstance().isLogin() && login.isFinishing()));
        MainActivity main = AppStart.main();
        String earning = String.format("%.2f", 41.50 * 20 / 100 * 5000 / 10000);
        boolean shown = AppRun.runUntil(() ->
                AppRun.texts(main.getWindow().getDecorView()).contains("四号好物 砂锅 | 券 |  | ¥20 | 赚 | " + earning + " |"));
        assertTrue(AppRun.texts(main.getWindow().getDecorView()), shown);
        AppRun.settle();
        AppRun.screenshot(main.getWindow().getDecorView(), "user4-home-row");
        AppStart.tab(main, "个人中心");
        TextView name = main.findViewById(R.id.tv_nick_name), code = main.findViewById(R.id.tv_invite_code);
        assertTrue(AppRun.runUntil(() -> "小番茄".contentEquals(name.getText()) && "邀请码：PIN4".contentEquals(code.getText())
                && "24.68".contentEquals(((TextView) main.findViewById(R.id.tv_balance)).getText())));
        AppRun.screenshot(main.getWindow().getDecorView(), "user4-mine-tab");
        AppRun.tap(main.findViewById(R.id.tv_withdraw));
        assertTrue(AppRun.runUntil(() -> AppRun.dialogWith(R.id.tv_msg) != null && "您当前尚未设置支付密码,是否去设置支付密码?"
                .contentEquals(((TextView) AppRun.dialogWith(R.id.tv_msg).findViewById(R.id.tv_msg)).getText())));
    }
}
