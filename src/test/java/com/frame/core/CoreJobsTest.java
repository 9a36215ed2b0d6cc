package com.frame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.bribevex.tomato.AppRun;
import com.app.mall.ui.DtkShopGoodsDetailShareActivity;
import com.app.mall.ui.fragment.KaolaIndexFragment;
import com.bribevex.tomato.login.view.MainActivity;
import com.bribevex.tomato.login.view.MallSecondPageActivity;
import com.bribevex.tomato.login.view.SplashActivity;
import com.frame.common.entity.AllGoodsEntity;
import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.LoginInfo;
import com.frame.common.entity.UmPushDataExtraEntity;
import com.frame.common.entity.UserCopItemEntity;
import com.frame.common.ui.CaptureScanFileActivity;
import com.frame.common.ui.WebViewActivity;
import com.frame.common.ui.fragment.DYGoodsListFragment;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.common.utils.StringAnsExtKtKt;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.common.RxBus;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.RiskEntity;
import com.frame.core.entity.RoteEntity;
import com.frame.core.entity.UserFeeEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.entity.UserStepRankEntity;
import com.frame.core.event.RxBusEvent;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.SPUtils;
import com.frame.core.widget.AppAdDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.jsbridge.WebBridge;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

/** The core jobs: the commission rules, the base screen's bus events, routing, the reward video, the coupon worker. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private static UserStepRankEntity tiers(String pltType, UserStepRankEntity... tiers) {
        UserStepRankEntity platform = new UserStepRankEntity();
        platform.setPltType(pltType);
        platform.setList(new ArrayList<>(Arrays.asList(tiers)));
        return platform;
    }

    private static UserStepRankEntity tier(double rakeMoney, int rakePrecent) {
        UserStepRankEntity tier = new UserStepRankEntity();
        tier.setRakeMoney(rakeMoney);
        tier.setRakePrecent(rakePrecent);
        return tier;
    }

    private static void platformCut(int precent) {
        RoteEntity rote = new RoteEntity();
        rote.setType("TAOBAO");
        rote.setPrecent(precent);
        BaseInfo.getInstance().setRoteTypeList(Collections.singletonList(rote));
    }

    /** The user's share is the platform's cut, then the tier of the level that the amount falls in. */
    @Test
    public void shareMoneyTakesThePlatformCutThenTheLevelTier() {
        LoginInfo.getInstance().clear();
        BaseInfo.getInstance().setUserInfo(null);
        platformCut(2000);
        UserLvEntity level = new UserLvEntity();
        level.setList(Collections.singletonList(tiers("TAOBAO", tier(100000.0, 5000), tier(500.0, 8000))));
        BaseInfo.getInstance().setUserLvlList(Collections.singletonList(level));
        // 1000 fen: the 20% cut leaves 800; 1000 is above the 500 tier, so the 50% tier applies: 400 fen
        assertEquals("4.00", MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "1000"));
        // 400 fen falls in the lowest tier (80%): 400 * 0.8 * 0.8 = 256 fen
        assertEquals("2.56", MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "400"));
    }

    /** A logged-in user's own level applies, the coupon is added on top, and a risk user's share is capped. */
    @Test
    public void loggedInShareFollowsTheUsersLevelAddsTheCouponAndIsCappedForARiskUser() {
        platformCut(2000);
        UserInfo user = new UserInfo();
        user.setAccount("13800000001");
        user.setList(Collections.singletonList(tiers("TAOBAO", tier(100000.0, 6000))));
        BaseInfo.getInstance().setUserInfo(user);
        try {
            // 1000 * 0.8 * 0.6 = 480 fen
            assertEquals("4.80", MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "1000"));
            assertEquals("9.80", MoneyCaltHelper.getShareMoneyWithCoupon(MoneyCaltHelper.Platfroms.TAOBAO, "1000", "5"));
            RiskEntity risk = new RiskEntity();
            risk.setMasterCommision("300");
            BaseInfo.getInstance().setRiskEntity(risk);
            assertEquals("4.80", MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "1000"));
            user.setIsRisk(3);
            BaseInfo.getInstance().setUserInfo(user);
            assertEquals("3.00", MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "1000"));
        } finally {
            BaseInfo.getInstance().setRiskEntity(null);
            BaseInfo.getInstance().setUserInfo(null);
        }
    }

    /** On plain input: a goods share left empty gives a zero fee breakdown, and a JD item whose coupon info has no coupon list earns from its plain commission. */
    @Test
    public void feeOfAnEmptyShareIsZeroAndAJdItemWithoutCouponsEarnsItsCommission() {
        LoginInfo.getInstance().clear();
        BaseInfo.getInstance().setUserInfo(null);
        RoteEntity rote = new RoteEntity();
        rote.setType("JD");
        rote.setPrecent(2000);
        BaseInfo.getInstance().setRoteTypeList(Collections.singletonList(rote));
        UserLvEntity level = new UserLvEntity();
        level.setList(Collections.singletonList(tiers("JD", tier(100000.0, 5000))));
        BaseInfo.getInstance().setUserLvlList(Collections.singletonList(level));
        UserFeeEntity fee = MoneyCaltHelper.calculateUserFee("", "0", "10");
        assertEquals("0.00", fee.getSettleStep1Money());
        assertEquals("0.00", fee.getSettleStep2Money());
        assertEquals("0", fee.getCouponPrice());
        AllGoodsEntity jd = GsonUtils.parseJSON("{\"couponInfo\":{},\"commissionInfo\":{\"commission\":\"5\",\"couponCommission\":\"9\"}}", AllGoodsEntity.class);
        // no coupon: the 5 yuan commission, 500 fen * 0.8 (JD cut) * 0.5 (tier) = 200 fen
        assertEquals("2.00", MoneyCaltHelper.getAllGoodsShareMoney(MoneyCaltHelper.Platfroms.JD, jd));
    }

    /** A Dataoke item with a discount price shows its price after the coupon in plain cents. */
    @Test
    public void dtkItemsPriceAfterCouponHasNoFloatingPointNoise() {
        DtkGoodsEntity item = new DtkGoodsEntity();
        item.setZk_final_price("19.9");
        item.setCouponPrice("5.5");
        DtkGoodsDetailEntity detail = StringAnsExtKtKt.getDtkNewBean(item);
        assertEquals("19.9", detail.getOriginalPrice());
        assertEquals("14.4", detail.getActualPrice());
    }

    /** A paging list (the Douyin goods tab) shows the first page of ten and appends the next page when its end comes into view. */
    @Test
    public void pagingListAppendsTheNextPageAtItsEnd() {
        AppRun.server();
        JsonArray dy = StubServer.state().goods("DY");
        for (int i = 2; i <= 12; i++) {
            JsonObject g = dy.get(0).getAsJsonObject().deepCopy();
            g.addProperty("itemid", "96000" + i);
            g.addProperty("itemtitle", "抖音好物 " + i);
            dy.add(g);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DYGoodsListFragment.Companion.createNew("1", true, "", false, true, false, 1)).commitNow();
        RecyclerView list = host.findViewById(com.frame.common.R.id.rvList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> rows.getData().size() == 10));
        list.scrollToPosition(rows.getItemCount() - 1);
        assertTrue(AppRun.runUntil(() -> rows.getData().size() == 12));
    }

    /** On window focus the main screen of a logged-in user runs its popup chain: the server's popup of its position shows. */
    @Test
    public void mainScreenShowsTheServersPopupOnWindowFocus() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        ActivityController<MainActivity> controller = AppRun.createPastExit(Robolectric.buildActivity(MainActivity.class));
        MainActivity main = controller.start().postCreate(null).resume().visible().windowFocusChanged(true).get();
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AppAdDialog)));
        AppAdDialog pop = (AppAdDialog) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AppAdDialog).findFirst().get();
        assertEquals("百亿补贴", ((AppDialogConfigEntity) pop.requireArguments().getSerializable("bean")).getTitle());
        // the popup shows once GlideImageUtil has loaded its picture from the server
        assertTrue(AppRun.runUntil(() -> pop.requireDialog().findViewById(com.frame.core.R.id.img).getVisibility() == View.VISIBLE));
    }

    private static ShadowWebView page(View v) {
        if (v instanceof WebView) return shadowOf((WebView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ShadowWebView w = page(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** A web page opened as the app's screens open it. */
    private static WebViewActivity openPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.setStartWebTime(0);
        WebViewActivity.Companion.create(host, "活动", "https://h5.example/act?id=1", 1);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.runUntil(() -> page(a.getWindow().getDecorView()) != null));
        return a;
    }

    /** A base screen routes the bus: logout ends the session; a push of a login elsewhere ends it with a notice, which the close event dismisses. */
    @Test
    public void baseScreenRoutesLogoutPushAndCloseDialogEvents() {
        AppRun.server();
        AppRun.login("13800000001");
        openPage();
        RxBus.getInstance().post(new RxBusEvent<>(2));
        assertTrue(AppRun.runUntil(() -> !LoginInfo.getInstance().isLogin()));

        AppRun.login("13800000001");
        UmPushDataExtraEntity push = new UmPushDataExtraEntity();
        push.setType("99");
        push.setMsg("您的账号已在另一台设备登录");
        RxBus.getInstance().post(new RxBusEvent<>(1304, push));
        assertTrue(AppRun.runUntil(() -> AppRun.dialogWith(com.frame.common.R.id.tv_msg) != null));
        Dialog notice = AppRun.dialogWith(com.frame.common.R.id.tv_msg);
        assertFalse(LoginInfo.getInstance().isLogin());
        assertTrue(texts(notice.getWindow().getDecorView()).contains("您的账号已在另一台设备登录"));
        RxBus.getInstance().post(new RxBusEvent<>(113));
        assertTrue(AppRun.runUntil(() -> !notice.isShowing()));
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** A custom entry converts its link on the server by its merchant type (2: JD) and, without the JD app, opens it as a web page. */
    @Test
    public void customEntryConvertsItsLinkByMerchantTypeAndOpensIt() {
        AppRun.server();
        AppRun.login("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.setStartWebTime(0);
        ToActivityUtils.toActivity(host, "{\"parent\":\"Custom\",\"merchantType\":2,\"name\":\"京东活动\",\"android\":\"https://pro.jd.example/act1\"}");
        assertTrue(AppRun.runUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL_KEY"), web.getStringExtra("URL_KEY").contains("127.0.0.1:18080/go/JD/"));
        assertTrue(web.getStringExtra("URL_KEY").endsWith("?u=10001"));
    }

    /** Link codes: an app page code opens its page, the photo-search code the camera scan, an unknown code the update prompt. */
    @Test
    public void linkCodesOpenTheirPages() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToActivityUtils.toActivity(host, "{\"parent\":\"Primordial\",\"android\":\"62\",\"name\":\"考拉海购\"}");
        FragmentActivity page = Robolectric.buildActivity(MallSecondPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(com.bribevex.tomato.R.id.fl_container) instanceof KaolaIndexFragment);
        AppRun.screenshot(page.getWindow().getDecorView(), "link-code-62");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ToActivityUtils.toActivity(host, "{\"parent\":\"Primordial\",\"android\":\"1004\"}");
        assertTrue(AppRun.runUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        assertEquals(CaptureScanFileActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ToActivityUtils.toActivity(host, "{\"parent\":\"Primordial\",\"android\":\"1005\",\"skipParams\":\"{\\\"goodsIds\\\":\\\"600001\\\",\\\"pltType\\\":\\\"TAOBAO\\\"}\"}");
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(DtkShopGoodsDetailShareActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ToActivityUtils.toActivity(host, "{\"parent\":\"Primordial\",\"android\":\"999\"}");
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getShownDialogs().stream() // not a loading dialog shown meanwhile
                .anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("请升级到最新版本"))));
    }

    /** A web page asks for the reward video; the ad plays through, the reward is saved on the server, the page is told. */
    @Test
    public void rewardVideoOfAWebPageSavesTheReward() {
        AppRun.server();
        AppRun.login("13800000001");
        RewardVideoAD.setFilled(true);
        try {
            ShadowWebView web = page(openPage().getWindow().getDecorView());
            ((WebBridge) web.getJavascriptInterface("android")).skipAppAd("");
            assertTrue(AppRun.runUntil(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onAppAdCallBack(")));
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("status\\u0022\\u003a1"));
            JsonObject saved = null;
            synchronized (StubServer.state()) { // the reports of all this class's tests, added under this lock
                for (com.google.gson.JsonElement r : StubServer.state().list("reports")) {
                    if (r.getAsJsonObject().get("path").getAsString().equals("/user/app/home/pangolin/insertRecord")) saved = r.getAsJsonObject();
                }
            }
            assertEquals("10001", saved.get("userId").getAsString());
            assertEquals("HUBBLE", saved.getAsJsonObject("body").get("advertisingType").getAsString());
        } finally {
            RewardVideoAD.setFilled(false);
        }
    }

    /** The splash of a logged-in user starts the coupon worker, which keeps the user's coupon amount of each platform. */
    @Test
    public void splashOfALoggedInUserStartsTheCouponWorker() {
        AppRun.server();
        AppRun.login("13800000001");
        // what the system does at the process start: the manifest's providers, WorkManager's initializer among them
        Robolectric.setupContentProvider(InitializationProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertTrue(AppRun.runUntil(() -> !"".equals(SPUtils.get("10001-TAOBAO", ""))));
        assertEquals("500", GsonUtils.parseJSON((String) SPUtils.get("10001-TAOBAO", ""), UserCopItemEntity.class).getCouponMoney());
        assertEquals("", GsonUtils.parseJSON((String) SPUtils.get("10001-JD", ""), UserCopItemEntity.class).getCouponMoney());
    }
}
