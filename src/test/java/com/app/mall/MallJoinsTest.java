package com.app.mall;

import static org.junit.Assert.assertEquals;
import static com.bribevex.tomato.AppRun.frames;
import static com.bribevex.tomato.AppRun.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The mall parts that the app's own classes draw, from the app's start: the home's group and
 * collect-and-footprints modules, the ranking tab's category pages and the review-mode goods grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallJoinsTest {

    @Before public void setUp() {
        AppRun.stop();
        AppRun.server();
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }


    private static void await(View root, String word) {
        assertTrue("no " + word + " in: " + texts(root), AppRun.runUntil(() -> texts(root).contains(word)));
    }

    /** The shown texts of that word under root, in drawing order. */
    private static java.util.List<TextView> shown(View v, String word, java.util.List<TextView> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(word)) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), word, out);
        return out;
    }

    /** Taps the view at its nearest parent that takes taps, as a finger on it does. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        AppRun.tap(v);
    }

    /** Scrolls the home page (its modules stand in the app bar) to the view, as a user drags it up. */
    private static void scrollTo(View v) {
        View bar = v;
        while (!(bar instanceof com.google.android.material.appbar.AppBarLayout)) bar = (View) bar.getParent();
        int[] at = new int[2], top = new int[2];
        v.getLocationInWindow(at);
        bar.getLocationInWindow(top);
        int by = Math.min(at[1] - top[1] - 100, ((com.google.android.material.appbar.AppBarLayout) bar).getTotalScrollRange());
        ((com.google.android.material.appbar.AppBarLayout.Behavior) ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)
                bar.getLayoutParams()).getBehavior()).setTopAndBottomOffset(-by);
        AppRun.runUntil(() -> false, 300);
    }

    private static void addModule(String json) {
        JsonArray ui = StubServer.state().config().getAsJsonArray("shopUI");
        ui.set(ui.size() - 1, JsonParser.parseString(json)); // in the place of the bottom goods list, on the first screen
    }

    /** The home's group module lists the server's group goods, with no dead 查看更多; a tap opens that goods' group page. */
    @Test
    public void homeGroupModuleListsTheGroupGoods() throws Exception {
        JsonObject pool = StubServer.state().config().getAsJsonArray("groupPools").get(0).getAsJsonObject().deepCopy();
        pool.addProperty("id", "77");
        pool.addProperty("poolName", "新品电饭煲拼团");
        StubServer.state().config().getAsJsonArray("groupPools").add(pool);
        addModule("{\"type\": \"ShoppingTogether\", \"box\": {\"showType\": \"3\"}}");
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        await(root, "新品电饭煲拼团");
        scrollTo(shown(root, "新品电饭煲拼团", new java.util.ArrayList<>()).get(0));
        AppRun.screenshot(root, "joins-home-group");
        assertTrue(shown(root, "查看更多", new java.util.ArrayList<>()).isEmpty()); // no control that nothing handles
        tap(shown(root, "新品电饭煲拼团", new java.util.ArrayList<>()).get(0));
        android.content.Intent opened = AppStart.started(com.app.group.ui.GroupGoodsDetailActivity.class);
        assertNotNull("no group page opened", opened);
        assertEquals("77", opened.getStringExtra("goodsId"));
    }

    /**
     * A second page's group module of showType 1 shows 查看更多 over its header picture; a finger on it
     * reaches the picture, which opens the group list.
     */
    @Test
    public void secondPageGroupModuleOffersMoreThatOpensTheGroupList() throws Exception {
        for (com.google.gson.JsonElement m : StubServer.state().config().getAsJsonArray("shopUI")) { // a home icon to the server's page 10
            if ("NavigationMenu".equals(m.getAsJsonObject().get("type").getAsString())) m.getAsJsonObject().getAsJsonArray("list").set(3, JsonParser.parseString(
                    "{\"img\": \"{base}img/nav_free.png\", \"text\": \"拼团专区\", \"url\": {\"parent\": \"DIY\", \"id\": \"10\", \"name\": \"拼团专区\"}}"));
        }
        AppRun.login("13800000001");
        View home = AppStart.main().getWindow().getDecorView();
        await(home, "拼团专区");
        tap(shown(home, "拼团专区", new java.util.ArrayList<>()).get(0));
        android.content.Intent opened = AppStart.started(com.bribevex.tomato.login.view.MallSecondPageActivity.class);
        View root = org.robolectric.Robolectric.buildActivity(com.bribevex.tomato.login.view.MallSecondPageActivity.class, opened)
                .setup().get().getWindow().getDecorView();
        await(root, "查看更多");
        View more = shown(root, "查看更多", new java.util.ArrayList<>()).get(0), picture = ((View) more.getParent()).findViewById(R.id.ivGroup);
        assertTrue(frames(() -> picture.getTop() <= more.getTop() && more.getBottom() <= picture.getBottom())); // the word over the picture
        AppRun.screenshot(root, "joins-second-page-group");
        int[] at = new int[2];
        more.getLocationInWindow(at);
        float x = at[0] + more.getWidth() / 2f, y = at[1] + more.getHeight() / 2f;
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(AppRun.runUntil(() -> AppStart.started(com.app.group.ui.GroupIndexActivity.class) != null));
    }

    /** The home's collect-and-footprints module: the user's collects and footprints, each "more" opens its page; a
     * new collect's commission shows beside its 赚. */
    @Test
    public void homeCollectAndFootprintsModuleOpensBothPages() throws Exception {
        JsonObject mug = StubServer.state().goods("TB").get(0).getAsJsonObject().deepCopy();
        mug.addProperty("goodsId", "600077");
        mug.addProperty("title", "新收藏 陶瓷马克杯");
        mug.addProperty("actualPrice", "49.00");
        mug.addProperty("commissionRate", "30");
        StubServer.state().goods("TB").add(mug);
        StubServer.state().list("collects").add(JsonParser.parseString("{\"id\": \"9\", \"userId\": \"10001\", \"moduleType\": \"1\", "
                + "\"merchantType\": \"TAOBAO\", \"goodsId\": \"600077\", \"dataOne\": \"{}\", \"createTime\": \"2026-12-16 09:00:00\"}"));
        AppRun.login("13800000001");
        addModule("{\"type\": \"H5Control\", \"h5Type\": \"CollectAndFootPrint\", \"box\": {}}");
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        await(root, "纯棉毛巾三条装");
        java.util.List<TextView> more = shown(root, "更多", new java.util.ArrayList<>());
        scrollTo(more.get(0));
        AppRun.screenshot(root, "joins-home-collect-footprints");
        View cell = (View) shown(root, "新收藏 陶瓷马克杯", new java.util.ArrayList<>()).get(0).getParent();
        assertTrue(texts(cell), texts(cell).contains("新收藏 陶瓷马克杯 | 赚 |  | ¥7.20 | "));
        assertTrue(more.size() >= 2);
        AppRun.tap(more.get(0));
        assertNotNull("no collects page", AppStart.started(com.app.mine.ui.MyCollectActivity.class));
        AppRun.tap(more.get(1));
        assertNotNull("no footprints page", AppStart.started(com.app.mine.ui.MyFootprintsActivity.class));
    }

    /**
     * A home entry to a shop's goods (parent Commodity) opens that shop's page, its
     * title and its own goods; a second shop lists its own.
     */
    @Test
    public void homeShopEntryOpensTheShopsGoodsPage() throws Exception {
        JsonArray nav = null;
        for (com.google.gson.JsonElement m : StubServer.state().config().getAsJsonArray("shopUI")) {
            if ("NavigationMenu".equals(m.getAsJsonObject().get("type").getAsString())) nav = m.getAsJsonObject().getAsJsonArray("list");
        }
        nav.set(2, JsonParser.parseString("{\"img\": \"{base}img/nav_free.png\", \"text\": \"优选小店\", "
                + "\"url\": {\"parent\": \"Commodity\", \"android\": \"8802\", \"name\": \"优选小店\"}}"));
        nav.set(3, JsonParser.parseString("{\"img\": \"{base}img/nav_free.png\", \"text\": \"好店直供\", "
                + "\"url\": {\"parent\": \"Commodity\", \"android\": \"8801\", \"name\": \"好店直供\"}}"));
        JsonObject lamp = StubServer.state().goods("TB").get(0).getAsJsonObject().deepCopy();
        lamp.addProperty("goodsId", "600881");
        lamp.addProperty("title", "店铺新品 台灯");
        StubServer.state().goods("TB").add(lamp);
        JsonArray plates = StubServer.state().config().getAsJsonArray("plates");
        plates.add(JsonParser.parseString("{\"id\": \"8801\", \"platformCode\": \"DTK\", \"goodsIds\": [\"600001\", \"600881\"]}"));
        plates.add(JsonParser.parseString("{\"id\": \"8802\", \"platformCode\": \"DTK\", \"goodsIds\": [\"600002\"]}"));
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        String[][] shops = {{"好店直供", "店铺新品 台灯", "番茄保温杯 500ml", "纯棉毛巾三条装"}, {"优选小店", "纯棉毛巾三条装", null, "店铺新品 台灯"}};
        for (String[] shop : shops) {
            await(root, shop[0]);
            tap(shown(root, shop[0], new java.util.ArrayList<>()).get(0));
            android.content.Intent opened = AppStart.started(com.app.mall.ui.ShopCommodityActivity.class);
            assertNotNull("no shop page opened", opened);
            android.app.Activity page = org.robolectric.Robolectric.buildActivity(com.app.mall.ui.ShopCommodityActivity.class, opened).setup().get();
            View shown = page.getWindow().getDecorView();
            await(shown, shop[1]);
            if (shop[2] != null) await(shown, shop[2]);
            assertTrue(texts(shown), !texts(shown).contains(shop[3]) && texts(shown).contains(shop[0]));
            AppRun.screenshot(shown, "joins-home-shop-goods-" + shop[0]);
            page.finish();
        }
    }

    /** The home's horizontal goods module (showType 1): each card shows its picture above its title, coupon, earning and price. */
    @Test
    public void homeHorizontalGoodsCardsShowTheirFigures() throws Exception {
        JsonArray goods = StubServer.state().goods("TB");
        JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
        g.addProperty("goodsId", "604680");
        g.addProperty("title", "横滑新品 电风扇");
        g.add("lists", JsonParser.parseString("[\"jhs\"]"));
        JsonArray rest = goods.deepCopy(); // the new goods first in the module
        while (goods.size() > 0) goods.remove(0);
        goods.add(g);
        goods.addAll(rest);
        addModule("{\"type\": \"HorizontalDTKList\", \"box\": {\"showType\": \"1\", \"url\": {\"android\": \"3\"}}}");
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        // the goods shows in other modules too: wait for the horizontal module's own card
        assertTrue(AppRun.runUntil(() -> shown(root, "横滑新品 电风扇", new java.util.ArrayList<>()).stream().anyMatch(t -> t.getId() == R.id.tvTitle)));
        TextView title = shown(root, "横滑新品 电风扇", new java.util.ArrayList<>()).stream().filter(t -> t.getId() == R.id.tvTitle).findFirst().get();
        scrollTo((View) title.getParent());
        AppRun.screenshot(root, "joins-home-horizontal-goods");
        View card = (View) title.getParent(), picture = card.findViewById(R.id.img);
        assertTrue(texts(card), texts(card).matches("横滑新品 电风扇 \\| 券 \\|  \\| ¥20 \\| 赚 \\|  \\| ¥[1-9][0-9.]* \\| 券后 \\| ¥ \\| [1-9][0-9.]* .*"));
        assertTrue(picture.getHeight() > 0 && picture.getBottom() <= title.getTop()); // the picture above its texts
    }

    /**
     * A home goods module (HorizontalDTKList, a vertical list) whose source has no goods takes no room,
     * no bare 更多; one whose source has goods shows its title picture, 更多 and its rows.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void homeGoodsModuleWithNoGoodsTakesNoRoom() throws Exception {
        JsonArray goods = StubServer.state().goods("TB");
        for (com.google.gson.JsonElement g : goods) g.getAsJsonObject().getAsJsonArray("lists").remove(new com.google.gson.JsonPrimitive("jhs"));
        JsonObject soap = goods.get(1).getAsJsonObject().deepCopy(); // 天猫超市's goods, in the place of the one it had
        goods.get(1).getAsJsonObject().getAsJsonArray("lists").remove(new com.google.gson.JsonPrimitive("tmcs"));
        soap.addProperty("goodsId", "604681");
        soap.addProperty("title", "超市新品 洗衣液");
        goods.add(soap);
        addModule("{\"type\": \"HorizontalDTKList\", \"box\": {\"showType\": \"2\", \"img\": \"{base}img/jhs_title.png?size=600x48\", \"url\": {\"android\": \"3\"}}}");
        StubServer.state().config().getAsJsonArray("shopUI").add(JsonParser.parseString(
                "{\"type\": \"HorizontalDTKList\", \"box\": {\"showType\": \"2\", \"img\": \"{base}img/tmcs_title.png?size=600x48\", \"url\": {\"android\": \"1\"}}}"));
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        await(root, "超市新品 洗衣液");
        java.util.List<TextView> mores = shown(root, "更多", new java.util.ArrayList<>());
        assertEquals(2, mores.size());
        View empty = mores.get(0), more = mores.get(1), module = more, emptyModule = empty;
        while (!(module.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) module = (View) module.getParent();
        while (!(emptyModule.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) emptyModule = (View) emptyModule.getParent();
        View title = module.findViewById(R.id.iv_horz_goods_title);
        assertTrue(AppRun.runUntil(() -> title.getHeight() > 0)); // its title picture
        scrollTo(more);
        AppRun.screenshot(root, "joins-home-goods-modules-320");
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(!empty.getGlobalVisibleRect(seen) || seen.height() == 0); // no bare 更多
        assertEquals(0, emptyModule.getHeight()); // no blank band
        assertTrue(more.getGlobalVisibleRect(seen) && seen.height() == more.getHeight() && more.getHeight() > 0);
        assertTrue(title.getGlobalVisibleRect(seen) && seen.height() == title.getHeight() && title.getHeight() > 0);
        View row = ((ViewGroup) module.findViewById(R.id.rvList)).getChildAt(0);
        assertTrue(texts(row), texts(row).contains("超市新品 洗衣液"));
        int[] rowAt = new int[2], moreAt = new int[2];
        row.getLocationInWindow(rowAt);
        more.getLocationInWindow(moreAt);
        assertTrue(moreAt[1] + more.getHeight() <= rowAt[1]); // 更多 over the rows
    }

    /** The ranking tab: the category strip over one ranking list a category; a tapped category shows its goods. */
    @Test
    public void rankingTabShowsTheTappedCategorysGoods() throws Exception {
        JsonObject g = StubServer.state().goods("TB").get(0).getAsJsonObject().deepCopy();
        g.addProperty("goodsId", "600777");
        g.addProperty("title", "日用排行新品 晾衣架");
        g.addProperty("cid", "2");
        StubServer.state().goods("TB").add(g);
        AppStart.serverTab(9, "排行榜", "{\"parent\":\"Primordial\",\"android\":\"14\",\"name\":\"排行榜\"}");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "排行榜");
        View root = main.getWindow().getDecorView();
        await(root, "番茄保温杯");
        tap(shown(root, "日用", new java.util.ArrayList<>()).get(0));
        await(root, "日用排行新品 晾衣架");
        AppRun.screenshot(root, "joins-ranking-tab");
    }

    /** Review mode: the home tab is the "guess you like" grid of the server's goods. */
    @Test
    public void reviewModeHomeShowsTheGuessLikeGoods() throws Exception {
        StubServer.state().config().getAsJsonObject("sysParams").addProperty("examine", 1);
        MainActivity main = AppStart.main();
        View root = main.getWindow().getDecorView();
        await(root, "番茄保温杯");
        await(root, "已售3200");
        AppRun.screenshot(root, "joins-review-home");
    }
}
