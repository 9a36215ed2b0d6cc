package com.app.mall;

import static com.bribevex.tomato.AppRun.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter;
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter;
import com.frame.common.utils.ToActivityUtils;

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

import server.StubServer;

/**
 * Listeners joined where their pages run, each tried from the app's start: the JTK page's act
 * link, the share strip of the list-style-4 goods rows (Kaola's and the home list's), the local-life entries.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardJoinsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        AppRun.stop();
        AppRun.server();
        AppRun.login("13800000001");
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }


    /** The shown text view under root whose text holds that word. */
    private static View word(View root, String w) {
        if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(w)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = word(((ViewGroup) root).getChildAt(i), w);
            if (hit != null) return hit;
        }
        return null;
    }

    private static boolean frames(java.util.function.BooleanSupplier done) {
        return AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    private Activity opened(String cls) throws Exception {
        Intent[] intent = new Intent[1];
        assertTrue(cls + " was not started", frames(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.equals(i.getComponent().getClassName())) intent[0] = i;
            }
            return intent[0] != null;
        }));
        return Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent[0]).setup().visible().get();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasPrimaryClip() ? String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()) : "";
    }

    /**
     * Taps the view, then picks 复制链接 in the share sheet that the tap shows (sheets of earlier tests stay in the
     * sandbox's list): the copied text once it is in and the page has the focus again (and the last toast).
     */
    private String copyFromSheet(View tapped) {
        java.util.List<Dialog> earlier = new java.util.ArrayList<>(ShadowDialog.getShownDialogs());
        AppRun.tap(tapped);
        View[] copy = new View[1];
        assertTrue("no share sheet", frames(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View targets = d.isShowing() && !earlier.contains(d) ? shown(d.getWindow().getDecorView(), "rcy_share_plats") : null;
                for (int i = 0; targets instanceof ViewGroup && i < ((ViewGroup) targets).getChildCount(); i++)
                    if (word(((ViewGroup) targets).getChildAt(i), "复制链接") != null) copy[0] = ((ViewGroup) targets).getChildAt(i);
            }
            return copy[0] != null;
        }));
        AppRun.tap(copy[0]);
        frames(() -> !clipboard().isEmpty());
        Context page = tapped.getContext();
        while (!(page instanceof Activity)) page = ((android.content.ContextWrapper) page).getBaseContext();
        ((Activity) page).onWindowFocusChanged(true); // the page has the focus again once the sheet and loading close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its clipboard search ran: the copy stays
        return clipboard() + " / " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The share strip (分享赚) of a shown row of a list-style-4 list under root, once one shows. */
    private View shareStrip(View root) {
        View[] strip = new View[1];
        assertTrue("no style-4 row with a share strip", frames(() -> (strip[0] = strip(root)) != null));
        return strip[0];
    }

    private View strip(View v) {
        if (v instanceof RecyclerView && (((RecyclerView) v).getAdapter() instanceof ComGoodsListH4ItemAdapter
                || ((RecyclerView) v).getAdapter() instanceof ComGoodsListIH4temAdAdapter)) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View s = shown(((RecyclerView) v).getChildAt(i), "llMallMoney");
                if (s != null && s.getWidth() > 0 && s.getGlobalVisibleRect(new android.graphics.Rect())) return s; // on screen, not a side page
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View s = strip(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** JTK life page (link code to the KFC act): it asks its act link, loads it, and 复制链接 copies title and link. */
    @Test
    public void jtkPageLoadsItsActLinkAndCopiesIt() throws Exception {
        MainActivity main = AppStart.main();
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"JTK\",\"android\":\"KFC\",\"name\":\"肯德基\"}");
        Activity page = opened("com.app.mall.ui.JuTeuikeActivity");
        View root = page.getWindow().getDecorView();
        android.webkit.WebView[] web = new android.webkit.WebView[1];
        assertTrue("no act link loaded", frames(() -> {
            View c = shown(root, "lly_container");
            web[0] = c instanceof ViewGroup && ((ViewGroup) c).getChildCount() > 0 ? find((ViewGroup) c) : null;
            return web[0] != null && String.valueOf(shadowOf(web[0]).getLastLoadedUrl()).contains("/go/jtk/");
        }));
        AppRun.screenshot(root, "joins-jtk");
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // as the user allows it
        String copied = copyFromSheet(shown(root, "iv_title_right"));
        assertTrue(copied, copied.startsWith("肯德基特惠\n") && copied.contains("/go/jtk/") && !copied.contains("null"));
    }

    private static android.webkit.WebView find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
        }
        return null;
    }

    /** List style 4: a Kaola card (link code 62) shows its goods, and its share strip copies the user's link of it. */
    @Test
    public void kaolaCardSharesTheUsersLink() throws Exception {
        StubServer.state().config().getAsJsonObject("sysParams").addProperty("goodsHListType", 3);
        MainActivity main = AppStart.main();
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"62\",\"name\":\"考拉海购\"}");
        View root = opened("com.bribevex.tomato.login.view.MallSecondPageActivity").getWindow().getDecorView();
        View strip = shareStrip(root);
        AppRun.screenshot(root, "joins-kaola-style4");
        assertTrue(frames(() -> word(root, "面霜") != null));
        String copied = copyFromSheet(strip);
        assertTrue(copied, copied.contains("/go/KL/970001?u=10001"));
    }

    /** List style 4 on the home goods list (rows with list ads): a row's share strip copies its goods' share password. */
    @Test
    public void homeStyle4RowSharesItsLink() throws Exception {
        StubServer.state().config().getAsJsonObject("sysParams").addProperty("goodsHListType", 3);
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        View strip = shareStrip(root);
        AppRun.screenshot(root, "joins-home-style4");
        String copied = copyFromSheet(strip);
        assertTrue(copied, copied.matches("￥\\w+￥ / 复制成功")); // the Taobao goods' share password
    }

    /** List style 4 in the search results: the Vipshop tab's card (a new goods) copies the user's link of it. */
    @Test
    public void searchVipshopTabCardSharesTheUsersLink() throws Exception {
        StubServer.state().config().getAsJsonObject("sysParams").addProperty("goodsHListType", 3);
        com.google.gson.JsonArray wph = StubServer.state().goods("WPH");
        com.google.gson.JsonObject goods = wph.get(0).getAsJsonObject().deepCopy();
        goods.addProperty("goodsId", "6188001");
        goods.addProperty("goodsName", "唯品新品 羊毛围巾");
        wph.add(goods);
        MainActivity main = AppStart.main(); // the search page opens the results of its keyword on the Vipshop tab (4)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 4).withString("id1", "羊毛围巾").navigation(main);
        View root = opened("com.app.mall.ui.SearchShopGoodsListActivity").getWindow().getDecorView();
        View strip = shareStrip(root);
        AppRun.screenshot(root, "joins-search-vipshop-style4");
        String copied = copyFromSheet(strip);
        assertTrue(copied, copied.contains("6188001"));
    }

    /** List style 4 in the search results: the JD tab's card (a new goods) copies the user's link of its materialUrl. */
    @Test
    public void searchJdTabCardSharesTheUsersLink() throws Exception {
        StubServer.state().config().getAsJsonObject("sysParams").addProperty("goodsHListType", 3);
        com.google.gson.JsonArray jd = StubServer.state().goods("JD");
        com.google.gson.JsonObject goods = jd.get(0).getAsJsonObject().deepCopy();
        goods.addProperty("skuId", "7188001");
        goods.addProperty("skuName", "京东新品 保温饭盒");
        goods.addProperty("materialUrl", "item.jd.com/7188001.html");
        jd.add(goods);
        MainActivity main = AppStart.main(); // the search page opens the results of its keyword on the JD tab (3)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 3).withString("id1", "保温饭盒").navigation(main);
        View root = opened("com.app.mall.ui.SearchShopGoodsListActivity").getWindow().getDecorView();
        View strip = shareStrip(root);
        AppRun.screenshot(root, "joins-search-jd-style4");
        String copied = copyFromSheet(strip);
        assertTrue(copied, copied.contains("/go/JD/itemjdcom7188001html?u=10001"));
    }

    /** Local life (link code 48): a kin-kong entry and a capsule open their jump's page. */
    @Test
    public void localLifeEntryOpensItsPage() throws Exception {
        String couponCentre = "{\"parent\":\"Primordial\",\"android\":\"55\",\"name\":\"领券中心\"}"; // new entries' jump
        com.google.gson.JsonObject config = StubServer.state().config();
        config.getAsJsonArray("selectLocalLifeCapsuleList").get(0).getAsJsonObject().addProperty("skipPlate", couponCentre);
        config.getAsJsonArray("selectLocalLifeNavigationList").get(0).getAsJsonObject().getAsJsonArray("list").get(0)
                .getAsJsonObject().addProperty("skipPlate", couponCentre);
        MainActivity main = AppStart.main();
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"48\",\"name\":\"吃喝玩乐\"}");
        View root = opened("com.bribevex.tomato.login.view.MallSecondPageActivity").getWindow().getDecorView();
        for (String list : new String[] {"rvKinKong", "rvJiaoRang"}) {
            assertTrue(frames(() -> shown(root, list) instanceof RecyclerView && ((RecyclerView) shown(root, list)).getChildCount() > 0));
            while (shadowOf(app).getNextStartedActivity() != null) { }
            AppRun.tap(((RecyclerView) shown(root, list)).getChildAt(0));
            assertTrue(list + " opened nothing", frames(() -> shadowOf(app).peekNextStartedActivity() != null
                    && shadowOf(app).peekNextStartedActivity().getComponent().getClassName().endsWith("CashCouponCenterActivity")));
        }
        AppRun.screenshot(root, "joins-local-life");
    }
}
