package com.app.mall;

import static org.junit.Assert.assertEquals;
import static com.bribevex.tomato.AppRun.frames;
import static com.bribevex.tomato.AppRun.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.app.mall.ui.fragment.HdkShopGoodsListNewFragment;
import com.app.mall.ui.fragment.JXDJShopGoodsListFragment;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.entity.NimLocation;
import com.frame.common.utils.MallRouterManager;
import com.frame.core.entity.AppSkipGoodsDetailBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * The goods' figures as the list and detail pages read them (fields and units), from the app's start on goods
 * added to the stand-in server's state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsFiguresTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        AppRun.stop(); // each test starts on the data file's state
        AppRun.server();
        AppRun.login("13800000001");
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }


    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }


    private static View find(View v, String word) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(word)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), word);
            if (hit != null) return hit;
        }
        return null;
    }

    private static void await(View root, String... words) {
        assertTrue("no " + String.join(", ", words) + " in: " + texts(root), frames(() -> {
            for (String w : words) if (!texts(root).contains(w)) return false;
            return true;
        }));
    }

    /** Taps the shown text holding the word, at its nearest clickable parent. */
    private static void tap(View root, String word) {
        await(root, word);
        View hit = find(root, word);
        while (!hit.isClickable()) hit = (View) hit.getParent();
        AppRun.tap(hit);
    }

    /** The screen of that class the app asked to start, started (other screens it started are passed over). */
    private Activity opened(String cls) throws Exception {
        assertTrue("no " + cls + " started", frames(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = AppStart.started(Class.forName(cls));
        assertNotNull(cls + " was not started", intent);
        return Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
    }

    /** A copy of the platform's first goods with the given fields (JSON), put first in the server's list. */
    private static JsonObject addGoods(String platform, String fields) {
        JsonArray list = StubServer.state().goods(platform), rest = list.deepCopy();
        JsonObject g = rest.get(0).getAsJsonObject().deepCopy();
        JsonParser.parseString(fields).getAsJsonObject().entrySet().forEach(e -> g.add(e.getKey(), e.getValue()));
        while (list.size() > 0) list.remove(0);
        list.add(g);
        list.addAll(rest);
        return g;
    }

    /** Scrolls the page to the view of that id, as a user scrolls to it, and writes the screen's PNG. */
    private void shot(Activity a, String view, String name) throws Exception {
        View v = a.findViewById(id(view));
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.isShown());
        AppRun.screenshot(a.getWindow().getDecorView(), name);
    }

    /** From the start: the home search bar, the word searched, the platform's tab (its index) shown. */
    private View searchTab(String word, int tab) throws Exception {
        View home = AppStart.main().getWindow().getDecorView();
        // the bar rolls the server's words every 5 s: a second at a time until it shows one
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts(home).contains("大家都在搜");
        }));
        tap(home, "大家都在搜");
        Activity search = opened("com.app.mall.ui.SearchShopGoodsListActivity");
        TabLayout tabs = search.findViewById(id("tabPlatform"));
        assertTrue(frames(() -> tabs.getTabCount() > tab));
        AppRun.tap(tabs.getTabAt(tab).view);
        ViewPager pager = search.findViewById(id("vpResult"));
        assertTrue(frames(() -> pager.getCurrentItem() == tab));
        ((EditText) search.findViewById(id("etSearch"))).setText(word);
        AppRun.tap(search.findViewById(id("tvSearch")));
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** A PDD row shows its fen as yuan and a positive commission; its detail a 折 of the price and its coupon's dates. */
    @Test
    public void pddRowAndDetailShowTheGoodsFigures() throws Exception {
        addGoods("PDD", "{\"goods_sign\": \"pdd813579\", \"goods_id\": \"813579\", \"goods_name\": \"数字新品 坚果\", \"min_group_price\": 4210}");
        View rows = searchTab("数字新品", 2);
        await(rows, "数字新品 坚果", "拼多多价¥42.10");
        assertTrue(texts(rows), texts(rows).matches("(?s).*券后 \\| ¥ \\| [1-9][0-9]*\\.[0-9]{2} \\|.*") // the price paid
                && texts(rows).contains("| ¥5.00 |")); // the coupon
        assertFalse(texts(rows).contains("-"));
        AppRun.screenshot(rows.getRootView(), "figures-pdd-row");
        tap(rows, "数字新品 坚果");
        Activity detail = opened("com.app.mall.ui.PddShopGoodsDetailActivity");
        View page = detail.getWindow().getDecorView();
        await(page, "数字新品 坚果", "使用时间:2026.01.01-2027.12.31");
        assertTrue(texts(page), texts(page).matches("(?s).*\\| [5-9]\\.[0-9]+折 \\|.*"));
        AppRun.screenshot(page, "figures-pdd-detail");
        shot(detail, "tvDetailCommon10", "figures-pdd-detail-coupon");
    }

    /** A row of the search's 全部 tab shows the price paid after its coupon and what the user earns. */
    @Test
    public void allTabRowShowsThePricePaidAndTheEarning() throws Exception {
        addGoods("TB", "{\"goodsId\": \"603579\", \"title\": \"数字新品 砂锅\", \"actualPrice\": \"41.50\", \"commissionRate\": \"20\"}");
        View rows = searchTab("数字新品", 0);
        await(rows, "数字新品 砂锅");
        AppRun.screenshot(rows.getRootView(), "figures-all-tab-row");
        String figures = texts(rows).replaceAll("(?s).*(赚 .*券后 \\| ¥ \\| [^| ]*).*", "$1"); // as the 淘宝 tab shows them
        assertTrue(figures, figures.matches("赚 \\| [1-9][0-9.]* \\| 券后 \\| ¥ \\| [1-9][0-9.]*"));
        View taobao = searchTab("数字新品", 1);
        await(taobao, "数字新品 砂锅", figures);
    }

    /** A 唯品会 row's 4.7折 and a Taobao row's 券 amount, each drawn in a colour that reads on its tag. */
    @Test
    public void discountAndCouponTagsReadOnTheirPlaceholders() throws Exception {
        addGoods("WPH", "{\"goodsId\": \"904747\", \"goodsName\": \"数字新品 跑鞋\", \"discount\": \"0.47\"}");
        addGoods("TB", "{\"goodsId\": \"604747\", \"title\": \"数字新品 水壶\", \"couponPrice\": \"20\"}");
        View all = searchTab("数字新品", 0), screen = all.getRootView();
        await(all, "数字新品 水壶", "¥20");
        assertReadsOnItsTag((TextView) find(all, "¥20"));
        AppRun.screenshot(screen, "figures-coupon-tag");
        tap(screen, "唯品会");
        await(screen, "数字新品 跑鞋", "4.7折");
        assertReadsOnItsTag((TextView) find(screen, "4.7折"));
        AppRun.screenshot(screen, "figures-discount-tag");
    }

    /** The amount reads on the tag's placeholder behind it, and the tag's name on its own. */
    private void assertReadsOnItsTag(TextView money) {
        TextView name = ((View) money.getParent()).findViewById(id("tvTicket"));
        View tag = (View) money.getParent().getParent();
        assertTrue(money.getText() + " " + contrast(tag, money) + " " + contrast(name, name), contrast(tag, money) >= 4.5 && contrast(name, name) >= 4.5);
    }

    /** The contrast of the text's colour on the placeholder behind it (the view's own background). */
    private static double contrast(View behind, TextView text) {
        int bg = ((android.graphics.drawable.BitmapDrawable) behind.getBackground()).getBitmap().getPixel(0, 0);
        double a = luminance(bg), b = luminance(text.getCurrentTextColor());
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        double l = 0, w[] = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = (color >> (16 - 8 * i) & 0xFF) / 255.0;
            l += w[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** At 320dp and 360dp the search rows of 唯品会, 京东, 拼多多 and 淘宝 show each whole struck price. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void rowsShowTheWholeOldPriceAt320And360dp() throws Exception {
        String[][] goods = {{"WPH", "{\"goodsId\": \"90571%s\", \"goodsName\": \"长价新品 %s\", \"marketPrice\": \"%s\"}", "399", "2680"},
            {"JD", "{\"skuId\": \"70571%s\", \"skuName\": \"长价新品 %s\", \"priceInfo\": {\"price\": \"%s\", \"lowestPrice\": \"%3$s\", \"lowestCouponPrice\": \"%3$s\"}}", "399.00", "1299.00"},
            {"PDD", "{\"goods_sign\": \"pdd80571%s\", \"goods_id\": \"80571%1$s\", \"goods_name\": \"长价新品 %s\", \"min_group_price\": %s00}", "399", "1299"},
            {"TB", "{\"goodsId\": \"60571%s\", \"title\": \"长价新品 %s\", \"originalPrice\": \"%s\"}", "399.00", "2680.00"}};
        String[][] shown = {{"4", "¥399", "¥2680"}, {"3", "京东价¥399.00", "京东价¥1299.00"}, {"2", "拼多多价¥399.00", "拼多多价¥1299.00"}, {"1", "¥399.00", "¥2680.00"}};
        for (String[] g : goods) for (int i = 2; i < 4; i++) addGoods(g[0], String.format(g[1], i, g[0] + i, g[i]));
        for (String width : new String[] {"320", "360"}) {
            RuntimeEnvironment.setQualifiers("w" + width + "dp-h640dp-xhdpi");
            for (String[] tab : shown) {
                View rows = searchTab("长价新品", Integer.parseInt(tab[0]));
                await(rows, tab[1], tab[2]);
                AppRun.screenshot(rows.getRootView(), "figures-old-price-" + width + "-" + tab[0]);
                for (int i = 1; i < 3; i++) {
                    TextView old = (TextView) find(rows, tab[i]);
                    assertWhole(width, old, (View) old.getParent());
                }
            }
        }
    }

    /** The text shows whole: one line, not ellipsized, within its view, and the view within the one around it. */
    private static void assertWhole(String width, TextView t, View around) {
        int[] at = new int[2], aroundAt = new int[2];
        t.getLocationInWindow(at);
        around.getLocationInWindow(aroundAt);
        assertTrue(width + " " + t.getText() + " in " + t.getWidth(), t.getLayout().getEllipsisCount(0) == 0 && t.getLineCount() == 1
                && t.getPaint().measureText(t.getText().toString()) <= t.getWidth() && at[0] + t.getWidth() <= aroundAt[0] + around.getWidth());
    }

    /** At 320dp and 360dp the Taobao and 拼多多 detail lines show the whole month sales beside a
     * four-digit price, and each cell of the Taobao detail's 猜你喜欢 its whole 赚 figure. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void detailLinesAndGuessCellsShowTheWholeFiguresAt320And360dp() throws Exception {
        addGoods("TB", "{\"goodsId\": \"606031\", \"title\": \"长价新品 相机\", \"originalPrice\": \"3680.00\", \"actualPrice\": \"3150.00\","
                + " \"couponPrice\": \"530\", \"commissionRate\": \"30\", \"monthSales\": \"4533\"}");
        addGoods("PDD", "{\"goods_sign\": \"pdd806031\", \"goods_id\": \"806031\", \"goods_name\": \"长价新品 手机\", \"min_group_price\": 129900}");
        for (String width : new String[] {"320", "360"}) {
            RuntimeEnvironment.setQualifiers("w" + width + "dp-h640dp-xhdpi");
            tap(searchTab("长价新品", 1), "长价新品 相机");
            Activity tb = opened("com.app.mall.ui.DtkShopGoodsDetailActivity");
            View page = tb.getWindow().getDecorView();
            await(page, "¥3150", "4533人购买");
            assertWhole(width, tb.findViewById(id("tvMonthSales")), page);
            AppRun.screenshot(page, "figures-tb-detail-line-" + width);
            RecyclerView guess = tb.findViewById(id("mallFirseIndexList"));
            assertTrue(frames(() -> guess.isShown() && guess.getChildCount() == 3));
            shot(tb, "mallFirseIndexList", "figures-tb-guess-" + width);
            for (int i = 0; i < 3; i++) {
                TextView earn = guess.getChildAt(i).findViewById(id("tvGetCount"));
                assertTrue(earn.getText().toString(), earn.getText().toString().matches(" *¥[1-9][0-9.]* *"));
                assertWhole(width, earn, guess.getChildAt(i));
            }
            tap(searchTab("长价新品", 2), "长价新品 手机");
            Activity pdd = opened("com.app.mall.ui.PddShopGoodsDetailActivity");
            await(pdd.getWindow().getDecorView(), "1299", "10万+人购买");
            assertWhole(width, pdd.findViewById(id("tvMonthSales")), pdd.getWindow().getDecorView());
            AppRun.screenshot(pdd.getWindow().getDecorView(), "figures-pdd-detail-line-" + width);
        }
    }

    /** A Taobao detail shows one discount, its shop's scores and its coupon. */
    @Test
    public void taobaoDetailShowsOneDiscountTheShopScoresAndTheCoupon() throws Exception {
        addGoods("TB", "{\"goodsId\": \"601357\", \"title\": \"数字新品 茶杯\", \"descScore\": \"4.6\"}");
        tap(searchTab("数字新品", 1), "数字新品 茶杯");
        Activity detail = opened("com.app.mall.ui.DtkShopGoodsDetailActivity");
        View page = detail.getWindow().getDecorView();
        await(page, "数字新品 茶杯", "宝贝描述4.6", "卖家服务4.9", "物流服务4.7", "¥20");
        assertEquals(texts(page), 1, texts(page).split("[0-9]折", -1).length - 1);
        assertTrue(detail.findViewById(id("clLayout3")).isShown());
        shot(detail, "clLayout3", "figures-tb-detail-coupon");
        shot(detail, "tvDescScore", "figures-tb-detail-scores");
    }

    /** A Suning detail shows its coupon's dates. */
    @Test
    public void suningDetailShowsTheCouponsDates() throws Exception {
        JsonObject g = addGoods("SN", "{\"commodityCode\": \"951357\", \"commodityName\": \"数字新品 电饭煲\"}");
        g.getAsJsonObject("commodityInfo").addProperty("commodityCode", "951357");
        g.getAsJsonObject("commodityInfo").addProperty("commodityName", "数字新品 电饭煲");
        g.getAsJsonObject("couponInfo").addProperty("endTime", "2027-06-30");
        tap(searchTab("数字新品", 5), "数字新品 电饭煲");
        Activity detail = opened("com.app.mall.ui.SnShopGoodsDetailActivity");
        await(detail.getWindow().getDecorView(), "数字新品 电饭煲", "使用时间:2026.01.01-2027.06.30");
        shot(detail, "tvDetailCommon10", "figures-sn-detail");
    }

    /** The view of the first fragment of that class under the manager, at any depth. */
    private static View page(androidx.fragment.app.FragmentManager fm, Class<?> cls) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            View v = cls.isInstance(f) ? f.getView() : page(f.getChildFragmentManager(), cls);
            if (v != null) return v;
        }
        return null;
    }

    /** The rows of both HDK lists (android 18 and 17, home tabs) open their goods' detail with its buyers and
     * its coupon's dates. */
    @Test
    public void hdkListRowsOpenTheirGoods() throws Exception {
        StubServer.state().config().getAsJsonArray("shopUI").add(JsonParser.parseString("{\"type\": \"HeadCategoryBar\", \"box\": {}, \"list\": [{\"type\": \"1\", \"text\": \"推荐\"}, "
                + "{\"type\": \"1\", \"text\": \"京喜\", \"url\": {\"parent\": \"Primordial\", \"android\": \"18\"}}, "
                + "{\"type\": \"1\", \"text\": \"好单\", \"url\": {\"parent\": \"Primordial\", \"android\": \"17\"}}]}"));
        addGoods("TB", "{\"goodsId\": \"602468\", \"title\": \"数字新品 台灯\", \"monthSales\": \"4321\", "
                + "\"couponStartTime\": \"2026-03-01 00:00:00\", \"couponEndTime\": \"2027-06-30 23:59:59\"}");
        MainActivity main = AppStart.main();
        View home = main.getWindow().getDecorView();
        Class<?>[] lists = {JXDJShopGoodsListFragment.class, HdkShopGoodsListNewFragment.class};
        String[] tabs = {"京喜", "好单"};
        for (int i = 0; i < 2; i++) {
            tap(home, tabs[i]);
            Class<?> list = lists[i];
            assertTrue(frames(() -> page(main.getSupportFragmentManager(), list) != null));
            tap(page(main.getSupportFragmentManager(), list), "数字新品 台灯");
            Activity detail = opened("com.app.mall.ui.HdkShopGoodsDetailComActivity");
            await(detail.getWindow().getDecorView(), "数字新品 台灯", "4321人购买", "使用时间:2026.03.01-2027.06.30");
            assertFalse(texts(detail.getWindow().getDecorView()).contains("商品不存在"));
            shot(detail, "tvDetailCommon10", "figures-hdk-detail-" + i);
            detail.finish();
        }
    }

    /** The JD tab's price sort puts the cheaper goods (JD's prices nest in priceInfo) first. */
    @Test
    public void jdPriceSortPutsTheCheaperFirst() throws Exception {
        addGoods("JD", "{\"skuId\": \"701357\", \"skuName\": \"数字新品 水壶 低价\", \"couponInfo\": {\"couponList\": []}, "
                + "\"priceInfo\": {\"price\": \"99\", \"lowestPrice\": \"59\", \"lowestCouponPrice\": \"59\"}}");
        addGoods("JD", "{\"skuId\": \"701358\", \"skuName\": \"数字新品 水壶 高价\", \"priceInfo\": {\"price\": \"99\", \"lowestPrice\": \"89\", \"lowestCouponPrice\": \"79\"}}");
        View rows = searchTab("数字新品", 3);
        await(rows, "数字新品 水壶 低价", "数字新品 水壶 高价");
        assertTrue(texts(rows).indexOf("低价") > texts(rows).indexOf("高价"));
        tap(rows, "价格");
        assertTrue(texts(rows), frames(() -> texts(rows).contains("高价") && texts(rows).indexOf("低价") < texts(rows).indexOf("高价")));
        AppRun.screenshot(rows.getRootView(), "figures-jd-price-sort");
    }

    /** The JD detail shows the goods' coupon and struck 京东价, the Kaola detail its struck market price. */
    @Test
    public void jdAndKaolaDetailsShowTheOldPriceAndTheCoupon() throws Exception {
        addGoods("JD", "{\"skuId\": \"701468\", \"skuName\": \"数字新品 电水壶\", \"priceInfo\": {\"price\": \"129\", \"lowestPrice\": \"109\","
                + " \"lowestCouponPrice\": \"94\"}, \"couponInfo\": {\"couponList\": [{\"discount\": \"15\", \"link\": \"{base}go/JD/c701468\", \"isBest\": \"1\"}]}}");
        tap(searchTab("数字新品", 3), "数字新品 电水壶");
        Activity jd = opened("com.app.mall.ui.JdShopGoodsDetailActivity");
        await(jd.getWindow().getDecorView(), "¥94", "京东价¥109", "券 ¥15");
        AppRun.screenshot(jd.getWindow().getDecorView(), "figures-jd-detail");

        addGoods("KL", "{\"goodsId\": 971468, \"priceInfo\": {\"currentPrice\": \"168\", \"marketPrice\": \"238\"}}")
                .getAsJsonObject("baseInfo").addProperty("goodsTitle", "数字新品 精华");
        com.frame.common.utils.ToActivityUtils.INSTANCE.toActivity(AppStart.main(), "{\"parent\":\"Primordial\",\"android\":\"62\",\"name\":\"考拉海购\"}");
        Activity kaola = opened("com.bribevex.tomato.login.view.MallSecondPageActivity");
        tap(kaola.getWindow().getDecorView(), "数字新品 精华");
        Activity detail = opened("com.app.mall.ui.KaolaGoodsDetailActivity");
        await(detail.getWindow().getDecorView(), "¥168", "¥238");
        assertTrue((((TextView) detail.findViewById(id("tvOldPrice"))).getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        AppRun.screenshot(detail.getWindow().getDecorView(), "figures-kaola-detail");
    }

    /** A Douyin row and its detail strike the price before the coupon, beside the price paid and the coupon. */
    @Test
    public void douyinRowAndDetailStrikeThePriceBeforeTheCoupon() throws Exception {
        addGoods("DY", "{\"itemid\": \"960357\", \"product_id\": \"960357\", \"itemtitle\": \"数字新品 坚果\", \"product_title\": \"数字新品 坚果\", "
                + "\"itemprice\": \"88\", \"itemendprice\": \"58\", \"price\": \"88\", \"end_price\": \"58\", \"coupon_price\": \"30\"}");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "抖音");
        View home = main.getWindow().getDecorView();
        await(home, "数字新品 坚果", "¥88", "¥69"); // and the server's own goods at its price before the coupon
        AppRun.screenshot(home, "figures-dy-rows");
        tap(home, "数字新品 坚果");
        Activity detail = opened("com.app.mall.ui.DYGoodsDetailActivity");
        await(detail.getWindow().getDecorView(), "数字新品 坚果", "¥88", "58", "¥30");
        assertTrue((((TextView) detail.findViewById(id("tvOldPrice"))).getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        AppRun.screenshot(detail.getWindow().getDecorView(), "figures-dy-detail");
    }

    /** A Kaola goods' share page shows the goods' picture. */
    @Test
    public void kaolaSharePageShowsTheGoodsPicture() throws Exception {
        addGoods("KL", "{\"goodsId\": 971357, \"goodsName\": \"数字新品 面膜\"}").getAsJsonObject("baseInfo").addProperty("goodsTitle", "数字新品 面膜");
        AppSkipGoodsDetailBean goods = new AppSkipGoodsDetailBean();
        goods.setPltType("KL");
        goods.setGoodsIds("971357");
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), goods);
        Activity detail = opened("com.app.mall.ui.KaolaGoodsDetailActivity");
        await(detail.getWindow().getDecorView(), "数字新品 面膜");
        AppRun.tap(detail.findViewById(id("llShare")));
        Activity share = opened("com.app.mall.ui.KlGoodsDetailShareActivity");
        await(share.getWindow().getDecorView(), "数字新品 面膜");
        assertTrue(frames(() -> share.findViewById(id("iv_img")) != null
                && ((android.widget.ImageView) share.findViewById(id("iv_img"))).getDrawable() != null));
        AppRun.screenshot(share.getWindow().getDecorView(), "figures-kl-share");
    }

    /** A friend's meal coupon (its share text copied, opened from the start) shows its condition, 满20元可用. */
    @Test
    public void friendsMealCouponShowsItsCondition() throws Exception {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "TQSQG福利券!!!$10002$"));
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        MainActivity main = AppStart.main();
        main.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the clipboard is read 0.5 s after the focus
        AppRun.settle();
        NimLocation fix = new NimLocation(); // the location service's fix
        fix.setProvinceName("浙江省");
        fix.setCityName("杭州市");
        main.onLocationChanged(fix);
        assertTrue(frames(() -> AppRun.dialogWith(id("ivGet")) != null));
        android.app.Dialog coupon = AppRun.dialogWith(id("ivGet"));
        AppRun.tap(coupon.findViewById(id("ivGet")));
        await(coupon.getWindow().getDecorView(), "满20元可用");
        AppRun.screenshot(coupon.getWindow().getDecorView(), "figures-meal-coupon");
    }
}
