package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.goods.share.ShareImageHelper;
import server.StubServer;

/**
 * From the app's start (a goods row of a list -> its detail), the Taobao, Pinduoduo, Vipshop, Suning and
 * Douyin detail pages show their back, collect, share, buy and copy controls with their words, and a user's taps on
 * them act: collect turns to 已收藏, share and buy lead on, a long press on the title copies it, back closes the page.
 * The style-0 block reads as labelled figures (到手价, 预估收益, 优享券), the coupon amount once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailControlsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        AppRun.stop(); // the data file's state: what another test added stays out
        AppRun.server();
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private static boolean frames(java.util.function.BooleanSupplier done) {
        return AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first shown view under root whose texts hold the word and that a tap reaches (itself or a clicked parent). */
    private static View row(View root, String word) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(word)) {
            View hit = root;
            while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
            return hit;
        }
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = row(((ViewGroup) root).getChildAt(i), word);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The first shown view of that id under root. */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = shown(((ViewGroup) root).getChildAt(i), id);
            if (hit != null) return hit;
        }
        return null;
    }

    /** A copy of the platform's first goods under a new id and title: the new goods a user finds in the list. */
    private static String addGoods(String platform, String idKey, String titleKey, String title) {
        JsonArray goods = StubServer.state().goods(platform);
        JsonObject first = goods.get(0).getAsJsonObject();
        String id = first.get(idKey).getAsString().replaceAll("\\D", "");
        String json = first.toString().replace(id, id.substring(0, id.length() - 1) + "7").replace(first.get(titleKey).getAsString(), title);
        goods.add(JsonParser.parseString(json));
        return title;
    }

    /** The detail screen the app asked to start (com.app.mall.ui.NAME), started; other screens it started are passed over. */
    private Activity opened(String name) {
        assertTrue("nothing opened " + name, frames(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(name + " was not opened", intent);
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals("com.app.mall.ui." + name));
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the main screen's search bar: the word searched, the platform's tab tapped, its row of the title tapped. */
    private Activity searchAndOpen(MainActivity main, String word, int tab, String title, String detail) {
        View root = main.getWindow().getDecorView();
        // the bar's words come from the server; a tap acts once they are in
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts(root).contains("大家都在搜") && shown(root, R.id.vt_scroll_search) != null;
        }));
        AppRun.tap(shown(root, R.id.vt_scroll_search));
        Activity search = opened("SearchShopGoodsListActivity");
        ((EditText) search.findViewById(R.id.etSearch)).setText(word);
        AppRun.tap(search.findViewById(R.id.tvSearch));
        TabLayout tabs = search.findViewById(R.id.tabPlatform);
        assertTrue(frames(() -> tabs.getTabCount() > tab));
        AppRun.tap(tabs.getTabAt(tab).view);
        ViewPager pager = search.findViewById(R.id.vpResult);
        assertTrue("no " + title + " in " + texts(pager), frames(() -> pager.getCurrentItem() == tab && row(pager, title) != null));
        AppRun.tap(row(pager, title));
        Activity page = opened(detail);
        search.finish();
        return page;
    }

    /** A user's pace between two taps: past the jumps' 3-second and the double-tap guards, which read the wall clock. */
    private static void userPause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShareImageHelper.lastClickTime = 0;
        ReflectionHelpers.setStaticField(com.frame.core.utils.ClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(com.frame.core.utils.ClickUtils.class, "lastFastClickTime", 0L);
    }

    /** Something came of a tap: a screen started, a dialog or a toast shown. */
    private boolean ledOn(int dialogs, int toasts) {
        return frames(() -> shadowOf(app).peekNextStartedActivity() != null
                || ShadowDialog.getShownDialogs().size() > dialogs || ShadowToast.shownToastCount() > toasts);
    }

    /** Each control, shown with its words on the page, as a user taps it. */
    private void tapsTheControls(Activity page, String title, String name) throws Exception {
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo(); // shares go to WeChat
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        View root = page.getWindow().getDecorView();
        assertTrue("no " + title + " in: " + texts(root), frames(() -> texts(root).contains(title)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the banner's pictures in
        AppRun.screenshot(root, "detail-controls-" + name);
        assertTrue(name + ": one price row", page.findViewById(R.id.gmtMoney).isShown() != page.findViewById(R.id.gmtMoney2).isShown());
        TextView fan = page.findViewById(R.id.tvFanMoney); // the rebate tag reads on one line
        assertTrue(name + ": rebate tag in a column", !fan.isShown() || fan.getLineCount() == 1);
        // style 0: each figure of the price, earning and coupon block stands after its label; the coupon card shows its amount once
        int[][] labelled = {{R.id.tvCommonPart, R.id.mtvNewPriceCommon}, {R.id.tvDetailCommon1, R.id.mtvNewPriceCommon2},
                {R.id.tvDetailCommon3, R.id.mtvNewPriceCommon4}, {R.id.tvDetailCommon9, R.id.mtvNewPriceCommon8}};
        for (int[] pair : labelled) {
            TextView label = page.findViewById(pair[0]);
            TextView figure = page.findViewById(pair[1]);
            assertTrue(name + ": bare " + figure.getText(), !figure.isShown() || label.isShown() && label.length() > 0);
        }
        int amounts = 0;
        for (int id : new int[] {R.id.qtMoney, R.id.tvTicketMoneys, R.id.mtvNewPriceCommon6, R.id.mtvNewPriceCommon8}) {
            if (page.findViewById(id) != null && page.findViewById(id).isShown()) amounts++;
        }
        assertTrue(name + ": the coupon amount " + amounts + " times", amounts <= 1);
        String shown = texts(root);
        for (String word : new String[] {"收藏", "分享赚", "立即购买", "首页"}) assertTrue(name + ": no " + word + " in " + shown, shown.contains(word));

        // copy: a long press on the title offers 复制标题, whose tap copies the title
        TextView tvTitle = page.findViewById(R.id.tvTitle);
        assertTrue(tvTitle.isShown() && tvTitle.getHeight() > 0);
        tvTitle.performLongClick();
        PopupWindow pop = ReflectionHelpers.getField(page, "mPop");
        assertTrue(frames(() -> pop.isShowing() && pop.getContentView().findViewById(R.id.tv_cpy_title).getHeight() > 0));
        assertEquals(name + ": 复制淘口令", name.equals("TB"), pop.getContentView().findViewById(R.id.tv_cpy_tk).getVisibility() == View.VISIBLE);
        AppRun.tap(pop.getContentView().findViewById(R.id.tv_cpy_title));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(title));

        // the recommendation's 复制 (pages whose goods have one; the Douyin page has none) copies its text
        TextView advice = page.findViewById(R.id.tvAdvice3);
        if (advice != null && advice.isShown()) {
            AppRun.tap(page.findViewById(R.id.tvAdvice2));
            assertEquals(advice.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        }

        // collect: the server keeps it, and the page turns to 已收藏
        AppRun.tap(page.findViewById(R.id.tvCollect));
        assertTrue(name + ": not collected", frames(() -> page.findViewById(R.id.tvUnCollect).isShown()));

        // share and buy lead on (a share page, the platform, an authorization, a notice)
        shadowOf(app).clearNextStartedActivities();
        userPause();
        AppRun.tap(page.findViewById(R.id.llShare));
        assertTrue(name + ": share led nowhere", ledOn(ShadowDialog.getShownDialogs().size(), ShadowToast.shownToastCount()));
        shadowOf(app).clearNextStartedActivities();
        int dialogs = ShadowDialog.getShownDialogs().size();
        int toasts = ShadowToast.shownToastCount();
        userPause();
        AppRun.tap(page.findViewById(R.id.llToApp));
        assertTrue(name + ": buy led nowhere", ledOn(dialogs, toasts));
        assertTrue(frames(() -> !((com.frame.core.base.BaseActivity) page).isShowLoading())); // what the taps asked has come back

        AppRun.tap(page.findViewById(R.id.flFinish));
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchedGoodsDetailPagesShowAndActOnTheirControls() throws Exception {
        String[][] platforms = { // server list, id key, title key, search tab, detail screen
                {"TB", "goodsId", "title", "1", "DtkShopGoodsDetailActivity"},
                {"PDD", "goods_id", "goods_name", "2", "PddShopGoodsDetailActivity"},
                {"WPH", "goodsId", "goodsName", "4", "WphShopGoodsDetailActivity"},
                {"SN", "commodityCode", "commodityName", "5", "SnShopGoodsDetailActivity"}};
        for (String[] p : platforms) addGoods(p[0], p[1], p[2], "控件好物 " + p[0]);
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        for (String[] p : platforms) {
            Activity page = searchAndOpen(main, "控件好物", Integer.parseInt(p[3]), "控件好物 " + p[0], p[4]);
            tapsTheControls(page, "控件好物 " + p[0], p[0]);
        }
    }

    @Test
    public void douyinTabGoodsDetailShowsAndActsOnItsControls() throws Exception {
        String title = addGoods("DY", "itemid", "itemtitle", "控件好物 抖音");
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "抖音");
        View root = main.getWindow().getDecorView();
        assertTrue(frames(() -> row(root, title) != null));
        AppRun.tap(row(root, title));
        tapsTheControls(opened("DYGoodsDetailActivity"), title, "DY");
    }
}
