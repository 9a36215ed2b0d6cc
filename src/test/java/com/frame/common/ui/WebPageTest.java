package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bribevex.tomato.AppRun;
import com.frame.common.R;
import com.frame.common.entity.LoginInfo;
import com.frame.common.widget.PayDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import app.jsbridge.WebBridge;
import app.wxapi.WxPayActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

/** The in-app web page, the JS bridge object its page calls, the replies to the page, loot pages, and H5 payments. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String PAGE = "https://h5.example/act?id=1";

    @Before public void setUp() { AppRun.server(); LoginInfo.getInstance().clear(); WebViewActivity.Companion.setStartWebTime(0); }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    /** The page's browser view inside the X5 frame. */
    public static ShadowWebView page(View v) {
        if (v instanceof android.webkit.WebView) return shadowOf((android.webkit.WebView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ShadowWebView w = page(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Opens the page as a screen of the app does (WebViewActivity.create from an activity). */
    static WebViewActivity open(int isLogin) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.create(host, "活动", PAGE, isLogin);
        Intent started = shadowOf(host).getNextStartedActivity();
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertTrue("page shown", AppRun.runUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frag_container) != null
                && a.getSupportFragmentManager().findFragmentById(R.id.frag_container).isResumed()));
        return a;
    }

    private static String lastCall(ShadowWebView web) {
        return web.getLastLoadedUrl();
    }

    @Test
    public void loggedInPageLoadsAndAnswersTheBridgeCalls() throws Exception {
        AppRun.login("13800000001");
        WebViewActivity a = open(1);
        assertTrue(AppRun.runUntil(() -> page(a.getWindow().getDecorView()) != null));
        ShadowWebView web = page(a.getWindow().getDecorView());
        assertEquals(PAGE, lastCall(web));
        assertEquals(View.GONE, a.findViewById(R.id.llyLoginContainer).getVisibility());
        com.tencent.smtt.sdk.WebView shown = (com.tencent.smtt.sdk.WebView) ((ViewGroup) a.findViewById(R.id.mLlWeb)).getChildAt(0);
        assertTrue("the page's own settings", String.valueOf(shown.getSettings().getUserAgentString()).endsWith(" MicroMessenger/6.1.5"));
        AppRun.screenshot(a.getWindow().getDecorView(), "web-page");

        WebBridge bridge = (WebBridge) web.getJavascriptInterface("android");
        bridge.h5GetAppUserInfo();
        assertTrue(lastCall(web), AppRun.runUntil(() -> lastCall(web).startsWith("javascript:h5GetAppUserInfo({")));
        assertTrue(lastCall(web).contains("\"mobile\":\"13800000001\""));
        bridge.h5SelectAppSetting();
        assertTrue(lastCall(web), AppRun.runUntil(() -> lastCall(web).startsWith("javascript:h5SelectAppSetting(")));
        bridge.h5SelectAllianceSettingList();
        assertTrue(lastCall(web), AppRun.runUntil(() -> lastCall(web).startsWith("javascript:h5SelectAllianceSettingList(")));

        bridge.lootDetail("{\"id\":\"7\"}"); // a loot page
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent loot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(loot.getComponent().getClassName().endsWith("KittehCoinDetailActivity"));
        assertEquals("7", loot.getStringExtra("id"));

        bridge.webViewClose();
        assertTrue(AppRun.runUntil(a::isFinishing));
    }

    @Test
    public void loginGateHoldsThePageUntilLoginUnlessTheCallerWaivesIt() {
        WebViewActivity a = open(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llyLoginContainer).getVisibility());
        assertNull(page(a.getWindow().getDecorView()));
        AppRun.tap(a.findViewById(R.id.tv_login));
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        WebViewActivity.Companion.setStartWebTime(0);
        WebViewActivity free = open(2);
        assertTrue(AppRun.runUntil(() -> free.findViewById(R.id.llyLoginContainer).getVisibility() == View.GONE
                && page(free.getWindow().getDecorView()) != null));
        assertEquals(PAGE, lastCall(page(free.getWindow().getDecorView())));
    }

    /** The open page screen handed a new intent for a page without the title bar builds that page without it. */
    @Test
    public void screenHandedAPageWithoutTitleBarShowsItWithoutTheBar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.create(host, "活动", PAGE, 1);
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        androidx.fragment.app.FragmentManager pages = screen.get().getSupportFragmentManager();
        androidx.fragment.app.Fragment first = pages.findFragmentById(R.id.frag_container);
        assertTrue(first.requireView().findViewById(R.id.tv_title).isShown());
        WebViewActivity.Companion.setStartWebTime(0);
        WebViewActivity.Companion.createNoTittleBar(host, "", PAGE, true, 1);
        screen.newIntent(shadowOf(host).getNextStartedActivity());
        assertTrue(AppRun.runUntil(() -> pages.findFragmentById(R.id.frag_container) != first
                && pages.findFragmentById(R.id.frag_container).isResumed()));
        assertTrue("no title bar", !pages.findFragmentById(R.id.frag_container).requireView().findViewById(R.id.tv_title).isShown());
    }

    /** The page starts a payment of its order; returns the pay-type sheet that opens. */
    private static Dialog payPage(WebViewActivity a) {
        AppRun.sysParams(); // the pay channels the sheet offers, as the app's start keeps them
        WebBridge bridge = (WebBridge) page(a.getWindow().getDecorView()).getJavascriptInterface("android");
        bridge.startPay("{\"serverID\":\"SV1\",\"orderId\":\"H5O1\",\"goodsPrice\":\"990\"}");
        assertTrue(AppRun.runUntil(() -> AppRun.dialogWith(R.id.tv_pay) != null));
        return AppRun.dialogWith(R.id.tv_pay);
    }

    /** The page's order paid from the balance: the sheet, then the pay password typed on the pad. */
    private static void payFromBalance(WebViewActivity a, Dialog sheet) {
        AppRun.tap(sheet.findViewById(R.id.tv_pay));
        assertTrue(AppRun.runUntil(() -> a.getSupportFragmentManager().findFragmentByTag("") instanceof PayDialog));
        Dialog pad = ((PayDialog) a.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        for (int id : new int[] {R.id.pay_dialog_1, R.id.pay_dialog_2, R.id.pay_dialog_3, R.id.pay_dialog_4,
                R.id.pay_dialog_5, R.id.pay_dialog_6}) {
            AppRun.tap(pad.findViewById(id));
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void balancePaymentWithThePayPasswordReportsPaidToThePage() throws Exception {
        AppRun.login("13800000001");
        WebViewActivity a = open(1);
        Dialog sheet = payPage(a); // the balance row says what it pays with, the price its ¥
        AppRun.screenshot(sheet.getWindow().getDecorView(), "dialog-pay-type");
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        sheet.getWindow().getDecorView().findViewsWithText(words, "余额支付", View.FIND_VIEWS_WITH_TEXT);
        sheet.getWindow().getDecorView().findViewsWithText(words, "¥", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, words.stream().filter(View::isShown).count());
        payFromBalance(a, sheet);
        ShadowWebView web = page(a.getWindow().getDecorView());
        assertTrue(AppRun.runUntil(() -> String.valueOf(lastCall(web)).startsWith("javascript:onPayResult(")));
        assertTrue(lastCall(web), lastCall(web).contains("H5O1") && lastCall(web).contains("status\\u0022\\u003a\\u00221"));
        assertEquals("1", StubServer.state().list("payments").get(0).getAsJsonObject().get("status").getAsString()); // newest first
        // charged the goodsPrice of the order the server signed for the page
        assertEquals(12345 - 990, StubServer.state().userByMobile("13800000001").get("account").getAsInt());
    }

    /** After a balance payment the next pay sheet, on a page opened anew, offers the balance the server holds. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theNextPaySheetShowsTheBalanceLeftOnTheServer() throws Exception {
        com.google.gson.JsonObject user = StubServer.state().userByMobile("13800000001");
        String account = user.get("account").getAsString();
        user.addProperty("account", "1500");
        AppRun.login("13800000001");
        WebViewActivity a = open(1);
        payFromBalance(a, payPage(a));
        assertTrue(AppRun.runUntil(() -> String.valueOf(lastCall(page(a.getWindow().getDecorView()))).startsWith("javascript:onPayResult(")));
        assertEquals("510", user.get("account").getAsString());
        a.finish();
        WebViewActivity.Companion.setStartWebTime(0);
        Dialog sheet = payPage(open(1));
        AppRun.screenshot(sheet.getWindow().getDecorView(), "dialog-pay-type-after-balance");
        assertEquals("(可用￥5.10)", ((android.widget.TextView) sheet.findViewById(R.id.tvYuerMoney)).getText().toString());
        assertTrue(sheet.findViewById(R.id.tvYuerNot).isShown()); // 9.90 is more than is left: balance is not offered
        assertTrue(!sheet.findViewById(R.id.ivCheck).isShown());
        user.addProperty("account", account); // the server's state is kept across this class's tests
    }

    /** The server refuses a balance short of the signed order's amount, though the app's copy of the balance was enough. */
    @Test
    public void balancePaymentIsRefusedWhenTheBalanceIsShort() {
        AppRun.login("13800000001");
        com.google.gson.JsonObject user = StubServer.state().userByMobile("13800000001");
        String account = user.get("account").getAsString();
        int payments = StubServer.state().list("payments").size();
        user.addProperty("account", "500");
        WebViewActivity a = open(1);
        payFromBalance(a, payPage(a));
        assertTrue(AppRun.runUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("500", user.get("account").getAsString());
        assertEquals(payments, StubServer.state().list("payments").size());
        user.addProperty("account", account); // the server's state is kept across this class's tests
    }

    @Test
    public void weChatPaymentLeftUnpaidReportsFailureToThePage() {
        AppRun.login("13800000001");
        WebViewActivity a = open(1);
        Dialog sheet = payPage(a);
        int before = StubServer.state().list("payments").size(); // the server's state is kept across this class's tests
        AppRun.tap(sheet.findViewById(R.id.llyWxpay));
        AppRun.tap(sheet.findViewById(R.id.tv_pay));
        assertTrue(AppRun.runUntil(() -> StubServer.state().list("payments").size() > before));
        PayResp unpaid = new PayResp();
        unpaid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WxPayActivity.class).setup().get().onResp(unpaid);
        ShadowWebView web = page(a.getWindow().getDecorView());
        assertTrue(AppRun.runUntil(() -> String.valueOf(lastCall(web)).startsWith("javascript:onPayResult(")));
        assertTrue(lastCall(web), lastCall(web).contains("H5O1") && lastCall(web).contains("status\\u0022\\u003a\\u00222"));
    }

    @Test
    public void alipayPaymentLeftUnpaidReportsFailureToThePage() {
        AppRun.login("13800000001");
        WebViewActivity a = open(1);
        Dialog sheet = payPage(a);
        AppRun.tap(sheet.findViewById(R.id.llyAlipay));
        AppRun.tap(sheet.findViewById(R.id.tv_pay));
        // the server's order goes to the Alipay SDK, which answers "not paid" here (no Alipay app)
        ShadowWebView web = page(a.getWindow().getDecorView());
        assertTrue(AppRun.runUntil(() -> String.valueOf(lastCall(web)).startsWith("javascript:onPayResult(")));
        assertTrue(lastCall(web), lastCall(web).contains("H5O1") && lastCall(web).contains("status\\u0022\\u003a\\u00222"));
    }
}
