/*
 * Robolectric tests that open mall screens from the app's start and check that goods rows, tabs,
 * banners and navigation cells are laid out so a user can read them. Each test first edits the
 * server's data through StubServer.state(), then starts the main screen or a routed page. It waits
 * on frames(...) until the wanted views are shown, and compares their window positions from at().
 * All but one test also save a screenshot of the screen. Each test needs its own server state,
 * which setUp gives it by stopping and restarting the server. The tree-walk helpers (goodsRow,
 * shownText, shownImage, find, holding, rowOf) all search depth-first and return the first match,
 * or null.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static com.bribevex.tomato.AppRun.frames;
import static com.bribevex.tomato.AppRun.texts;
import static com.bribevex.tomato.AppRun.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.google.android.material.tabs.TabLayout;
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

import server.StubServer;

/**
 * Mall screens a user could not read or use: goods rows, the theme tab, the DIY page's goods lists and
 * navigation, the category and platform tabs, each from the app's start on the stand-in server, with a PNG of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallRowsTest {
    /**
     * The application whose resources give id() its ids and whose shadow records the activities
     * the app asked to start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        AppRun.stop(); // each test starts on the data file's state
        AppRun.server();
    }

    /**
     * Runs once after the whole class, so the server of the last test does not stay running.
     */
    @AfterClass public static void stopServer() { AppRun.stop(); }

    /**
     * Looks an id up by its resource name in the app's own package; Resources.getIdentifier
     * returns 0 when no id has that name.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }




    /**
     * Gives the view's top-left corner in window pixels as {x, y}, so views in different parents
     * can be compared on the same axes. For example, an image at x 16 and 100 wide ends at 116, so
     * a title at x 124 counts as beside it.
     */
    private static int[] at(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy;
    }

    /** The screen of that class the app asked to start, started (other screens it started are passed over). */
    private Activity opened(String cls) throws Exception {
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // read effectively final locals.
        Intent[] intent = new Intent[1];
        // Each pass drains every start request queued so far and keeps the last one for cls.
        // Starts of other classes are dropped, and if none matches the assertion fails once frames
        // gives up.
        assertTrue(cls + " was not started", frames(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.equals(i.getComponent().getClassName())) intent[0] = i;
            }
            return intent[0] != null;
        }));
        // setup() runs create, start and resume, and visible() attaches the window so the views
        // are measured and laid out before positions are read.
        return Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent[0]).setup().visible().get();
    }

    /** A row of a shown goods list under root whose picture and price are laid out, or null. */
    private View goodsRow(View root) {
        // A leaf or a hidden subtree cannot hold a shown row, so the search stops there.
        if (!(root instanceof ViewGroup) || !root.isShown()) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i), img = child.findViewById(id("img")), price = child.findViewById(id("tvPrice"));
            // A child counts only when its own parent is a RecyclerView, its picture already has a
            // height and its price is shown. This skips rows that are bound but not yet laid out,
            // and views outside a list that reuse these ids.
            if (root instanceof RecyclerView && img instanceof ImageView && img.getHeight() > 0 && price != null && price.isShown()) return child;
            View hit = goodsRow(child);
            if (hit != null) return hit;
        }
        return null;
    }

    /** A goods row: its picture beside or above its title, its ¥ beside its price, four goods or more a screen. */
    private void readable(View root, View row) {
        // The price is looked up inside gmtMoney, so only the tvPrice of the row's money group is
        // taken.
        View img = row.findViewById(id("img")), title = row.findViewById(id("tvTitle")), price = row.findViewById(id("gmtMoney")).findViewById(id("tvPrice"));
        TextView yuan = row.findViewById(id("tvMoneyChar"));
        // Rows that fit down the screen times rows across. At this test's qualifiers the root is
        // 1280 px tall and 720 px wide. A 300 px row gives 1280/300 ≈ 4.27, and in a 720 px list
        // with 360 px rows that doubles to about 8.5.
        float perScreen = (float) root.getHeight() / row.getHeight() * ((View) row.getParent()).getWidth() / row.getWidth();
        assertTrue(perScreen + " rows a screen", perScreen >= 4);
        // The picture must end left of the title's start or above the title's top, so either a
        // side-by-side or a stacked row passes.
        assertTrue(at(img)[0] + img.getWidth() <= at(title)[0] || at(img)[1] + img.getHeight() <= at(title)[1]);
        assertTrue(at(title)[1] < at(price)[1]);
        assertEquals("¥", yuan.getText().toString());
        // ¥ must be shown and end before the price begins, and the price's top must lie above ¥'s
        // bottom, so both sit on one line.
        assertTrue(yuan.isShown() && at(yuan)[0] + yuan.getWidth() <= at(price)[0] && at(price)[1] < at(yuan)[1] + yuan.getHeight());
    }

    /** The home tab's goods rows and the search results' rows each show picture, title and price together. */
    @Test
    public void goodsRowsShowPictureTitleAndPriceTogether() throws Exception {
        // The copy keeps every field of the first Taobao goods, and deepCopy leaves that entry
        // itself untouched; only the id and the title change.
        JsonObject goods = StubServer.state().goods("TB").get(0).getAsJsonObject().deepCopy();
        goods.addProperty("goodsId", "93301");
        goods.addProperty("title", "行列新品 保温杯");
        StubServer.state().goods("TB").add(goods);
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        // frames is asserted true, so the test fails if no row is ever laid out; the row is
        // fetched again afterwards because the lambda cannot hand it out.
        assertTrue(frames(() -> goodsRow(shown(root, "vp_goods_container")) != null));
        View row = goodsRow(shown(root, "vp_goods_container"));
        readable(root, row);
        AppRun.screenshot((View) row.getParent(), "rows-home-list");
        // The search bar is tapped only after its rolling words have arrived.
        assertTrue(frames(() -> texts(root).contains("大家都在搜"))); // the search bar's words are in
        AppRun.tap(shown(root, "vt_scroll_search"));
        Activity search = opened("com.app.mall.ui.SearchShopGoodsListActivity");
        View page = search.getWindow().getDecorView();
        ((TextView) search.findViewById(id("etSearch"))).setText("行列新品");
        AppRun.tap(search.findViewById(id("tvSearch")));
        ViewPager pager = search.findViewById(id("vpResult"));
        TabLayout tabs = search.findViewById(id("tabPlatform"));
        AppRun.tap(tabs.getTabAt(1).view); // 淘宝
        // current(pager) is null until the tab's fragment has a view, and goodsRow(null) returns
        // null, so the wait also covers the page being created.
        assertTrue(frames(() -> goodsRow(current(pager)) != null));
        AppRun.screenshot(page, "rows-search");
        readable(page, goodsRow(current(pager)));
        // Every platform tab's label must fit on a single line.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = (TextView) shownText(tabs.getTabAt(i).view);
            assertEquals(label.getText() + " wraps", 1, label.getLineCount());
        }
    }

    /** The page the pager shows now (its scroll to that page goes on only as it is drawn). */
    private static View current(ViewPager pager) {
        // The cast fails if the pager's adapter is another type, and getView() is null until the
        // fragment's view exists, which is why callers wrap this in frames.
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * A shown TextView is returned before its children are searched; a hidden one is skipped, but
     * its children are still searched if it is a group.
     */
    private static View shownText(View v) {
        if (v instanceof TextView && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = shownText(((ViewGroup) v).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    /** Server tabs whose links are themes show each its own banner picture and goods rows. */
    @Test
    public void themeTabShowsItsBannerAndGoods() throws Exception {
        // A second theme is added to the config, holding only goods 700002.
        StubServer.state().config().getAsJsonArray("themes").add(JsonParser.parseString(
                "{\"id\": \"2\", \"title\": \"开学季\", \"img\": \"{base}img/theme2.png\", \"colourA\": \"#2266CC\", \"goodsIds\": [\"700002\"]}"));
        String[][] themes = {{"1", "年货节", "番茄保温杯", "机械键盘"}, {"2", "开学季", "机械键盘", "番茄保温杯"}}; // id, tab, shown, not shown
        for (String[] theme : themes) {
            // Server tabs go at positions 10 plus the theme id, so theme "1" is tab 11 and theme
            // "2" is tab 12. Each tab's link names its theme's id.
            AppStart.serverTab(10 + Integer.parseInt(theme[0]), theme[1], "{\"parent\":\"Theme\",\"android\":\"" + theme[0] + "\",\"name\":\"" + theme[1] + "\"}");
        }
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        for (String[] theme : themes) {
            AppStart.tab(main, theme[1]);
            assertTrue(frames(() -> {
                View banner = shown(root, "xBanner");
                // Both the banner's picture and the theme's own goods must be in before the checks
                // below run.
                return banner instanceof ViewGroup && shownImage(banner) != null && texts(shown(root, "rvList")).contains(theme[2]);
            }));
            assertTrue(shownImage(shown(root, "xBanner")).getHeight() > 0);
            // The other theme's goods must be absent, so each tab lists only the goods of its own
            // theme.
            assertTrue(!texts(shown(root, "rvList")).contains(theme[3]));
            AppRun.screenshot(root, "rows-theme-tab-" + theme[0]);
        }
    }

    /** The Kaola tab's goods rows show their picture beside their title, four rows or more a screen. */
    @Test
    public void kaolaTabRowsShowPictureBesideTitle() throws Exception {
        // The tab's link is parent Primordial with android code "62".
        AppStart.serverTab(12, "考拉", "{\"parent\":\"Primordial\",\"android\":\"62\",\"name\":\"考拉\"}");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "考拉");
        View root = main.getWindow().getDecorView();
        // The first list row is waited on together with its iv_img, because a laid-out row can
        // still be one without that picture.
        assertTrue(frames(() -> goodsRowIn(shown(root, "rvList")) != null && goodsRowIn(shown(root, "rvList")).findViewById(id("iv_img")) != null));
        View row = goodsRowIn(shown(root, "rvList")), img = row.findViewById(id("iv_img")), name = row.findViewById(id("tv_name"));
        // Four rows must fit in the window's height; at 1280 px each row may be 320 px at most.
        // The picture must also end before the name begins.
        assertTrue(row.getHeight() * 4 <= root.getHeight() && at(img)[0] + img.getWidth() <= at(name)[0]);
        AppRun.screenshot(root, "rows-kaola-tab");
    }

    /** The home's shake-coupon strip shows each coupon goods' picture above its title, its 券 and its price. */
    @Test
    public void shakeCouponStripShowsPictureAboveTitleCouponAndPrice() throws Exception {
        // A ShakeCoupon module with showType "1" is added to the home's modules.
        StubServer.state().config().getAsJsonArray("shopUI").add(JsonParser.parseString("{\"type\": \"ShakeCoupon\", \"box\": {\"showType\": \"1\"}}"));
        // tb is emptied and refilled below, so rest keeps a full copy of the old list to append
        // after the two new goods.
        com.google.gson.JsonArray tb = StubServer.state().goods("TB"), rest = tb.deepCopy(); // the new goods first in the strip
        JsonObject goods = rest.get(0).getAsJsonObject().deepCopy();
        goods.addProperty("goodsId", "600777");
        goods.addProperty("title", "摇券新品 海苔");
        goods.addProperty("couponPrice", "7");
        // Copied from the new goods, so it keeps couponPrice 7 and differs only in id, title and
        // prices.
        JsonObject big = goods.deepCopy(); // a four-digit price
        big.addProperty("goodsId", "600778");
        big.addProperty("title", "摇券大件 冰箱");
        big.addProperty("originalPrice", "2299.00");
        big.addProperty("actualPrice", "2096.73");
        big.addProperty("commissionRate", "0");
        while (tb.size() > 0) tb.remove(0);
        tb.add(goods);
        tb.add(big);
        tb.addAll(rest);
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        // Both the new title and the four-digit price must be shown before the strip is searched.
        assertTrue(frames(() -> texts(root).contains("摇券新品 海苔") && texts(root).contains("2096.73")));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, "摇券新品 海苔", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches the same title in goods lists; keeping only views whose
        // parent holds tv_coupon leaves the strip's cell.
        found.removeIf(v -> ((View) v.getParent()).findViewById(id("tv_coupon")) == null); // the strip's cell, not a goods list's row
        View title = found.get(0), row = (View) title.getParent(), img = row.findViewById(id("img")), coupon = row.findViewById(id("tv_coupon"));
        // Top to bottom: the picture ends above the title, then the coupon, then the money group.
        assertTrue(at(img)[1] + img.getHeight() <= at(title)[1] && at(title)[1] < at(coupon)[1] && at(coupon)[1] < at(row.findViewById(id("gmtMoney")))[1]);
        // ¥7 comes from couponPrice "7" set above.
        assertTrue(texts(coupon), texts(coupon).contains("券") && texts(coupon).contains("¥7"));
        AppRun.screenshot((View) row.getParent().getParent(), "rows-shake-coupon");
        android.view.ViewGroup strip = (android.view.ViewGroup) row.getParent(); // each price on one line, ¥117.71 and ¥2096.73 too
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView price = strip.getChildAt(i).findViewById(id("tvPrice"));
            // The price's own text is the assert message, so a wrapping price names itself when it
            // fails.
            assertEquals(price.getText().toString(), 1, price.getLineCount());
        }
        View cell = row; // the cell opens its goods
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        AppRun.tap(cell);
        Activity detail = opened("com.app.mall.ui.HdkShopGoodsDetailComActivity");
        // The detail screen is given the tapped goods' id in its "id" extra.
        assertEquals("600777", detail.getIntent().getStringExtra("id"));
        assertTrue(frames(() -> texts(detail.getWindow().getDecorView()).contains("摇券新品 海苔")));
        AppRun.screenshot(detail.getWindow().getDecorView(), "rows-shake-coupon-detail");
    }

    /**
     * An image counts only with a drawable and a width, so an ImageView still waiting for its
     * picture is passed over.
     */
    private static View shownImage(View v) {
        if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() != null && v.getWidth() > 0) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = shownImage(((ViewGroup) v).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * Takes the list's first child once it has a height; anything that is not a RecyclerView, null
     * included, gives null.
     */
    private static View goodsRowIn(View list) {
        return list instanceof RecyclerView && ((RecyclerView) list).getChildCount() > 0
                && ((RecyclerView) list).getChildAt(0).getHeight() > 0 ? ((RecyclerView) list).getChildAt(0) : null;
    }

    /**
     * A DIY page's goods list shows its rows at a height, and its navigation menu shows each label in its own
     * cell.
     */
    @Test
    public void diyPageShowsItsGoodsRowsAndNavigationLabels() throws Exception {
        // Page "7" of the config's pages is the page the router opens below with id "7".
        JsonObject page7 = StubServer.state().config().getAsJsonObject("pages").getAsJsonObject("7");
        com.google.gson.JsonArray modules = new com.google.gson.JsonArray();
        // The navigation menu is put first, with three entries and a box number of "4".
        modules.add(JsonParser.parseString("{\"type\": \"NavigationMenu\", \"box\": {\"number\": \"4\", "
                + "\"background\": \"#FFFFFF\"}, \"list\": [{\"img\": \"{base}img/nav_subsidy.png\", \"text\": \"百亿补贴\"}, "
                + "{\"img\": \"{base}img/nav_coupon.png\", \"text\": \"现金券\"}, {\"img\": \"{base}img/nav_free.png\", \"text\": \"免单专区\"}]}"));
        // The page's own modules follow the menu, so each of them moves one place on: index 3 is
        // now the page's third module.
        modules.addAll(page7.getAsJsonArray("modules"));
        // That module's list is replaced by two entries whose links carry android codes "9" and
        // "11".
        modules.get(3).getAsJsonObject().add("list", JsonParser.parseString("[{\"title\": \"京东\", \"url\": {\"android\": \"9\"}}, "
                + "{\"title\": \"拼多多\", \"url\": {\"android\": \"11\"}}]"));
        page7.add("modules", modules);
        // The phone login comes before the main screen starts.
        AppRun.login("13800000001");
        AppStart.main();
        // The page is opened through its ARouter path, and opened() then builds the activity from
        // the intent this produced.
        ARouter.getInstance().build("/app/MallSecondPageActivity").withString("id", "7").navigation();
        Activity page = opened("com.bribevex.tomato.login.view.MallSecondPageActivity");
        View root = page.getWindow().getDecorView();
        assertTrue(frames(() -> {
            View pager = shown(root, "viewTabPager");
            return pager != null && pager.getHeight() > 0 && goodsRow(pager) != null;
        }));
        TextView[] labels = new TextView[3];
        String[] words = {"百亿补贴", "现金券", "免单专区"};
        // All three labels are looked up again on each frame, and the wait ends once the last one
        // is laid out.
        assertTrue(frames(() -> {
            for (int i = 0; i < 3; i++) labels[i] = (TextView) find(root, words[i]);
            return labels[2] != null && labels[2].getWidth() > 0;
        }));
        // Each label must end at or before the next one begins, so no two share a cell.
        for (int i = 1; i < 3; i++) assertTrue(at(labels[i - 1])[0] + labels[i - 1].getWidth() <= at(labels[i])[0]);
        // The text's painted width must fit the view's width, or the label would be cut off.
        for (TextView label : labels) assertTrue(label.getPaint().measureText(label.getText().toString()) <= label.getWidth());
        AppRun.screenshot(root, "rows-diy-page");
        ((RecyclerView) shown(root, "rvList")).scrollToPosition(((RecyclerView) shown(root, "rvList")).getAdapter().getItemCount() - 1);
        // Never true, so this idles frames for as long as runUntil allows, letting the scroll and
        // any page it loads settle; its result is ignored.
        frames(() -> false);
        AppRun.screenshot(root, "rows-diy-page-goods");
    }

    /**
     * Unlike holding(), this needs the whole text to equal the word, so "现金券" does not match a
     * longer text that contains it.
     */
    private static View find(View v, String word) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(word)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), word);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The home category tabs show each name apart, with a small indicator under the chosen one. */
    @Test
    public void homeCategoryTabsShowEachNameApart() throws Exception {
        // A category bar with three tabs: the home page and two Taobao categories, with codes "3"
        // and "4".
        StubServer.state().config().getAsJsonArray("shopUI").add(JsonParser.parseString("{\"type\": \"HeadCategoryBar\", \"box\": {}, \"list\": ["
                + "{\"type\": \"1\", \"text\": \"首页\", \"url\": {\"parent\": \"Primordial\", \"name\": \"首页\"}},"
                + "{\"type\": \"1\", \"text\": \"居家\", \"url\": {\"parent\": \"TaoBaoClass\", \"android\": \"3\", \"name\": \"居家\"}},"
                + "{\"type\": \"1\", \"text\": \"电子数码\", \"url\": {\"parent\": \"TaoBaoClass\", \"android\": \"4\", \"name\": \"电子数码\"}}]}"));
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        TextView[] tabs = new TextView[3];
        String[] words = {"首页", "居家", "电子数码"};
        assertTrue(frames(() -> {
            for (int i = 0; i < 3; i++) tabs[i] = (TextView) find(root, words[i]);
            return tabs[2] != null && tabs[2].getWidth() > 0;
        }));
        // A strict < here, unlike the DIY labels: each pair of names needs at least one pixel of
        // gap.
        for (int i = 1; i < 3; i++) assertTrue(at(tabs[i - 1])[0] + tabs[i - 1].getWidth() < at(tabs[i])[0]);
        for (TextView tab : tabs) assertTrue(tab.getPaint().measureText(tab.getText().toString()) <= tab.getWidth());
        View indicator = ((View) tabs[0].getParent()).findViewById(id("v_inditor"));
        // The indicator must be no wider than the first tab and shorter than half its height
        // (integer division, so a 41 px tab allows under 20 px).
        assertTrue(indicator.isShown() && indicator.getWidth() < tabs[0].getWidth() + 1 && indicator.getHeight() < tabs[0].getHeight() / 2);
        AppRun.screenshot(root, "rows-home-tabs");
    }

    /** The first shown text view under v whose text holds the word. */
    private static TextView holding(View v, String word) {
        // The match is by containment, so a title inside a longer text is still found.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(word)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView hit = holding(((ViewGroup) v).getChildAt(i), word);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that holds the view. */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** A Taobao goods of that id and title with a ¥20 coupon, first in its list, in the given server lists. */
    private static void newGoods(String id, String title, String... lists) {
        // The new goods copies the first Taobao goods and gets its own id, title, a coupon of "20"
        // and the given list names.
        com.google.gson.JsonArray all = StubServer.state().goods("TB"), tags = new com.google.gson.JsonArray();
        JsonObject g = all.get(0).getAsJsonObject().deepCopy();
        g.addProperty("goodsId", id);
        g.addProperty("title", title);
        g.addProperty("couponPrice", "20");
        // With no names given, lists is an empty array.
        for (String l : lists) tags.add(l);
        g.add("lists", tags);
        // g is appended and then moved to the front. [a, b, c] becomes [a, b, c, g], the loop
        // shifts it to [a, a, b, c], and set(0) gives [g, a, b, c].
        all.add(g);
        for (int i = all.size() - 1; i > 0; i--) all.set(i, all.get(i - 1));
        all.set(0, g);
    }

    /** The label reads just left of the figure, on its line. */
    private static void labelled(View row, String label, View figure) {
        // The label is found by its exact text, and may be at most 20 px left of the figure. Its
        // top may differ from the figure's top by less than the figure's height.
        View l = find(row, label);
        assertTrue(label + " beside " + ((TextView) figure).getText(), l != null && at(l)[0] + l.getWidth() <= at(figure)[0]
                && at(figure)[0] - at(l)[0] - l.getWidth() < 20 && Math.abs(at(l)[1] - at(figure)[1]) < figure.getHeight());
    }

    /** A Taobao detail page's 猜你喜欢 shows three goods a row, each picture above its title, 券 and 赚 by their figures. */
    @Test
    public void detailGuessLikeShowsPicturesAboveLabelledFigures() throws Exception {
        // The goods is put in both the "main" and "cnxh" lists, so it shows on the home and in the
        // detail page's list.
        newGoods("600901", "猜你新品 保温杯", "main", "cnxh");
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        assertTrue(frames(() -> holding(shown(root, "vp_goods_container"), "猜你新品 保温杯") != null));
        View hit = holding(shown(root, "vp_goods_container"), "猜你新品 保温杯");
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        AppRun.tap(hit);
        Activity page = opened("com.app.mall.ui.DtkShopGoodsDetailActivity");
        RecyclerView likes = page.findViewById(id("mallFirseIndexList"));
        // More than two cells are needed so the first pair's side-by-side check below has cells to
        // compare.
        assertTrue(frames(() -> likes.getChildCount() > 2 && holding(likes, "猜你新品 保温杯") != null));
        View cell = rowOf(holding(likes, "猜你新品 保温杯")), img = cell.findViewById(id("img")), title = cell.findViewById(id("tvTitle"));
        // The first two cells share a row: the second begins where the first ends or later.
        assertTrue(at(likes.getChildAt(0))[0] + likes.getChildAt(0).getWidth() <= at(likes.getChildAt(1))[0]);
        assertTrue(at(img)[1] + img.getHeight() <= at(title)[1] && at(title)[1] < at(cell.findViewById(id("gmtMoney")))[1]);
        // Each figure must have its label just before it on the same line.
        labelled(cell, "券", cell.findViewById(id("tvTicketCount")));
        labelled(cell, "赚", cell.findViewById(id("tvGetCount")));
        AppRun.screenshot(likes, "rows-detail-guess-like");
    }

    /** The ranking tab's rows show the picture beside the title; a brand shows its name and word above its goods. */
    @Test
    public void rankingAndBrandRowsShowTheirPictureBesideTheirTexts() throws Exception {
        // Each newGoods call puts its goods first, so after these two the list begins with 600904
        // and then 600903.
        newGoods("600903", "排行新品 晾衣架", "rank");
        newGoods("600904", "品牌新品 空气炸锅", "brand");
        // get(0) is therefore 600904, so the new shop name belongs to the brand's new goods.
        StubServer.state().goods("TB").get(0).getAsJsonObject().addProperty("shopName", "新品牌旗舰店");
        // The ranking tab goes at position 13, with link code "14".
        AppStart.serverTab(13, "排行榜", "{\"parent\":\"Primordial\",\"android\":\"14\",\"name\":\"排行榜\"}");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "排行榜");
        View root = main.getWindow().getDecorView();
        assertTrue(frames(() -> holding(root, "排行新品 晾衣架") != null));
        // The ranking row holding the new title, and its picture.
        View row = rowOf(holding(root, "排行新品 晾衣架")), img = row.findViewById(id("img"));
        assertTrue(at(img)[0] + img.getWidth() <= at(row.findViewById(id("tvTitle")))[0]);
        labelled(row, "赚", row.findViewById(id("tv_commission")));
        AppRun.screenshot(root, "rows-ranking-tab");

        // the page of the home marquee's jump (code 9): the brands
        ARouter.getInstance().build("/app/MallSecondPageActivity").withSerializable("entity", com.frame.core.utils.GsonUtils.parseJSON(
                "{\"parent\":\"Primordial\",\"android\":\"9\",\"name\":\"淘宝\"}", com.frame.core.entity.ToActivityEntity.class)).navigation();
        // The routed page is opened and its decor view kept as the brands screen.
        View brands = opened("com.bribevex.tomato.login.view.MallSecondPageActivity").getWindow().getDecorView();
        assertTrue(frames(() -> holding(brands, "新品牌旗舰店") != null && holding(brands, "品牌新品 空气炸锅") != null));
        View brand = rowOf(holding(brands, "新品牌旗舰店")), name = brand.findViewById(id("tvShopName")), go = brand.findViewById(id("tvGo"));
        // rowOf stops at the nearest RecyclerView, so this is the goods row inside the brand's own
        // list, not the brand row.
        View goods = rowOf(holding(brand, "品牌新品 空气炸锅"));
        assertEquals("品牌精选", ((TextView) go).getText().toString());
        // The name must end before 品牌精选 begins, and sit wholly above the goods row.
        assertTrue(at(name)[0] + name.getWidth() <= at(go)[0] && at(name)[1] + name.getHeight() <= at(goods)[1]);
        // Inside the goods row, the picture ends above the title.
        assertTrue(at(goods.findViewById(id("img")))[1] + goods.findViewById(id("img")).getHeight() <= at(goods.findViewById(id("tvTitle")))[1]);
        AppRun.screenshot(brands, "rows-brands");
    }

    /** A home group card whose no-win reward is a coupon (sent as 2.0) names that coupon in both its lines. */
    @Test
    public void groupCardNamesItsNoWinCouponInBothLines() throws Exception {
        // The first group pool from the config is edited in place.
        JsonObject pool = StubServer.state().config().getAsJsonArray("groupPools").get(0).getAsJsonObject();
        // Sent as the number 2.0, not the string "2".
        pool.addProperty("noWinIsCoupon", 2.0);
        pool.addProperty("redMoney", "100");
        // couponMoney "500" is expected back as 5.00 in both texts below, a factor of 100.
        pool.add("noWinCouponTask", JsonParser.parseString("{\"couponMoney\": \"500\"}"));
        com.google.gson.JsonArray ui = StubServer.state().config().getAsJsonArray("shopUI");
        // The last home module is replaced by a ShoppingTogether module with showType "2".
        ui.set(ui.size() - 1, JsonParser.parseString("{\"type\": \"ShoppingTogether\", \"box\": {\"showType\": \"2\"}}"));
        View root = AppStart.main().getWindow().getDecorView();
        assertTrue(frames(() -> holding(root, "耳机拼团") != null));
        View card = rowOf(holding(root, "耳机拼团"));
        assertEquals("3人成团,0人拼中,未拼得5.00补贴券", ((TextView) card.findViewById(id("tvNum"))).getText().toString());
        assertEquals("若未拼中得补贴补贴券¥5.00", ((TextView) card.findViewById(id("tv_commission"))).getText().toString());
    }

    /** A plate tab's row shows its title before its price, its coupon as 券 ¥20 and its earning as 赚. */
    @Test
    public void plateRowsLabelTheirCouponAndEarning() throws Exception {
        // No list names are given, so the goods is reached only through the plate's goodsIds
        // below.
        newGoods("600905", "板块新品 电饭煲");
        StubServer.state().config().getAsJsonArray("plates").get(0).getAsJsonObject().getAsJsonArray("goodsIds").add("600905");
        // The plate tab goes at position 14, with parent Commodity and code "1".
        AppStart.serverTab(14, "好物板块", "{\"parent\":\"Commodity\",\"android\":\"1\",\"name\":\"好物板块\"}");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "好物板块");
        View root = main.getWindow().getDecorView();
        assertTrue(frames(() -> holding(root, "板块新品 电饭煲") != null));
        View row = rowOf(holding(root, "板块新品 电饭煲")), title = row.findViewById(id("tvTitle"));
        assertTrue(at(row.findViewById(id("img")))[0] + row.findViewById(id("img")).getWidth() <= at(title)[0]);
        assertTrue(at(title)[1] < at(row.findViewById(id("gmtMoney")))[1]);
        // The replace folds " |  | " into " | ", so one empty piece in the coupon group does not
        // change the match; ¥20 comes from newGoods' couponPrice.
        assertEquals("券 | ¥20 | ", texts(row.findViewById(id("tv_couponmoney"))).replace(" |  | ", " | "));
        String earning = texts(row.findViewById(id("tv_commission")));
        // The earning must start with 赚 and must not contain 20, so it is not showing the coupon's
        // amount.
        assertTrue(earning, earning.startsWith("赚 | ") && !earning.contains("20"));
        AppRun.screenshot(root, "rows-plate-tab");
    }
}
