/*
 * Opens app screens inside Robolectric through the app's own routers, after adding goods, pages,
 * icons or settings to StubServer.state(). It then checks that each screen shows its key texts at
 * a nonzero size, with title bars, backs and labels a user can read and tap, and saves a PNG
 * through AppRun.screenshot. Each test resets in setUp and usually logs in. It then starts the
 * main screen or calls a router, and uses opened to build the requested Activity from the recorded
 * start intents. The helpers walk the view tree: shown finds a shown view by id name, and texts
 * joins the shown text. Frames advances the main looper in 50 ms steps until a condition holds,
 * and returns what AppRun.runUntil returns.
 */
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
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.utils.MallRouterManager;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.entity.AppSkipGoodsDetailBean;
import com.frame.core.router.RouterManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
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
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * Screens that opened but could not be read or used, each opened as the app opens it, on goods and settings
 * added to the stand-in server: what each shows, at a size a user can read and tap, with a PNG of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadableScreensTest {
    /**
     * The Robolectric application, whose resources resolve id names and whose shadow records the
     * activity starts that opened drains.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so that changes to StubServer.state() and to the login from one test
     * do not carry into the next.
     */
    @Before public void setUp() {
        AppRun.stop(); // each test starts on the data file's state
        AppRun.server();
        // the login prompt an earlier test's screen left in the singleton
        ReflectionHelpers.setField(com.frame.common.entity.LoginInfo.getInstance(), "loginDialog", null);
    }

    /**
     * Stops AppRun once after the whole class, after the last test's own state.
     */
    @AfterClass public static void stopServer() { AppRun.stop(); }

    /**
     * Looks up the name in the app package; getIdentifier returns 0 for a name it does not know,
     * so lookups of that name find nothing.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The first shown view of that id under root. */
    private View shown(View root, String name) {
        // Pre-order search: the root is checked before its children. isShown also needs every
        // ancestor visible, so views on hidden pager pages are passed over.
        if (root.getId() == id(name) && root.isShown()) return root;
        // Children are tried in index order and the first hit is returned, so with duplicate ids
        // the earliest shown one in the tree wins.
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = shown(((ViewGroup) root).getChildAt(i), name);
            if (hit != null) return hit;
        }
        // Null when no shown view carries the id; callers test for this with != null or
        // instanceof.
        return null;
    }

    /**
     * Joins the text of every shown TextView under v in pre-order, each followed by " | ". For
     * example, two shown labels A and B give "A | B | ". Buttons and EditTexts are TextViews, so
     * their text counts too.
     */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Each poll moves the main looper's clock 50 ms ahead and runs what falls due, so posted
     * tasks, animations and replies progress before done is checked.
     */
    private static boolean frames(java.util.function.BooleanSupplier done) {
        return AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /**
     * Every word must be a substring of the joined shown text. The words may sit in different
     * views, but one word split over two views never matches because of the separators.
     */
    private static void await(View root, String... words) {
        assertTrue("no " + String.join(", ", words) + " in: " + texts(root), frames(() -> {
            String shown = texts(root);
            for (String w : words) if (!shown.contains(w)) return false;
            return true;
        }));
    }

    /** The screen of that class the app asked to start, started (other screens it started are passed over). */
    private Activity opened(String cls) throws Exception {
        // One-slot array and builder, because the lambda can only capture effectively final
        // locals.
        Intent[] intent = new Intent[1];
        StringBuilder seen = new StringBuilder();
        assertTrue(cls + " was not started: " + seen, frames(() -> {
            // Drains the whole queue of start intents on each poll and records every component for
            // the failure message. If the class was asked for more than once, the last matching
            // intent is kept.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                seen.append(i.getComponent()).append(' ');
                if (i.getComponent() != null && cls.equals(i.getComponent().getClassName())) intent[0] = i;
            }
            return intent[0] != null;
        }));
        // The start request is only recorded, so the Activity is built here from that intent,
        // taken through setup and made visible. Class.forName throws if the class name is not on
        // the classpath.
        return Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent[0]).setup().visible().get();
    }

    /** A new goods of the platform: a copy of its first goods under a new id and title. */
    private static JsonObject addGoods(String platform, String idKey, String id, String titleKey, String title) {
        // get(0) needs at least one goods for the platform. The copy is added to the array that
        // goods(platform) returns, which the tests then expect the app to be served.
        JsonArray goods = StubServer.state().goods(platform);
        // deepCopy, so setting the id and title leaves the first goods as it was; every other
        // field is copied as is. The id and title field names differ by platform, which is why the
        // caller passes idKey and titleKey.
        JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
        g.addProperty(idKey, id);
        g.addProperty(titleKey, title);
        goods.add(g);
        return g;
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns an empty string when nothing was copied, so the startsWith checks fail with an
        // empty message instead of a NullPointerException; only the first clip item is read.
        return cm.getPrimaryClip() == null ? "" : String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    /** The JD detail shows its detail pictures and, for a logged-in user, copies the promotion link. */
    @Test
    public void jdDetailShowsItsDetailPicturesAndCopiesTheLink() throws Exception {
        AppRun.login("13800000001");
        addGoods("JD", "skuId", "700777", "skuName", "京东新品 保温杯");
        // The bean carries the platform code and goods id that routerToGoodsDetail uses to choose
        // the detail Activity, which opened then finds by class name.
        AppSkipGoodsDetailBean bean = new AppSkipGoodsDetailBean();
        bean.setPltType("JD");
        bean.setGoodsIds("700777");
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), bean);
        Activity page = opened("com.app.mall.ui.JdShopGoodsDetailActivity");
        View root = page.getWindow().getDecorView();
        // The new title shows that the page loaded the added goods and not the first one it was
        // copied from.
        await(root, "京东新品 保温杯", "复制链接", "商品详情");
        RecyclerView pictures = page.findViewById(id("rvDetImgList"));
        // Items alone are not enough: the list must also be laid out with a height, since a
        // zero-height list shows no pictures.
        assertTrue(pictures.getAdapter().getItemCount() > 0);
        assertTrue(frames(() -> pictures.getHeight() > 0));
        AppRun.screenshot(root, "readable-jd-detail");
        // shown picks the visible copy button if the layout holds more than one view with that id.
        AppRun.tap(shown(root, "tvCopyLink"));
        // The clipboard text is the failure message, so a wrong copy can be seen in the report.
        assertTrue(clipboard(), clipboard().startsWith("http"));
    }

    /** The Kaola detail copies the user's converted link. */
    @Test
    public void kaolaDetailCopiesTheConvertedLink() throws Exception {
        AppRun.login("13800000001");
        addGoods("KL", "goodsId", "970777", "goodsTitle", "考拉新品 面膜");
        AppSkipGoodsDetailBean bean = new AppSkipGoodsDetailBean();
        bean.setPltType("KL");
        bean.setGoodsIds("970777");
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), bean);
        Activity page = opened("com.app.mall.ui.KaolaGoodsDetailActivity");
        View root = page.getWindow().getDecorView();
        // Only the copy label is awaited here; this test checks neither the title nor the
        // pictures.
        await(root, "复制链接");
        AppRun.screenshot(root, "readable-kaola-detail");
        AppRun.tap(shown(root, "tvCopyLink"));
        assertTrue(clipboard(), clipboard().startsWith("http"));
    }

    /** True when a row of the list shows its goods picture (R.id.img, an image) at a size. */
    private static boolean hasPicture(RecyclerView rv) {
        // Only rows attached as children, the ones laid out on screen, are looked at. A row whose
        // img is not an ImageView or has no height yet does not count.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View img = rv.getChildAt(i).findViewById(com.bribevex.tomato.R.id.img);
            if (img instanceof ImageView && img.getHeight() > 0) return true;
        }
        return false;
    }

    /** List style 3 shows the home goods rows with their pictures; the tab labels show whole. */
    @Test
    public void listStyle3ShowsTheHomeRowsAndTheTabBarItsLabels() throws Exception {
        // Set before the main screen starts, so the home loads with list style 3.
        StubServer.state().config().getAsJsonObject("sysParams").addProperty("goodsHListType", 3);
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        RecyclerView[] list = new RecyclerView[1];
        StringBuilder seen = new StringBuilder();
        // Each child page of the goods pager is searched. A list counts only once its adapter is
        // the style-3 adapter and at least one row shows a picture.
        boolean found = frames(() -> {
            View pager = shown(root, "vp_goods_container");
            for (int i = 0; pager instanceof ViewGroup && i < ((ViewGroup) pager).getChildCount(); i++) {
                View rv = shown(((ViewGroup) pager).getChildAt(i), "rvList");
                // Records the adapter and child count of each list seen, stopping once the text
                // passes 300 characters, so repeated polls keep the failure message short.
                if (rv instanceof RecyclerView && seen.length() < 300) seen.append(((RecyclerView) rv).getAdapter()).append(((RecyclerView) rv).getChildCount()).append(' ');
                if (rv instanceof RecyclerView && ((RecyclerView) rv).getAdapter() instanceof com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
                        && hasPicture((RecyclerView) rv)) list[0] = (RecyclerView) rv;
            }
            return list[0] != null;
        });
        assertTrue("no style-3 rows with a picture: " + seen, found);
        AppRun.screenshot(list[0], "readable-home-style3-rows");
        ViewGroup tabs = main.findViewById(com.bribevex.tomato.R.id.tabview);
        // A label's bottom in window coordinates must not pass the bar's bottom. For example, a
        // bar at y 1200 of height 112 ends at 1312, and a label at y 1280 of height 40 ends at
        // 1320, so it is reported as cut.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(com.bribevex.tomato.R.id.tv_text);
            int[] at = new int[2], bar = new int[2];
            label.getLocationInWindow(at);
            tabs.getLocationInWindow(bar);
            assertTrue(label.getText() + " is cut", at[1] + label.getHeight() <= bar[1] + tabs.getHeight());
        }
        AppRun.screenshot(root, "readable-home-style3");
    }

    /** Link code 48 opens the local-life page with its lists at a height. */
    @Test
    public void localLifeFromLinkCode48ShowsItsLists() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        // Routes through the same JSON that the app's links carry: a Primordial parent with link
        // code 48 and a name.
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"48\",\"name\":\"吃喝玩乐\"}");
        Activity page = opened("com.bribevex.tomato.login.view.MallSecondPageActivity");
        View root = page.getWindow().getDecorView();
        // All three lists must be shown and have a height; a list present at zero height shows
        // nothing.
        assertTrue(frames(() -> {
            View kinKong = shown(root, "rvKinKong"), capsules = shown(root, "rvJiaoRang"), titles = shown(root, "rvList");
            return kinKong != null && kinKong.getHeight() > 0 && capsules != null && capsules.getHeight() > 0
                    && titles != null && titles.getHeight() > 0;
        }));
        await(root, "外卖", "霸王餐");
        // The label comes from the first shown row of the icon list, and its bottom must stay
        // inside the pager that holds the icons.
        View pager = shown(root, "mKingKongPager"), label = shown(root, "rvKinKong").findViewById(id("tv_name"));
        int[] p = new int[2], l = new int[2];
        pager.getLocationInWindow(p);
        label.getLocationInWindow(l);
        assertTrue("kin-kong label cut", l[1] + label.getHeight() <= p[1] + pager.getHeight());
        View capsule = shown(root, "rvJiaoRang").findViewById(id("iv_img"));
        // The capsule picture must be more than twice as wide as it is tall. For example, 600 by
        // 200 passes (400 < 600) and 300 by 200 fails, so it shows as a wide strip.
        assertTrue(frames(() -> capsule.getHeight() > 0 && capsule.getHeight() * 2 < capsule.getWidth()));
        AppRun.screenshot(root, "readable-local-life");
    }

    /** The JTK life page has a title, a back and a share icon a user can tap. */
    @Test
    public void jtkPageShowsItsTitleBackAndShare() throws Exception {
        AppRun.login("13800000001");
        // Called with a null context; the name passed here is the text awaited on the page.
        RouterManager.Mall.touterToJTKActivity(null, "肯德基", 2);
        Activity page = opened("com.app.mall.ui.JuTeuikeActivity");
        View root = page.getWindow().getDecorView();
        await(root, "肯德基");
        AppRun.screenshot(root, "readable-jtk");
        // The share icon is polled for, since it may only appear after the page loads.
        assertTrue(frames(() -> shown(root, "iv_title_right") != null));
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // as the user allows it
        AppRun.tap(shown(root, "iv_title_right"));
        // The share sheet is found as a dialog holding the platform list; if none comes, the
        // latest toast text goes into the failure message.
        boolean sheet = frames(() -> AppRun.dialogWith(id("rcy_share_plats")) != null);
        assertTrue("no share sheet: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), sheet);
        // Dismissed so that the back tap below reaches the page and not the dialog.
        AppRun.dialogWith(id("rcy_share_plats")).dismiss();
        View back = shown(root, "iv_back"); // a back of 48dp, which leaves the page that has no web history
        // At xhdpi density 2.0, 48dp is 96 px, so the back must be at least 96 px wide and exactly
        // square.
        assertTrue(back.getWidth() >= 48 * app.getResources().getDisplayMetrics().density && back.getHeight() == back.getWidth());
        AppRun.tap(back);
        // isFinishing is true once finish() has been called on the page.
        assertTrue(page.isFinishing());
    }

    /** The Mine tab shows each figure and entry in its own cell. */
    @Test
    public void mineTabShowsEachFigureInItsOwnCell() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        View root = main.getWindow().getDecorView();
        await(root, "余额", "今日预估", "我的订单", "我的收藏");
        // The four figures sit left to right in this order, and each must start more than 8 px
        // after the previous one ends. For example, a cell at x 40 of width 200 ends at 240, so
        // the next must start at 249 or later.
        String[] cells = {"tv_balance", "tv_today_commission", "tv_month_commission", "tv_last_month_commission"};
        for (int i = 1; i < cells.length; i++) {
            int[] a = new int[2], b = new int[2];
            shown(root, cells[i - 1]).getLocationInWindow(a);
            shown(root, cells[i]).getLocationInWindow(b);
            assertTrue(cells[i] + " runs into " + cells[i - 1], b[0] - (a[0] + shown(root, cells[i - 1]).getWidth()) > 8);
        }
        AppRun.screenshot(root, "readable-mine");
    }

    /** The coupon centre shows its banner above the coupons. */
    @Test
    public void couponCentreShowsItsBanner() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"55\",\"name\":\"领券中心\"}");
        Activity page = opened("com.app.mall.ui.CashCouponCenterActivity");
        View root = page.getWindow().getDecorView();
        // The banner must be shown and laid out with a height, not only inflated.
        assertTrue(frames(() -> shown(root, "iv_banner") != null && shown(root, "iv_banner").getHeight() > 0));
        AppRun.screenshot(root, "readable-coupon-centre");
    }

    /** A plate page shows its banner, and its share icon opens the share sheet, whose copy copies the link. */
    @Test
    public void platePageShowsItsBannerAndSharesItsLink() throws Exception {
        // Starts the page through ARouter's path with two string extras and no context, so ARouter
        // starts it from its application context and opened can find it.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mall/ShopCommodityActivity")
                .withString("id", "1").withString("id1", "番茄旗舰店").navigation();
        Activity page = opened("com.app.mall.ui.ShopCommodityActivity");
        View root = page.getWindow().getDecorView();
        assertTrue(frames(() -> shown(root, "iv_banner") != null && shown(root, "iv_title_right") != null));
        AppRun.screenshot(root, "readable-plate");
        AppRun.tap(shown(root, "iv_title_right"));
        frames(() -> AppRun.dialogWith(id("rcy_share_plats")) != null);
        View sheet = AppRun.dialogWith(id("rcy_share_plats")).getWindow().getDecorView();
        await(sheet, "复制链接");
        // The copy entry is taken as the last child of the platform list, so this depends on copy
        // being the last entry on screen.
        View copy = shown(sheet, "rcy_share_plats");
        RecyclerView plats = (RecyclerView) copy;
        AppRun.tap(plats.getChildAt(plats.getChildCount() - 1));
        // After the copy tap, the clipboard must hold a plate share path.
        assertTrue(clipboard(), clipboard().contains("go/share/plate"));
    }

    /** The free-charge page shows its rules above the gift goods. */
    @Test
    public void freeChargeShowsItsRules() throws Exception {
        // The rule is changed in the served config before login and the main screen start, so the
        // page shows this text and not the file's own.
        StubServer.state().config().getAsJsonObject("selectAppTaoGiftConfig").addProperty("rule", "新规则：每人每周限抢2件");
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"41\",\"name\":\"免单\"}");
        Activity page = opened("com.app.mall.ui.FreeChargeIndexActivity");
        View root = page.getWindow().getDecorView();
        await(root, "新规则：每人每周限抢2件");
        AppRun.screenshot(root, "readable-free-charge");
    }

    /**
     * A custom second page (its banner) and a category second page (its category bar), each opened from a
     * home icon, have a back of 48dp in their title bar, and a tap on it leaves the page.
     */
    @Test
    public void secondPagesFromHomeIconsHaveABackThatLeavesThem() throws Exception {
        // Takes the icon list of the shopUI module at index 3 and appends two icons routing to DIY
        // pages 7 and 8. Page 8 is added below with a category bar, while page 7 is not added
        // here.
        JsonArray icons = StubServer.state().config().getAsJsonArray("shopUI").get(3).getAsJsonObject().getAsJsonArray("list");
        icons.add(com.google.gson.JsonParser.parseString("{\"img\": \"{base}img/nav_free.png\", \"text\": \"考拉精选\", \"url\": {\"parent\": \"DIY\", \"id\": \"7\"}}"));
        icons.add(com.google.gson.JsonParser.parseString("{\"img\": \"{base}img/nav_free.png\", \"text\": \"分类精选\", \"url\": {\"parent\": \"DIY\", \"id\": \"8\"}}"));
        StubServer.state().config().getAsJsonObject("pages").add("8", com.google.gson.JsonParser.parseString("{\"id\": \"8\", \"name\": \"分类页\", "
                + "\"modules\": [{\"type\": \"HeadCategoryBar\", \"box\": {\"background\": \"#FFFFFF\"}, \"list\": [{\"type\": \"1\", \"text\": \"推荐\"}, "
                + "{\"type\": \"1\", \"text\": \"京喜\", \"url\": {\"parent\": \"Primordial\", \"android\": \"18\"}}]}]}"));
        AppRun.login("13800000001"); // the icons' pages ask for a login, as ToActivityEntity.isLogin says by default
        View home = AppStart.main().getWindow().getDecorView();
        float dp = app.getResources().getDisplayMetrics().density;
        // Each pair is an icon's text and the id of the view group that must gain children on the
        // page it opens.
        for (String[] icon : new String[][] {{"考拉精选", "banner"}, {"分类精选", "rvList"}}) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            assertTrue("no " + icon[0], frames(() -> {
                // findViewsWithText matches text that contains the word, ignoring case, and
                // appends to found; only the first match is used.
                home.findViewsWithText(found, icon[0], View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }));
            View hit = found.get(0);
            while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
            AppRun.tap(hit);
            Activity page = opened("com.bribevex.tomato.login.view.MallSecondPageActivity");
            View root = page.getWindow().getDecorView();
            assertTrue("no " + icon[1], frames(() -> shown(root, icon[1]) instanceof ViewGroup && ((ViewGroup) shown(root, icon[1])).getChildCount() > 0));
            // A condition that is never true makes runUntil run its full span, given as 1000, so
            // loading can finish before the screenshot.
            AppRun.runUntil(() -> false, 1000); // its pictures
            AppRun.screenshot(root, "readable-second-page-" + icon[0]);
            // Searching only under fly_container means a back elsewhere on the page is not taken.
            View back = shown(root, "fly_container").findViewById(id("iv_back")); // in the page's own title bar
            assertTrue("back " + back.getWidth() + "x" + back.getHeight(), back.isShown() && back.getWidth() >= 48 * dp && back.getHeight() >= 48 * dp);
            AppRun.tap(back);
            assertTrue(page.isFinishing());
        }
    }

    /** Taps the shown text holding the word, at its nearest clickable parent. */
    private static void tap(View root, String word) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        assertTrue("no " + word + " in: " + texts(root), frames(() -> {
            // Cleared on each poll because findViewsWithText appends; views not shown are dropped
            // so that only visible text is tapped.
            found.clear();
            root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !v.isShown());
            return !found.isEmpty();
        }));
        View hit = found.get(0);
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        AppRun.tap(hit);
    }

    /** The page shows its title in its bar beside a back of 48dp, and a tap on the back leaves it. */
    private void titleAndBack(Activity page, String title, String shot) throws Exception {
        View root = page.getWindow().getDecorView();
        await(root, title);
        View back = shown(root, "iv_back");
        float dp = app.getResources().getDisplayMetrics().density;
        // tv_title must equal the title exactly, which is stricter than await's substring check.
        assertEquals(title, ((TextView) shown(root, "tv_title")).getText().toString());
        assertTrue("back " + back.getWidth() + "x" + back.getHeight(), back.getWidth() >= 48 * dp && back.getHeight() >= 48 * dp);
        AppRun.runUntil(() -> false, 1000); // its pictures
        AppRun.screenshot(root, shot);
        AppRun.tap(back);
        assertTrue(title + " not left", page.isFinishing());
    }

    /**
     * From the start, a Taobao and a JD goods' 分享 and a group goods of the 拼团 tab open pages that show
     * their title, 商品分享 or 拼团详情, beside a back of 48dp that leaves them.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void sharePagesAndGroupDetailShowTheirTitleAndABackThatLeaves() throws Exception {
        addGoods("TB", "goodsId", "605454", "title", "标题新品 水杯");
        addGoods("JD", "skuId", "705454", "skuName", "标题新品 台灯");
        // A new group pool copied from the first one, with its own id and name, so that it can be
        // found and tapped by name in the group list.
        JsonObject pool = StubServer.state().config().getAsJsonArray("groupPools").get(0).getAsJsonObject().deepCopy();
        pool.addProperty("id", "54");
        pool.addProperty("poolName", "标题新品拼团");
        StubServer.state().config().getAsJsonArray("groupPools").add(pool);
        // Adds a server tab labelled for group goods that routes to link code 40, before
        // AppStart.main builds the tab bar.
        AppStart.serverTab(10, "拼团", "{\"parent\":\"Primordial\",\"android\":\"40\"}");
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        View home = main.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> { // the search bar rolls the server's words every 5 s
            // One-second steps instead of frames' 50 ms, so the rolling search words come round
            // within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts(home).contains("大家都在搜");
        }));
        tap(home, "大家都在搜");
        Activity search = opened("com.app.mall.ui.SearchShopGoodsListActivity");
        ((android.widget.EditText) search.findViewById(id("etSearch"))).setText("标题新品");
        AppRun.tap(search.findViewById(id("tvSearch")));
        com.google.android.material.tabs.TabLayout tabs = search.findViewById(id("tabPlatform"));
        // Each row holds the tab index, the title word, the detail Activity and the share Activity
        // for one platform.
        String[][] platforms = {{"1", "水杯", "DtkShopGoodsDetailActivity", "DtkShopGoodsDetailShareActivity"},
                {"3", "台灯", "JdShopGoodsDetailActivity", "JDShopGoodsDetailShareActivity"}};
        for (String[] p : platforms) {
            // Waits for more than three tabs, so index 3 exists before getTabAt.
            assertTrue(frames(() -> tabs.getTabCount() > 3));
            AppRun.tap(tabs.getTabAt(Integer.parseInt(p[0])).view);
            tap(search.getWindow().getDecorView(), "标题新品 " + p[1]);
            Activity detail = opened("com.app.mall.ui." + p[2]);
            await(detail.getWindow().getDecorView(), "标题新品 " + p[1]);
            // The share entry on the detail page opens the share Activity that titleAndBack then
            // checks.
            AppRun.tap(detail.findViewById(id("llShare")));
            titleAndBack(opened("com.app.mall.ui." + p[3]), "商品分享", "readable-title-" + p[3]);
        }
        AppStart.tab(main, "拼团");
        Activity group = opened("com.app.group.ui.GroupIndexActivity");
        tap(group.getWindow().getDecorView(), "标题新品拼团");
        // The tapped pool opens the group detail page, which is held to the same title and back
        // rules as the share pages.
        titleAndBack(opened("com.app.group.ui.GroupGoodsDetailActivity"), "拼团详情", "readable-title-group-detail");
    }

    /** A second page the server does not hold, opened from a home icon, shows its message on screen. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void missingSecondPageShowsItsMessageOnScreen() throws Exception {
        // Adds an icon for DIY page 99, which is not among the served pages, so the second page
        // shows its not-found message.
        StubServer.state().config().getAsJsonArray("shopUI").get(3).getAsJsonObject().getAsJsonArray("list").add(com.google.gson.JsonParser
                .parseString("{\"img\": \"{base}img/nav_free.png\", \"text\": \"失效专区\", \"url\": {\"parent\": \"DIY\", \"id\": \"99\"}}"));
        AppRun.login("13800000001");
        View home = AppStart.main().getWindow().getDecorView();
        tap(home, "失效专区");
        View root = opened("com.bribevex.tomato.login.view.MallSecondPageActivity").getWindow().getDecorView();
        await(root, "很抱歉，当前页面不存在！");
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, "很抱歉，当前页面不存在！", View.FIND_VIEWS_WITH_TEXT);
        // The icon is looked up among the children of the message's parent, so it must sit in the
        // same container as the text.
        View text = found.get(0), icon = ((View) text.getParent()).findViewById(id("iv_icon"));
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // The message must end within the window height, and the icon beside it must be shown with
        // a height.
        assertTrue("message at " + at[1], at[1] + text.getHeight() <= root.getHeight() && icon.isShown() && icon.getHeight() > 0);
        // No confirm text may be on screen, so the message shows on the page itself and not in a
        // dialog.
        assertTrue(texts(root), !texts(root).contains("确定"));
        AppRun.screenshot(root, "readable-missing-second-page");
    }
}
