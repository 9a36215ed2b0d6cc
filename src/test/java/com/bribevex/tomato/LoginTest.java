package com.bribevex.tomato;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.view.LoginActivity;
import com.bribevex.tomato.login.view.MainActivity;
import com.bribevex.tomato.login.view.ThirdLoginActivity;
import com.frame.common.entity.LoginInfo;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.utils.RSAEncrypt;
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
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Phone login with the code the stand-in server sends; a new phone registers with an invitation code. */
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
     * 13800000004, whose record holds no pay password, logs in and gets its profile and level: from the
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

    /**
     * From the start (main screen, its login bar, 手机号登录), the fourth code for a new number asks for the
     * picture captcha; its picture shows digits a user reads: a wrong answer is refused with a message and a new picture,
     * a tap on the picture brings a new one, and the digits read from it issue the code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fourthCodeAsksForThePictureCaptcha() throws Exception {
        String mobile = "13900000066";
        MainActivity main = AppStart.main();
        for (int i = 0; i < 3; i++) { // three codes already sent to it
            LoginRequestParams sms = new LoginRequestParams();
            sms.setMobile(mobile);
            sms.setEn(RSAEncrypt.encrypt(mobile));
            AppBaseApplication.get().getService().sendSms(sms).blockingFirst();
        }
        AppRun.tap(main.findViewById(R.id.ll_login));
        AppRun.tap(Robolectric.buildActivity(ThirdLoginActivity.class, AppStart.started(ThirdLoginActivity.class)).setup().visible()
                .get().findViewById(R.id.tvPhoneLogin));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, AppStart.started(LoginActivity.class)).setup().visible().get();
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        String third = StubServer.state().smsCodes.get(mobile);
        AppRun.tap(login.findViewById(R.id.mTvGetCode));
        assertTrue(AppRun.runUntil(() -> AppRun.dialogWith(R.id.img_code) != null && picture() != null));
        Bitmap first = picture();
        AppRun.settle();
        AppRun.screenshot(AppRun.dialogWith(R.id.img_code).getWindow().getDecorView(), "login-captcha");
        answer("abcd");
        assertTrue(AppRun.runUntil(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()) && newPicture(first)));
        Bitmap second = picture();
        AppRun.tap(AppRun.dialogWith(R.id.img_code).findViewById(R.id.img_code));
        assertTrue(AppRun.runUntil(() -> newPicture(second)));
        answer(digits(picture()));
        assertTrue(AppRun.runUntil(() -> !third.equals(StubServer.state().smsCodes.get(mobile))
                && login.findViewById(R.id.mTvTimeCode).isShown()));
    }

    private static Bitmap picture() {
        Dialog d = AppRun.dialogWith(R.id.img_code);
        Drawable img = d == null ? null : ((ImageView) d.findViewById(R.id.img_code)).getDrawable();
        return img instanceof BitmapDrawable ? ((BitmapDrawable) img).getBitmap() : null;
    }

    private static boolean newPicture(Bitmap old) {
        return picture() != null && picture() != old;
    }

    private static void answer(String text) {
        Dialog d = AppRun.dialogWith(R.id.img_code);
        ((EditText) d.findViewById(R.id.et_msg)).setText(text);
        AppRun.tap(d.findViewById(R.id.tv_confirm));
    }

    /** The seven-segment digits the picture shows, read where a user sees dark bars. */
    private static String digits(Bitmap b) {
        String read = "";
        int[] x = {10, 18, 18, 10, 2, 2, 10}, y = {8, 16, 32, 40, 32, 16, 24}, lit = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < 4; i++) {
            int on = 0;
            for (int k = 0; k < 7; k++) if (Color.red(b.getPixel(8 + i * 28 + x[k], y[k])) < 128) on |= 1 << k;
            for (int n = 0; n < 10; n++) if (lit[n] == on) read += n;
        }
        return read;
    }
}
