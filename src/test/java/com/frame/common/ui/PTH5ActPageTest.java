/*
 * Robolectric tests for the PT H5 activity screen, opened through WebViewActivity.creatPtH5Act
 * with a target id ("34" takeaway, "54" ride, "56" Ele.me). setUp starts the server helper, clears
 * login and stores the system parameters in BaseInfo, because the ride link is built on the H5
 * base address kept there. Each test then logs in and opens the screen. open and loaded are shared
 * with PTH5ActBridgeTest, while shownText and ptPage search the view and fragment trees. The tests
 * check the loaded URL, the coupon strip and its list screen, copying the link from the share
 * sheet, reloading on an RxBus event, and the page shown as a home tab.
 */
package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.bribevex.tomato.application.AppBaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.common.constants.SharePlats;
import com.frame.common.entity.UserCopItemEntity;
import com.frame.common.entity.LoginInfo;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The PT H5 activity page (takeaway and ride coupons) loads the link the server gives for its activity. */
@RunWith(RobolectricTestRunner.class)
public class PTH5ActPageTest {
    /**
     * Runs before each test here, and PTH5ActBridgeTest also calls it directly on a new instance.
     * blockingFirst waits for the parameters, so every test starts with them already in BaseInfo.
     */
    @Before public void setUp() {
        AppRun.server();
        // Clearing login makes every test start logged out, so each test calls AppRun.login
        // itself.
        LoginInfo.getInstance().clear();
        // The app's settings, as the splash keeps them (the H5 base address among them).
        BaseInfo.getInstance().setSysInfo(AppBaseApplication.get().getService().selectSysParams(new SysEntity.param())
                .blockingFirst().getData());
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    /**
     * Starts the screen the way the app does. creatPtH5Act is called from a plain host activity,
     * the intent it started is taken from the host's shadow, and that intent builds the real
     * WebViewActivity.
     */
    static WebViewActivity open(String targetId) {
        // Resetting the start time first keeps the screen's double-tap guard from stopping a
        // second open in the same test, as in takeawayAndRidePagesLoadTheServersLinks.
        WebViewActivity.Companion.setStartWebTime(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.creatPtH5Act(host, targetId, "活动");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    /**
     * Waits until a web view exists and has loaded some URL, then returns that URL. It asserts, so
     * a page that never loads fails the test here instead of returning null.
     */
    private static String loaded(WebViewActivity a) {
        assertTrue("page loaded", AppRun.runUntil(() -> WebPageTest.page(a.getWindow().getDecorView()) != null
                && WebPageTest.page(a.getWindow().getDecorView()).getLastLoadedUrl() != null));
        return WebPageTest.page(a.getWindow().getDecorView()).getLastLoadedUrl();
    }

    @Test
    public void takeawayAndRidePagesLoadTheServersLinks() throws Exception {
        AppRun.login("13800000001");
        WebViewActivity takeaway = open("34");
        // The takeaway link is the server's go link for this user, carrying u=10001.
        assertTrue(loaded(takeaway), loaded(takeaway).contains("/go/MT/1?u=10001"));
        WebViewActivity ride = open("54");
        String h5 = BaseInfo.getInstance().getSysInfo().getH5();
        // The ride link is the H5 base address stored by setUp, followed by the ride page path and
        // the login token, so it only matches when setUp has stored the parameters.
        assertTrue(loaded(ride), loaded(ride).startsWith(h5) && loaded(ride).contains("dd/index.html?token=test-token-13800000001"));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.cashCoupView).getVisibility());
        assertTrue("the page fills the screen below its title bar", AppRun.runUntil(() -> ride.findViewById(R.id.mLlWeb).getHeight() > 0));
        // The first child of mLlWeb is the Tencent X5 WebView the screen added, and its settings
        // show how the page was configured.
        com.tencent.smtt.sdk.WebView shown = (com.tencent.smtt.sdk.WebView) ((android.view.ViewGroup) ride.findViewById(R.id.mLlWeb)).getChildAt(0);
        assertTrue("the page's own settings", shown.getSettings().getUseWideViewPort());
        assertEquals("活动", ((TextView) ride.findViewById(R.id.tv_title)).getText().toString());
        AppRun.screenshot(ride.getWindow().getDecorView(), "pth5-ride");
    }

    /** The ride page's subsidy-coupon strip (CashCouponNumView) counts the user's coupons for rides and lists them with
     * their condition. */
    @Test
    public void rideCouponStripCountsTheUsableCouponsAndListsThem() {
        AppRun.login("13800000001");
        // Adds one DIDI coupon to the server's coupon list: 800 fen off, a 1500 fen condition,
        // status 0, ending a year from today. The strip then has exactly one coupon to count.
        StubServer.state().list("coupons").add(JsonParser.parseString("{\"id\":\"9\",\"userId\":\"10001\",\"pltType\":\"DIDI\","
                + "\"title\":\"8元打车券\",\"money\":\"800\",\"useCondition\":\"1500\",\"status\":\"0\",\"endTime\":\"" + java.time.LocalDate.now().plusYears(1) + " 23:59:59\"}").getAsJsonObject());
        WebViewActivity ride = open("54");
        View strip = ride.findViewById(R.id.cashCoupView);
        // The strip fills in only after the coupon answer arrives, so the test waits for its rules
        // text before reading the count.
        assertTrue(AppRun.runUntil(() -> "可用补贴券".equals(((TextView) strip.findViewById(R.id.tvCouponNumRules)).getText().toString())));
        assertEquals("预估1张补贴券可用,最高可再赚", ((TextView) strip.findViewById(R.id.tvCouponNumContent)).getText().toString());
        // Tapping the strip's layout must start CashCouponNumListActivity, which is then built
        // from that intent.
        AppRun.tap(strip.findViewById(R.id.flCouponNumLayout));
        Intent list = shadowOf(ride).getNextStartedActivity();
        assertEquals(CashCouponNumListActivity.class.getName(), list.getComponent().getClassName());
        Activity coupons = Robolectric.buildActivity(CashCouponNumListActivity.class, list).setup().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) coupons.findViewById(R.id.rvList)).getAdapter();
        // The list's empty view counts as one item while the answer is on its way: wait for the row itself.
        assertTrue("coupon row", AppRun.runUntil(() -> rows.getData().size() == 1));
        assertEquals("8元打车券", ((UserCopItemEntity) rows.getData().get(0)).getCouponName());
        // useCondition is 1500 fen, so the row shows 1500 / 100 = 15 yuan as 满15元可用.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(coupons.getWindow().getDecorView()).contains("满15元可用"))); // its condition, in fen
        TextView title = coupons.findViewById(R.id.tv_title); // the page's title bar names it
        assertTrue(title.isShown() && "可用补贴券".equals(title.getText().toString()));
    }

    /** The Ele.me PT page's share icon: the share sheet's copy puts the page's link, marked as shared, on the clipboard. */
    @Test
    public void elemePageShareCopiesThePageLink() {
        AppRun.login("13800000001");
        shadowOf(AppBaseApplication.get()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity ele = open("56");
        // The screen hosts PTH5ActFragment, and its share icon mIvRightView is read straight from
        // the fragment once it is visible.
        PTH5ActFragment page = (PTH5ActFragment) ele.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PTH5ActFragment).findFirst().get();
        assertTrue("share icon", AppRun.runUntil(() -> page.mIvRightView.getVisibility() == View.VISIBLE));
        AppRun.tap(page.mIvRightView);
        assertTrue("sheet", AppRun.runUntil(() -> page.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareFragment)));
        ShareFragment sheet = (ShareFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareFragment).findFirst().get();
        BaseQuickAdapter<SharePlats, ?> targets = (BaseQuickAdapter<SharePlats, ?>)
                ((RecyclerView) sheet.getDialog().findViewById(R.id.rcy_share_plats)).getAdapter();
        // The sheet's item listener is called directly with COPY's position in its data, so the
        // copy target is picked whatever order the targets are listed in.
        targets.getOnItemClickListener().onItemClick(targets, null, targets.getData().indexOf(SharePlats.COPY));
        ClipboardManager clipboard = (ClipboardManager) ele.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue("copied", AppRun.runUntil(clipboard::hasPrimaryClip));
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is exactly the loaded URL followed by &share=2.
        assertEquals(loaded(ele) + "&share=2", copied);
    }

    /** The page loads again when the app says the user changed (RxBus 101, after a login or a payment): the new page
     * replaces the old one, which is destroyed; a jump the page asks for with no data does nothing. */
    @Test
    public void pageLoadedTwiceShowsOneWebViewAndAnEmptyJumpIsIgnored() {
        AppRun.login("13800000001");
        WebViewActivity takeaway = open("34");
        loaded(takeaway);
        android.view.ViewGroup web = takeaway.findViewById(R.id.mLlWeb);
        // The first web view and its shadow are kept so the test can tell the reloaded page apart
        // and check that the old one was destroyed.
        View first = web.getChildAt(0);
        org.robolectric.shadows.ShadowWebView firstPage = WebPageTest.page(first);
        com.frame.core.common.RxBus.getInstance().post(new com.frame.core.event.RxBusEvent<Object>(101));
        // A one-slot array lets the lambda below store the last child it saw, because a lambda can
        // only capture effectively final locals.
        View[] last = new View[1];
        // Waits for a last child that differs from the first and has loaded a URL, which means the
        // new web view is in place.
        assertTrue("loaded again", AppRun.runUntil(() -> (last[0] = web.getChildAt(web.getChildCount() - 1)) != first
                && WebPageTest.page(last[0]) != null && WebPageTest.page(last[0]).getLastLoadedUrl() != null));
        assertEquals("one page on screen", 1, web.getChildCount());
        assertTrue("the old page is destroyed", firstPage.wasDestroyCalled());
        // The page's script calls android.h5jumpapp("") (no data): nothing opens and nothing throws.
        ((app.jsbridge.WebBridge) WebPageTest.page(last[0]).getJavascriptInterface("android")).h5jumpapp("");
        // Gives work queued by h5jumpapp a chance to run before the check for a started activity.
        AppRun.runUntil(() -> true);
        assertEquals(null, shadowOf(takeaway).getNextStartedActivity());
    }

    /** A pager tells a page it is shown before the page has made its view: nothing happens yet, and nothing throws. */
    @Test
    public void visibleHintBeforeTheViewExistsIsAccepted() {
        AppRun.login("13800000001");
        // The fragment is only created and never attached, so getView is still null when the hint
        // arrives.
        PTH5ActFragment page = PTH5ActFragment.Companion.createPTH5ForAct("外卖", 34);
        page.setUserVisibleHint(true);
        assertTrue(page.getUserVisibleHint() && page.getView() == null);
    }

    /** The takeaway page (android 34) as a head-category tab of the home page: it loads its link once its tab is chosen. */
    @Test
    public void takeawayPageInAHomeTabLoadsItsLinkOnceChosen() throws Exception {
        // Adds a HeadCategoryBar block to the server's shopUI config. Its second tab, 外卖, has a
        // url pointing at PTH5 with android id 34, which is what the home page opens when the tab
        // is chosen.
        StubServer.state().config().getAsJsonArray("shopUI").add(JsonParser.parseString("{\"id\": \"9\", \"type\": \"HeadCategoryBar\", "
                + "\"box\": {}, \"list\": [{\"type\": \"1\", \"text\": \"推荐\"}, {\"type\": \"1\", \"text\": \"外卖\", "
                + "\"url\": {\"parent\": \"PTH5\", \"android\": \"34\", \"name\": \"外卖\"}}]}"));
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        View[] tab = new View[1];
        // The tab is found by its visible text, since the test knows no id for its view.
        assertTrue("tab", AppRun.runUntil(() -> (tab[0] = shownText(root, "外卖")) != null));
        View item = tab[0];
        while (!item.isClickable()) item = (View) item.getParent(); // the tab's row, where a finger on its word lands
        AppRun.tap(item);
        // The page sits somewhere in the home page's nested fragments, so ptPage searches the
        // whole tree. The wait lasts until that page has a view, a web view and the takeaway link.
        assertTrue("page loaded", AppRun.runUntil(() -> {
            PTH5ActFragment page = ptPage(main.getSupportFragmentManager());
            return page != null && page.getView() != null && WebPageTest.page(page.getView()) != null
                    && String.valueOf(WebPageTest.page(page.getView()).getLastLoadedUrl()).contains("/go/MT/1?u=10001");
        }));
        AppRun.screenshot(root, "pth5-home-tab");
    }

    /**
     * Depth-first search, parent before children, for the first shown TextView whose text equals
     * the given text; it returns null when nothing matches. contentEquals compares against any
     * CharSequence, styled text included.
     */
    public static View shownText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        // The loop runs only for ViewGroups; for a leaf that did not match, the instanceof test
        // fails at once and null is returned.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View hit = shownText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * Finds the first PTH5ActFragment depth-first. When a fragment is not one, its child manager
     * is searched. Returns null when there is none anywhere.
     */
    private static PTH5ActFragment ptPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            PTH5ActFragment hit = f instanceof PTH5ActFragment ? (PTH5ActFragment) f : ptPage(f.getChildFragmentManager());
            if (hit != null) return hit;
        }
        return null;
    }
}
