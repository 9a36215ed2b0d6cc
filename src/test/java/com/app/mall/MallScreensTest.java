package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.bribevex.tomato.AppRun.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The mall's screens from the main screen, as a user taps and types, on goods added to the stand-in server: the home
 * tab's goods lists, the Douyin tab, the Taobao category sort bar, the search screen, the share pages and the city
 * choice of the local-life tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        AppRun.stop(); // each test starts on the data file's state: the goods another test added stay out
        AppRun.server();
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private MainActivity main() {
        return AppRun.createPastExit(Robolectric.buildActivity(MainActivity.class)).start().postCreate(null).resume().visible().get();
    }

    /** The screen of that name the app asked to start, started (other screens it started are passed over). */
    private Activity opened(String name) throws Exception {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("nothing was started", intent);
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals("com.app.mall.ui." + name));
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }


    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static boolean frames(java.util.function.BooleanSupplier done) {
        return AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    private static void await(View root, String... words) {
        assertTrue("no " + String.join(", ", words) + " in: " + texts(root), frames(() -> {
            String shown = texts(root);
            for (String w : words) if (!shown.contains(w)) return false;
            return true;
        }));
    }

    private static int count(String text, String word) {
        return text.split(java.util.regex.Pattern.quote(word), -1).length - 1;
    }

    /** Adds n goods to the server's platform list, copies of its first goods under new ids, titles and prices. */
    private static JsonObject[] addGoods(String platform, int n, String title, String idKey, String titleKey, String priceKey) {
        JsonArray goods = StubServer.state().goods(platform);
        JsonObject first = goods.get(0).getAsJsonObject();
        JsonObject[] added = new JsonObject[n];
        for (int i = 1; i <= n; i++) {
            JsonObject g = first.deepCopy();
            g.addProperty(idKey, "9" + title.hashCode() % 1000 + i);
            g.addProperty(titleKey, title + " " + i);
            g.addProperty(priceKey, String.valueOf("min_group_price".equals(priceKey) ? 1000 + 100 * i : 10 + i)); // PDD's is in fen
            goods.add(g);
            added[i - 1] = g;
        }
        return added;
    }

    /** The page the pager shows now. */
    private static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    /** Taps the first shown text holding the word, at its nearest clickable parent. */
    private static void tap(View root, String word) {
        View hit = find(root, word);
        assertNotNull("no " + word + " in: " + texts(root), hit);
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        AppRun.tap(hit);
    }

    private static View find(View v, String word) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(word)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), word);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The home tab's bottom goods list shows the new goods with a height, and scrolling it loads the next page. */
    @Test
    public void homeGoodsListShowsNewGoodsAndLoadsMoreOnScroll() throws Exception {
        addGoods("TB", 25, "新品番茄杯", "goodsId", "title", "actualPrice");
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        assertTrue(frames(() -> shown(root, "vp_goods_container") != null && current((ViewPager) shown(root, "vp_goods_container")) != null
                && shown(current((ViewPager) shown(root, "vp_goods_container")), "rvList") != null));
        RecyclerView list = (RecyclerView) shown(current((ViewPager) shown(root, "vp_goods_container")), "rvList");
        // the rows themselves (the adapter's count holds its empty view and load-more row), asked afresh: a new
        // answer replaces the adapter's list
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(frames(() -> !rows.getData().isEmpty()));
        assertTrue(list.getHeight() > 0);
        int before = rows.getData().size();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(list, "新品番茄杯"); // the list's own rows, not the home modules that roll every goods through
        AppRun.screenshot(root, "mall-home-lists");
        assertTrue(frames(() -> rows.getData().size() > before));
    }

    /** The home's 京东 goods tab lists the JD goods (new ones here), none of the Taobao list. */
    @Test
    public void homeJdTabListsTheJdGoods() throws Exception {
        addGoods("JD", 2, "京东新品 空气净化器", "skuId", "skuName", "price");
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        assertTrue(frames(() -> shown(root, "rcy_sub_tabs") != null && find(shown(root, "rcy_sub_tabs"), "京东好物") != null));
        tap(shown(root, "rcy_sub_tabs"), "京东好物");
        ViewPager pager = (ViewPager) shown(root, "vp_goods_container");
        View[] page = new View[1]; // the JD goods page of the pager
        assertTrue(frames(() -> pager.getCurrentItem() == 1 && (page[0] = jdPage(main.getSupportFragmentManager())) != null
                && texts(page[0]).contains("京东新品 空气净化器 2")));
        ((com.google.android.material.appbar.AppBarLayout) shown(root, "app_bar_layout")).setExpanded(false, false); // dragged up
        AppRun.runUntil(() -> false, 300);
        AppRun.screenshot(root, "mall-home-jd-tab");
        String shown = texts(page[0]);
        assertTrue(shown, shown.contains("京东自营 电饭煲 4L") && !shown.contains("番茄保温杯") && !shown.contains("纯棉毛巾"));
    }

    /** The view of the JD goods page among the fragments (and theirs), once made. */
    private static View jdPage(androidx.fragment.app.FragmentManager fragments) {
        for (androidx.fragment.app.Fragment f : fragments.getFragments()) {
            View hit = f instanceof com.app.mall.ui.fragment.JdShopGoodsListFragment ? f.getView() : jdPage(f.getChildFragmentManager());
            if (hit != null) return hit;
        }
        return null;
    }

    /** The home's modules start at the top of their block, each module row's background holds its list;
     * the background-picture home frames its search box around the rolling words. */
    @Test
    public void homeModulesLeaveNoBlankStripsAndThePictureHomeFramesItsSearch() throws Exception {
        View root = main().getWindow().getDecorView();
        assertTrue(frames(() -> shown(root, "mallFirseIndexList") != null && texts(shown(root, "mallFirseIndexList")).contains("现金券")));
        View modules = shown(root, "mallFirseIndexList");
        assertEquals("blank above the modules", 0, modules.getTop());
        View menu = find(modules, "现金券");
        while (menu instanceof View && menu.getId() != id("ll_bg")) menu = menu.getParent() instanceof View ? (View) menu.getParent() : null;
        assertNotNull("the menu row's background holds no entries", menu);
        StubServer.state().config().getAsJsonArray("shopUI").get(1).getAsJsonObject().getAsJsonObject("box").addProperty("img", "{base}img/banner1.png");
        View picture = main().getWindow().getDecorView();
        assertTrue(frames(() -> shown(picture, "iv_mall_bg") != null && shown(picture, "vt_scroll_search") != null));
        View box = shown(picture, "llTopSearchEdit");
        AppRun.screenshot(picture, "mall-picture-home");
        assertFalse("the empty tab strip shows above the search", shown(picture, "lly_root").findViewById(id("rvList")).isShown());
        assertTrue(box.getWidth() > 0 && box.getHeight() > 0 && ((ViewGroup) box).indexOfChild(shown(picture, "vt_scroll_search")) >= 0);
    }

    /** The Douyin tab (android "17") lists the new Douyin goods. */
    @Test
    public void douyinTabListsTheNewGoods() throws Exception {
        AppRun.login("13800000001");
        addGoods("DY", 2, "抖音新品零食", "itemid", "itemtitle", "itemendprice");
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(com.bribevex.tomato.R.id.tabview);
        assertTrue(frames(() -> tabs.getChildCount() > 1));
        View root = main.getWindow().getDecorView();
        tap(tabs, "抖音");
        await(root, "抖音新品零食 1");
        assertTrue(shown(root, "rvList").getHeight() > 0);
        AppRun.screenshot(root, "mall-douyin-tab");
    }

    /** The Taobao category page's sort bar orders the goods by price, up then down. */
    @Test
    public void categorySortBarOrdersByPrice() throws Exception {
        for (JsonObject g : addGoods("TB", 3, "分类新品", "goodsId", "title", "actualPrice")) g.addProperty("cid", "3");
        JsonArray shopUI = StubServer.state().config().getAsJsonArray("shopUI");
        shopUI.add(JsonParser.parseString("{\"type\": \"HeadCategoryBar\", \"box\": {}, \"list\": ["
                + "{\"type\": \"1\", \"text\": \"首页\", \"url\": {\"parent\": \"Primordial\", \"name\": \"首页\"}},"
                + "{\"type\": \"1\", \"text\": \"数码\", \"url\": {\"parent\": \"TaoBaoClass\", \"android\": \"3\", \"name\": \"数码\"}}]}"));
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        await(root, "数码");
        tap(root, "数码");
        await(root, "综合", "价格", "销量");
        View bar = shown(root, "llCheck2");
        // the category page only: the home page beside it rolls goods of every platform through its modules
        View page = (View) bar.getParent().getParent();
        await(page, "分类新品 1"); // the first page is in before the tap
        AppRun.tap(bar);
        assertTrue(frames(() -> {
            String up = texts(page);
            // the server's order of the category ("无线蓝牙耳机" first) is not taken for the sorted one
            return up.contains("分类新品 3") && up.indexOf("分类新品 1") < up.indexOf("分类新品 3")
                    && (!up.contains("无线蓝牙耳机") || up.indexOf("分类新品 3") < up.indexOf("无线蓝牙耳机"));
        }));
        AppRun.screenshot(root, "mall-category-sorted");
        AppRun.tap(bar);
        assertTrue("not cheapest last: " + texts(page), frames(() -> {
            String down = texts(page);
            return down.contains("分类新品 3") && (!down.contains("分类新品 1") || down.indexOf("分类新品 3") < down.indexOf("分类新品 1"));
        }));
    }

    /**
     * The home search bar opens the search on its word; a typed word gets suggestions, lists each
     * match once on the platform's tab and lands in the history, which the user can clear; an empty word is refused.
     */
    @Test
    public void searchListsEachMatchOnceAndKeepsTheWordInTheHistory() throws Exception {
        AppRun.login("13800000001");
        addGoods("TB", 2, "搜索新品杯", "goodsId", "title", "actualPrice");
        addGoods("PDD", 2, "搜索新品杯", "goods_sign", "goods_name", "min_group_price");
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        // the search bar's word, any of those it rolls every 5 s: a second at a time
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts(root).contains("大家都在搜");
        }));
        AppRun.tap(shown(root, "vt_scroll_search"));
        Activity search = opened("SearchShopGoodsListActivity");
        View page = search.getWindow().getDecorView();
        EditText field = search.findViewById(id("etSearch"));
        String first = field.getText().toString();
        ViewPager pager = search.findViewById(id("vpResult"));
        field.setText("搜索新品");
        await(page, "搜索新品杯 1", "搜索新品杯 2");
        AppRun.tap(search.findViewById(id("tvSearch")));
        assertTrue(frames(() -> texts(current(pager)).contains("搜索新品杯 2")));
        frames(() -> false);
        AppRun.screenshot(page, "mall-search-results");
        assertEquals(1, count(texts(current(pager)), "搜索新品杯 1"));
        field.setText("");
        await(page, "历史搜索", "搜索新品", first, "热搜榜");
        AppRun.screenshot(page, "mall-search-history");
        AppRun.tap(search.findViewById(id("tvSearch")));
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        AppRun.tap(search.findViewById(id("tvDelHistory")));
        assertTrue(frames(() -> !texts(page).contains("历史搜索")));
    }

    /**
     * The search bar's word opens the search, and a word searched again before the 全部 tab's first
     * page came (both words match the same goods): that tab and the 淘宝 tab it opened on list each goods once.
     */
    @Test
    public void searchRepeatedBeforeTheFirstPageCameListsEachGoodsOnce() throws Exception {
        AppRun.login("13800000001");
        addGoods("TB", 2, "重搜保温壶", "goodsId", "title", "actualPrice");
        JsonArray words = StubServer.state().config().getAsJsonArray("searchWords");
        words.set(0, JsonParser.parseString("{\"id\":\"9\",\"keyword\":\"重搜保温壶\",\"showSlogan\":\"大家都在搜：重搜保温壶\"}"));
        View root = main().getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> shown(root, "vt_scroll_search") != null && texts(shown(root, "vt_scroll_search")).contains("重搜保温壶")));
        AppRun.tap(shown(root, "vt_scroll_search"));
        Activity search;
        RecyclerView[] all = new RecyclerView[1]; // the 全部 tab's list
        synchronized (StubServer.state()) { // the server answers once the tab asked the bar word's page and the new word's
            search = opened("SearchShopGoodsListActivity");
            assertTrue(frames(() -> (all[0] = ((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager().getFragments()
                    .stream().filter(f -> f instanceof com.frame.common.ui.fragment.SearchAllShopGoodsListFragment && f.getView() != null)
                    .map(f -> (RecyclerView) f.requireView().findViewById(id("rvList"))).findFirst().orElse(null)) != null));
            ((EditText) search.findViewById(id("etSearch"))).setText("重搜保温");
            AppRun.tap(search.findViewById(id("tvSearch")));
        }
        RecyclerView list = all[0];
        ViewPager pager = search.findViewById(id("vpResult"));
        RecyclerView taobao = current(pager).findViewById(id("rvList")); // the tab it opened on, which asks the same search
        assertTrue(frames(() -> texts(list).contains("重搜保温壶 2") && texts(taobao).contains("重搜保温壶 2")));
        AppRun.settle();
        AppRun.screenshot(search.getWindow().getDecorView(), "mall-search-again-taobao-tab");
        assertEquals(java.util.Arrays.asList("重搜保温壶 1", "重搜保温壶 2"), titles(taobao));
        pager.setCurrentItem(0, false); // the 全部 tab
        assertTrue(frames(() -> list.isShown() && loc(list)[0] == 0));
        AppRun.screenshot(search.getWindow().getDecorView(), "mall-search-again-all-tab");
        assertEquals(java.util.Arrays.asList("重搜保温壶 1", "重搜保温壶 2"), titles(list));
    }

    /**
     * On the 全部 tab, a new word after a short list, a word searched a second time and a word with two
     * pages list each goods once, and scrolling down appends page 2.
     */
    @Test
    public void searchAllTabListsEachGoodsOnceAfterANewWordAndPagesOn() throws Exception {
        AppRun.login("13800000001");
        addGoods("TB", 2, "换词雪莲", "goodsId", "title", "actualPrice");
        addGoods("TB", 12, "换词抹布", "goodsId", "title", "actualPrice");
        StubServer.state().config().getAsJsonArray("searchWords")
                .set(0, JsonParser.parseString("{\"id\":\"9\",\"keyword\":\"换词雪莲\",\"showSlogan\":\"大家都在搜：换词雪莲\"}"));
        View root = main().getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> shown(root, "vt_scroll_search") != null && texts(shown(root, "vt_scroll_search")).contains("换词雪莲")));
        AppRun.tap(shown(root, "vt_scroll_search"));
        Activity search = opened("SearchShopGoodsListActivity");
        ViewPager pager = search.findViewById(id("vpResult"));
        pager.setCurrentItem(0, false); // the 全部 tab
        RecyclerView list = ((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.frame.common.ui.fragment.SearchAllShopGoodsListFragment).findFirst().get().requireView().findViewById(id("rvList"));
        assertTrue(frames(() -> list.isShown() && loc(list)[0] == 0));
        java.util.List<String> snow = java.util.Arrays.asList("换词雪莲 1", "换词雪莲 2"), cloth = new java.util.ArrayList<>();
        for (int i = 1; i <= 12; i++) cloth.add("换词抹布 " + i);
        String[] words = {"换词雪莲", "换词抹布", "换词雪莲", "换词雪莲", "换词抹布"};
        Runnable calm = () -> AppRun.runUntil(() -> { // 2 s of frames, in which a second ask would come
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return false;
        }, 2000);
        for (String word : words) {
            ((EditText) search.findViewById(id("etSearch"))).setText(word);
            AppRun.tap(search.findViewById(id("tvSearch")));
            java.util.List<String> page = word.equals("换词雪莲") ? snow : cloth.subList(0, 10);
            assertTrue(frames(() -> titles(list).containsAll(page)));
            calm.run();
            assertEquals(word, page, titles(list));
        }
        AppRun.screenshot(search.getWindow().getDecorView(), "mall-search-all-tab-new-word");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(frames(() -> titles(list).size() >= 12));
        calm.run();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(list, "换词抹布 12", "没有更多了");
        AppRun.screenshot(search.getWindow().getDecorView(), "mall-search-all-tab-page-2");
        assertEquals(cloth, titles(list));
    }

    private static int[] loc(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at;
    }

    /** The goods titles a search list holds (its ad tiles passed over). */
    private static java.util.List<String> titles(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            Object g = row instanceof com.frame.common.entity.GoodsEntityWithAd ? ((com.frame.common.entity.GoodsEntityWithAd<?>) row).getGoodsData() : row;
            if (g instanceof com.frame.core.entity.Goods) out.add(((com.frame.core.entity.Goods) g).getTitle());
            if (g instanceof com.frame.common.entity.DtkGoodsEntity) out.add(((com.frame.common.entity.DtkGoodsEntity) g).getTitle());
        }
        return out;
    }

    /** A search-bar word that names a platform opens the search on that platform's tab. */
    @Test
    public void searchBarWordOpensItsPlatform() throws Exception {
        addGoods("PDD", 1, "拼团蓝牙耳机", "goods_sign", "goods_name", "min_group_price");
        JsonArray words = StubServer.state().config().getAsJsonArray("searchWords");
        words.add(words.remove(0)); // the platform's word (耳机, on PDD) first: the bar shows it at once
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        boolean shows = AppRun.runUntil(() -> {
            View bar = shown(root, "vt_scroll_search");
            return bar != null && ((TextView) ((android.widget.TextSwitcher) bar).getCurrentView()).getText().toString().contains("耳机");
        });
        assertTrue(AppRun.texts(root), shows);
        AppRun.tap(shown(root, "vt_scroll_search"));
        Activity search = opened("SearchShopGoodsListActivity");
        ViewPager pager = search.findViewById(id("vpResult"));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(frames(() -> current(pager) != null && texts(current(pager)).contains("拼团蓝牙耳机 1")));
        assertEquals("耳机", ((EditText) search.findViewById(id("etSearch"))).getText().toString());
    }

    /** The home marquee rolls a new order's line beside its picture; a tap opens the marquee's page (link code 9). */
    @Test
    public void homeMarqueeRollsANewOrderBesideItsPictureAndATapOpensItsPage() throws Exception {
        AppRun.login("13800000001");
        JsonObject order = StubServer.state().list("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("id", "9901");
        order.addProperty("goodsName", "跑马灯紫砂壶");
        StubServer.state().list("orders").add(order);
        View root = main().getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View bar = shown(root, "index_msg_title");
            return bar != null && texts(((android.widget.TextSwitcher) bar).getCurrentView()).contains("跑马灯紫砂壶");
        }));
        View bar = shown(root, "index_msg_title"), picture = ((View) bar.getParent()).findViewById(id("imgLeft"));
        int[] words = new int[2], left = new int[2];
        bar.getLocationInWindow(words);
        picture.getLocationInWindow(left);
        assertTrue("the picture is not beside the words", left[0] + picture.getWidth() <= words[0]
                && left[1] < words[1] + bar.getHeight() && words[1] < left[1] + picture.getHeight());
        AppRun.screenshot(root, "mall-home-marquee");
        while (shadowOf(app).getNextStartedActivity() != null) { }
        AppRun.tap(bar);
        assertEquals("com.bribevex.tomato.login.view.MallSecondPageActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The search bar shows the server's first word at once, centred in the bar, and a tap searches it at once. */
    @Test
    public void searchBarShowsItsFirstWordAtOnceAndATapSearchesIt() throws Exception {
        JsonArray words = StubServer.state().config().getAsJsonArray("searchWords");
        JsonArray kept = words.deepCopy();
        while (words.size() > 0) words.remove(0);
        words.add(JsonParser.parseString("{\"id\":\"9\",\"keyword\":\"保鲜盒\",\"showSlogan\":\"大家都在搜：保鲜盒\"}"));
        words.addAll(kept);
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        // the clock stands still: no roll of the bar may bring the word
        assertTrue(AppRun.runUntil(() -> shown(root, "vt_scroll_search") != null
                && texts(shown(root, "vt_scroll_search")).contains("大家都在搜：保鲜盒")));
        android.widget.TextSwitcher bar = (android.widget.TextSwitcher) shown(root, "vt_scroll_search");
        TextView word = (TextView) bar.getCurrentView();
        AppRun.screenshot(root, "mall-search-bar");
        int middle = word.getTop() + word.getTotalPaddingTop() + word.getLayout().getHeight() / 2; // the words' own middle
        assertTrue(middle + " in " + bar.getHeight(), Math.abs(middle - bar.getHeight() / 2) <= 2);
        AppRun.tap(bar);
        assertEquals("保鲜盒", ((EditText) opened("SearchShopGoodsListActivity").findViewById(id("etSearch"))).getText().toString());
    }

    /** The JD share page shows the share text with the user's link, saves the poster and shares it to Moments. */
    @Test
    public void jdSharePageSharesTheLinkAndSavesThePoster() throws Exception {
        AppRun.login("13800000001");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mall/JDShopGoodsDetailShareActivity")
                .withString("id", "700001").navigation();
        Activity share = opened("JDShopGoodsDetailShareActivity");
        View page = share.getWindow().getDecorView();
        await(page, "京东自营 电饭煲 4L", "预估佣金");
        TextView text = share.findViewById(id("tv_share_content"));
        assertTrue(frames(() -> text.getText().toString().contains("http")));
        AppRun.screenshot(page, "mall-share-jd");
        AppRun.tap(share.findViewById(id("tvSave")));
        assertTrue(frames(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存至SD卡")));
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tap(page, "朋友圈");
        assertTrue(frames(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sent.getStringExtra("Kdescription").contains("京东自营 电饭煲 4L"));
    }

    /** The local-life tab's city opens the city choice; the tapped city comes back to the tab. */
    @Test
    public void chosenCityReachesTheLocalLifeTab() throws Exception {
        AppStart.serverTab(9, "吃喝玩乐", "{\"parent\":\"Primordial\",\"android\":\"48\",\"name\":\"吃喝玩乐\"}");
        JsonObject city = new JsonObject();
        city.addProperty("cityName", "成都市");
        city.addProperty("disCityName", "成都");
        city.addProperty("lat", "30.572800");
        city.addProperty("lng", "104.066800");
        StubServer.state().config().getAsJsonArray("cities").add(city);
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(com.bribevex.tomato.R.id.tabview);
        assertTrue(frames(() -> tabs.getChildCount() > 0 && texts(tabs).contains("吃喝玩乐")));
        for (int i = 0; i < tabs.getChildCount(); i++) if (texts(tabs.getChildAt(i)).contains("吃喝玩乐")) AppRun.tap(tabs.getChildAt(i));
        View root = main.getWindow().getDecorView();
        assertTrue(frames(() -> shown(root, "tvArea") != null));
        AppRun.tap(shown(root, "tvArea"));
        Activity choose = opened("ChooseCityActivity");
        View page = choose.getWindow().getDecorView();
        await(page, "成都");
        AppRun.screenshot(page, "mall-choose-city");
        tap(choose.findViewById(id("rvCity")), "成都");
        assertTrue(choose.isFinishing());
        assertTrue(frames(() -> ((TextView) shown(root, "tvArea")).getText().toString().startsWith("成都")));
        assertFalse(texts(root).contains("定位失败"));
    }

    /** The local-life tab's 外卖 and 到店 pages each list the shops of their own kind (materialId 1 / 2). */
    @Test
    public void localLifeTabsListTheirOwnShops() throws Exception {
        AppStart.serverTab(9, "吃喝玩乐", "{\"parent\":\"Primordial\",\"android\":\"48\",\"name\":\"吃喝玩乐\"}");
        JsonArray stores = StubServer.state().list("elmStores");
        stores.add(JsonParser.parseString("{\"shop_id\": \"e71\", \"title\": \"新开外卖 饺子馆\", \"commission\": \"0.80\", \"biz_type\": \"1\"}"));
        stores.add(JsonParser.parseString("{\"shop_id\": \"e72\", \"title\": \"新开到店 烤肉馆\", \"commission\": \"2.50\", \"biz_type\": \"2\"}"));
        MainActivity main = AppStart.main();
        AppStart.tab(main, "吃喝玩乐");
        View root = main.getWindow().getDecorView();
        assertTrue(frames(() -> shown(root, "tvArea") != null)); // no location here: the user picks the city
        AppRun.tap(shown(root, "tvArea"));
        Activity choose = opened("ChooseCityActivity");
        await(choose.getWindow().getDecorView(), "上海");
        tap(choose.findViewById(id("rvCity")), "上海");
        ViewPager pages = (ViewPager) shown(root, "mViewpager");
        await(root, "新开外卖 饺子馆");
        String takeAway = texts(pages.getChildAt(0));
        assertTrue(takeAway, takeAway.contains("番茄汉堡店") && !takeAway.contains("烤肉馆") && !takeAway.contains("火锅馆"));
        AppRun.screenshot(root, "mall-local-life-take-away");
        tap(shown(root, "rvList"), "到店");
        assertTrue(frames(() -> pages.getCurrentItem() == 1 && texts(pages.getChildAt(1)).contains("新开到店 烤肉馆")));
        String inShop = texts(pages.getChildAt(1));
        assertTrue(inShop, inShop.contains("番茄火锅馆") && !inShop.contains("饺子馆") && !inShop.contains("汉堡店"));
        java.util.ArrayList<View> names = new java.util.ArrayList<>();
        pages.getChildAt(1).findViewsWithText(names, "番茄火锅馆", View.FIND_VIEWS_WITH_TEXT);
        View logo = ((View) names.get(0).getParent().getParent()).findViewById(id("iv_img")); // a shop row: its logo beside its name
        int[] l = new int[2], n = new int[2];
        logo.getLocationInWindow(l);
        names.get(0).getLocationInWindow(n);
        assertTrue(logo.isShown() && l[0] + logo.getWidth() <= n[0] && logo.getWidth() < pages.getWidth() / 2);
        ((com.google.android.material.appbar.AppBarLayout) shown(root, "appBarLayout")).setExpanded(false, false); // dragged up
        frames(() -> false);
        AppRun.screenshot(root, "mall-local-life-in-shop");
    }
}
