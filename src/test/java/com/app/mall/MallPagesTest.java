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
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mall.ui.CashCouponSortActivity;
import com.app.mall.ui.DtkShopGoodsDetailActivity;
import com.app.mall.ui.HisCashCouponActivity;
import com.app.mall.ui.fragment.JXDJShopGoodsListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.app.mall.contract.MallContract;
import com.app.mall.entity.AdvertiEntity;
import com.app.mall.entity.SearchKeyEntity;
import com.frame.common.entity.DtkPriceHistoryBean;
import com.frame.common.entity.SuperChainEntity;
import com.app.mall.presenter.MallPresenter;
import com.frame.core.entity.ShopUIEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import com.app.mall.ui.fragment.LocalLifeFragment;
import com.bribevex.tomato.AppRun;
import app.goods.share.ShareImageHelper;
import com.frame.common.utils.MallRouterManager;
import com.frame.core.entity.AppSkipGoodsDetailBean;
import com.frame.core.entity.DYLiveOrginalEntity;
import com.frame.core.router.RouterManager;
import com.frame.core.utils.GsonUtils;

import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * The mall's screens as the app opens them (its routers, ARouter paths and tabs), against the stand-in server:
 * what each shows of the server's answer, and where a tap leads.
 */
@RunWith(RobolectricTestRunner.class)
public class MallPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        AppRun.stop(); // each test starts on the data file's state: what another test changed stays out
        AppRun.server();
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    /** Runs the main looper, frames included, until some shown text of the window contains each of the words. */
    private static void awaitTexts(View root, String... words) {
        assertTrue("no " + String.join(", ", words) + " in: " + texts(root, new StringBuilder()), AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String shown = texts(root, new StringBuilder()).toString();
            for (String w : words) if (!shown.contains(w)) return false;
            return true;
        }));
    }

    private static StringBuilder texts(View v, StringBuilder b) {
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        return b;
    }

    /** Taps the first shown text containing the words, at its nearest clickable parent. */
    private static void tap(View v, String words) {
        View hit = find(v, words, true);
        assertNotNull("no " + words, hit);
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        AppRun.tap(hit);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String words, boolean shown) {
        if (v instanceof TextView && (v.isShown() || !shown) && ((TextView) v).getText().toString().contains(words)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), words, shown);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The screen the app asked to start last (com.app.mall.ui.NAME unless NAME holds a package), started. */
    private Activity opened(String name) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        String cls = intent.getComponent().getClassName();
        assertEquals(name.contains(".") ? name : "com.app.mall.ui." + name, cls);
        return Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
    }

    private Activity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static String goodsTitle(String platform, String key) {
        return StubServer.state().goods(platform).get(0).getAsJsonObject().get(key).getAsString();
    }

    private static AppSkipGoodsDetailBean goods(String platform, String id) {
        AppSkipGoodsDetailBean bean = new AppSkipGoodsDetailBean();
        bean.setPltType(platform);
        bean.setGoodsIds(id);
        bean.setCommodityCodes(id);
        return bean;
    }

    /** Each platform's detail page, opened as a goods card opens it, shows the server's goods. */
    @Test
    public void goodsDetailPagesShowTheServersGoods() throws Exception {
        String[][] pages = {
                {"DY", "960001", "DY", "itemtitle", "DYGoodsDetailActivity"},
                {"TAOBAO", "600001", "TB", "title", "DtkShopGoodsDetailActivity"},
                {"HDK", "600001", "TB", "title", "HdkShopGoodsDetailComActivity"},
                {"PDD", "800001", "PDD", "goods_name", "PddShopGoodsDetailActivity"},
                {"WPH", "900001", "WPH", "goodsName", "WphShopGoodsDetailActivity"},
                {"SN", "950001", "SN", "commodityName", "SnShopGoodsDetailActivity"}};
        for (String[] p : pages) {
            MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), goods(p[0], p[1]));
            Activity page = opened(p[4]);
            awaitTexts(page.getWindow().getDecorView(), goodsTitle(p[2], p[3]));
            page.finish();
        }
    }

    /** The share pages show the goods' name and the sharer's commission; a tap on a picture opens it large. */
    @Test
    public void sharePagesShowTheGoodsAndOpenAPicture() throws Exception {
        String[][] pages = {
                {"TAOBAO", "600001", "TB", "title", "DtkShopGoodsDetailShareActivity"},
                {"PDD", "800001", "PDD", "goods_name", "PDDShopGoodsDetailShareActivity"}};
        for (String[] p : pages) {
            MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods(p[0], p[1]), null);
            Activity page = opened(p[4]);
            awaitTexts(page.getWindow().getDecorView(), "商品名称：" + goodsTitle(p[2], p[3]), "预估佣金¥");
            RecyclerView pictures = page.findViewById(R.id.rvList);
            awaitRows(pictures);
            AppRun.tap(pictures.getChildAt(0));
            opened("ShareImageDetailActivity").finish();
            page.finish();
        }
    }

    /** A shop's goods list (the plate of its platform) shows the server's goods; a tap opens the goods detail. */
    @Test
    public void shopGoodsListShowsThePlatesGoodsAndATapOpensTheDetail() throws Exception {
        ARouter.getInstance().build("/mall/ShopCommodityActivity").withString("id", "1").withString("id1", "番茄旗舰店").navigation();
        Activity list = opened("ShopCommodityActivity");
        String title = goodsTitle("TB", "title");
        awaitTexts(list.getWindow().getDecorView(), "番茄旗舰店", title);
        tap(list.getWindow().getDecorView(), title);
        opened("DtkShopGoodsDetailActivity");
    }

    /** The browse-goods task lists the task's goods, two a row as the server's list style 1 asks. */
    @Test
    public void taskBrowseGoodsListsTheTasksGoods() throws Exception {
        RouterManager.Mall.INSTANCE.routerToBrowGoodsList("1", 3);
        Activity list = opened("TaskBrowGoodsListActivity");
        awaitTexts(list.getWindow().getDecorView(), goodsTitle("TB", "title"));
        RecyclerView rv = list.findViewById(R.id.rvList);
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    /** The ten-billion subsidy page lists its subsidy goods. */
    @Test
    public void tenBillionSubsidyListsItsGoods() throws Exception {
        ARouter.getInstance().build("/mall/TenBillionListActivity").navigation();
        awaitTexts(opened("TenBillionListActivity").getWindow().getDecorView(), "无线蓝牙耳机");
    }

    /** The cash-coupon centre lists the coupons the server offers the user. */
    @Test
    public void cashCouponCentreListsTheCoupons() throws Exception {
        AppRun.login("13800000001");
        ARouter.getInstance().build("/mall/CashCouponCenterActivity").navigation();
        awaitTexts(opened("CashCouponCenterActivity").getWindow().getDecorView(), "淘宝5元现金券");
    }

    /** The local-life page shows the server's seckill deals. */
    @Test
    public void localLifeShowsTheSeckillDeals() {
        awaitTexts(host(new LocalLifeFragment()).getWindow().getDecorView(), "奶茶两杯");
    }

    /** A Douyin live room shows its goods category. */
    @Test
    public void douyinLiveRoomShowsItsCategory() throws Exception {
        RouterManager.Mall.INSTANCE.routerToDYLiveDet(GsonUtils.parseJSON(
                StubServer.state().list("dyLives").get(0).toString(), DYLiveOrginalEntity.class));
        awaitTexts(opened("DYLiveDetActivity").getWindow().getDecorView(), "直播商品类型：零食");
    }

    /** The home tab's search bar rolls the server's search words; a tap searches for the word shown. */
    @Test
    public void homeTabSearchBarRollsTheServersWordsAndSearchesOne() {
        Activity home = host(new MallFragment());
        View words = home.findViewById(R.id.vt_scroll_search);
        assertTrue(AppRun.runUntil(() -> { // half a second at a time: the bar holds each word for 5 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return find(words, "大家都在搜：保温杯", false) != null;
        }));
        AppRun.tap(words);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("com.app.mall.ui.SearchShopGoodsListActivity", search.getComponent().getClassName());
        assertEquals("保温杯", search.getStringExtra("id1"));
    }

    /** The JTK life-service page opens the activity's link in its web view. */
    @Test
    public void jtkPageOpensTheActivityLink() throws Exception {
        String link = "http://127.0.0.1:18080/go/jtk/KFCAct";
        RouterManager.Mall.INSTANCE.touterToJTKActivity(link, "肯德基", 1);
        Activity page = opened("JuTeuikeActivity");
        assertTrue(AppRun.runUntil(() -> link.equals(webUrl(page.getWindow().getDecorView()))));
    }

    private static String webUrl(View v) {
        if (v instanceof WebView) return shadowOf((WebView) v).getLastLoadedUrl();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = webUrl(((ViewGroup) v).getChildAt(i));
            if (url != null) return url;
        }
        return null;
    }

    /**
     * A custom second page, opened by its id, shows the server's page: its name and its banner's picture; a tap on
     * the picture opens the banner's target (its entries ask for a login, as ToActivityEntity.isLogin says by default).
     */
    @Test
    public void customSecondPageShowsItsNameAndBannerThatOpensItsTarget() throws Exception {
        AppRun.login("13800000001");
        ARouter.getInstance().build("/app/MallSecondPageActivity").withString("id", "7").navigation();
        Activity page = opened("com.bribevex.tomato.login.view.MallSecondPageActivity");
        View decor = page.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(decor, "好物专区", false) != null && picture(page.findViewById(R.id.banner)) != null;
        }));
        AppRun.tap(picture(page.findViewById(R.id.banner)));
        opened("CashCouponCenterActivity");
    }

    /** A second page whose server tabs have no jump (an empty turnUrl) still shows its tab bar with each tab. */
    @Test
    public void secondPageWithTabsOfNoJumpShowsItsTabs() throws Exception {
        StubServer.state().config().getAsJsonObject("pageTabs").add("12", JsonParser.parseString(
                "[{\"id\": 1, \"name\": \"精选\", \"turnUrl\": \"\"}, {\"id\": 2, \"name\": \"上新\", \"turnUrl\": \"\"}]"));
        ARouter.getInstance().build("/app/MallSecondPageActivity").withString("id", "12").navigation();
        awaitTexts(opened("com.bribevex.tomato.login.view.MallSecondPageActivity").findViewById(R.id.tabview), "精选", "上新");
    }

    /** A second page's capsule swiper whose backdrop picture fails to load keeps its banner at 750:160 of the width. */
    @Test
    public void capsuleSwiperWhoseBackdropFailsKeepsTheBannerRatio() throws Exception {
        StubServer.state().config().getAsJsonObject("pages").add("9", JsonParser.parseString("{\"id\": \"9\", \"name\": \"胶囊页\", "
                + "\"modules\": [{\"type\": \"CapsuleDiagramSwiper\", \"box\": {}, \"list\": [{\"img\": \"http://picture.invalid/cap.png\"}]}]}"));
        ARouter.getInstance().build("/app/MallSecondPageActivity").withString("id", "9").navigation();
        Activity page = opened("com.bribevex.tomato.login.view.MallSecondPageActivity");
        int width = new com.frame.core.utils.ScreenUtil(page).getScreenSize("width");
        assertTrue(AppRun.runUntil(() -> page.findViewById(R.id.banner) != null
                && page.findViewById(R.id.banner).getLayoutParams().height == width * 160 / 750));
    }

    /** A second page with a category bar shows its categories; a tap on one turns its pager to that category's page. */
    @Test
    public void categorySecondPageShowsItsCategoriesAndTheirGoods() throws Exception {
        StubServer.state().config().getAsJsonObject("pages").add("8", JsonParser.parseString("{\"id\": \"8\", \"name\": \"分类页\", "
                + "\"modules\": [{\"type\": \"HeadCategoryBar\", \"box\": {}, \"list\": [{\"type\": \"1\", \"text\": \"推荐\"}, "
                + "{\"type\": \"1\", \"text\": \"京喜\", \"url\": {\"parent\": \"Primordial\", \"android\": \"18\"}}]}]}"));
        ARouter.getInstance().build("/app/MallSecondPageActivity").withString("id", "8").navigation();
        View page = opened("com.bribevex.tomato.login.view.MallSecondPageActivity").getWindow().getDecorView();
        awaitTexts(page, "推荐", "京喜");
        tap(page, "京喜");
        assertEquals(1, categoryPager(page).getCurrentItem());
    }

    private static androidx.viewpager.widget.ViewPager categoryPager(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager && ((androidx.viewpager.widget.ViewPager) v).getAdapter() != null
                && ((androidx.viewpager.widget.ViewPager) v).getAdapter().getCount() == 2) return (androidx.viewpager.widget.ViewPager) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.viewpager.widget.ViewPager hit = categoryPager(((ViewGroup) v).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    /** The home tab's modules show the server's entries; a tap on one opens its page. */
    @Test
    public void homeModulesShowTheServersEntriesAndATapOpensOne() throws Exception {
        AppRun.login("13800000001");
        View home = host(new MallFragment()).getWindow().getDecorView();
        awaitTexts(home, "百亿补贴", "免单");
        tap(home, "免单");
        opened("FreeChargeIndexActivity");
    }

    /** A channel list (HDK's, of Taobao goods) sorts on the server (here by price, cheapest first) and loads the next page at its end. */
    @Test
    public void channelListSortsAndLoadsTheNextPage() {
        JsonArray goods = StubServer.state().goods("TB");
        for (int i = 1; i <= 22; i++) {
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("goodsId", String.valueOf(610000 + i));
            g.addProperty("title", "好单好物 " + i);
            g.addProperty("actualPrice", String.valueOf(60 - i));
            goods.add(g);
        }
        Activity host = host(JXDJShopGoodsListFragment.Companion.newInstance("1"));
        RecyclerView list = host.findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> rows.getData().size() == 20));
        // the price sort, cheapest first ("3")
        AppRun.tap(host.findViewById(R.id.llCheck2));
        awaitTexts(list, "好单好物 22");
        list.scrollToPosition(rows.getItemCount() - 1);
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getData().size() == 25;
        }));
    }

    /** The HDK list (好单) asks its next page by the cursor the last page gave: page 2 follows page 1, once. */
    @Test
    public void hdkListLoadsTheNextPageAtItsEnd() {
        JsonArray goods = StubServer.state().goods("TB");
        for (int i = 1; i <= 19; i++) {
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("goodsId", String.valueOf(620000 + i));
            g.addProperty("title", "好单新品 " + i);
            goods.add(g);
        }
        RecyclerView list = host(com.app.mall.ui.fragment.HdkShopGoodsListNewFragment.Companion.newInstance()).findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> rows.getData().size() == 20));
        list.scrollToPosition(rows.getItemCount() - 1);
        assertTrue(AppRun.runUntil(() -> rows.getData().size() > 20));
        assertEquals(22, rows.getData().size());
    }

    /** The second guess-you-like list ends at its first empty page and says so. */
    @Test
    public void dtk2ListEndsAtAnEmptyPage() {
        Activity host = host(com.app.mall.ui.fragment.Dtk2ShopGoodsListFragment.Companion.newInstance());
        awaitTexts(host.getWindow().getDecorView(), "番茄保温杯", "没有更多");
    }

    /** The Vipshop list page shows the channel's rules picture; a tap opens the rules' link after the loading. */
    @Test
    public void vipshopRulesPictureOpensTheRulesLink() throws Exception {
        ARouter.getInstance().build("/mall/VphShopGoodsListActivity").navigation();
        View rules = opened("VphShopGoodsListActivity").findViewById(R.id.ivRules);
        assertTrue(AppRun.runUntil(rules::isShown));
        AppRun.tap(rules);
        awaitStarted("com.frame.common.ui.WebViewActivity");
    }

    /** Runs the main looper until the app asks to start an activity of that class (null: any ACTION_VIEW). */
    private void awaitStarted(String cls) {
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && (cls == null ? Intent.ACTION_VIEW.equals(next.getAction())
                    : next.getComponent() != null && cls.equals(next.getComponent().getClassName()));
        }));
    }

    /** On a goods detail page a logged-in user collects the goods, and a similar goods opens its own detail. */
    @Test
    public void detailCollectsTheGoodsAndOpensSimilarGoods() throws Exception {
        AppRun.login("13800000001");
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), goods("TAOBAO", "600001"));
        Activity page = opened("DtkShopGoodsDetailActivity");
        RecyclerView similar = page.findViewById(R.id.mallFirseIndexList);
        awaitRows(similar);
        AppRun.settle(); // the page's own loads answered, its collect state among them
        AppRun.tap(page.findViewById(R.id.tvCollect));
        assertTrue(AppRun.runUntil(() -> page.findViewById(R.id.tvUnCollect).getVisibility() == View.VISIBLE));
        BaseQuickAdapter<?, ?> likes = (BaseQuickAdapter<?, ?>) similar.getAdapter();
        likes.getOnItemClickListener().onItemClick(likes, null, 0);
        opened("DtkShopGoodsDetailActivity");
    }

    /** "buy" on a goods detail page converts the goods link and opens the platform (its web page here). */
    @Test
    public void detailBuyOpensThePlatform() throws Exception {
        AppRun.login("13800000001");
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), goods("JD", "700001"));
        Activity page = opened("JdShopGoodsDetailActivity");
        awaitTexts(page.getWindow().getDecorView(), goodsTitle("JD", "skuName"));
        AppRun.tap(page.findViewById(R.id.llToApp));
        awaitStarted("com.frame.common.ui.WebViewActivity");
    }

    /** A Taobao detail page's price history, as its request hands it to the page: every day's price point is drawn
     *  between the chart's top grid line and its baseline, the lowest one too (not down among the date labels). */
    @Test
    public void detailPriceHistoryDrawsEveryPriceInsideTheGrid() throws Exception {
        AppRun.sysParams(); // goodsHistoricalPrice 1: the page shows the history
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), goods("TAOBAO", "600001"));
        DtkShopGoodsDetailActivity page = (DtkShopGoodsDetailActivity) opened("DtkShopGoodsDetailActivity");
        AppRun.settle(); // the page's own loads answered
        DtkPriceHistoryBean history = new DtkPriceHistoryBean();
        history.setHistoricalPrice("[{\"date\":\"2021-06-01\",\"price\":\"29.9\"},{\"date\":\"2021-06-02\",\"price\":\"19.9\"},"
                + "{\"date\":\"2021-06-03\",\"price\":\"24.9\"}]");
        page.dtkPriceHistoryList(history);
        View chart = page.findViewById(R.id.chart_history_price);
        assertTrue(AppRun.frames(() -> chart.isShown() && chart.getHeight() > 0 && !chart.isLayoutRequested()));
        List<Float> lines = new ArrayList<>(), points = new ArrayList<>();
        chart.draw(new Canvas() {
            @Override public void drawLine(float x0, float y0, float x1, float y1, Paint p) { lines.add(y0); }
            @Override public void drawCircle(float x, float y, float r, Paint p) { points.add(y); }
        });
        float top = Collections.min(lines), baseline = Collections.max(lines);
        assertEquals(3, points.size());
        for (float y : points) assertTrue(y + " not within the grid " + top + ".." + baseline, y >= top && y <= baseline);
    }

    /** On a share page all pictures are chosen at once and the share text is copied. */
    @Test
    public void sharePageChoosesAllPicturesAndCopiesTheText() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods("TAOBAO", "600001"), null);
        Activity page = opened("DtkShopGoodsDetailShareActivity");
        awaitTexts(page.getWindow().getDecorView(), "预估佣金¥");
        RecyclerView pictures = page.findViewById(R.id.rvList);
        awaitRows(pictures);
        AppRun.tap(page.findViewById(R.id.tvAllCheck));
        assertEquals(String.valueOf(rows(pictures).size()), ((TextView) page.findViewById(R.id.tvNum)).getText().toString());
        AppRun.tap(page.findViewById(R.id.tvCopyTao));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0" + ((TextView) page.findViewById(R.id.tv_share_content)).getText(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** "save" on a share page draws each chosen picture into a poster with its QR code and writes it as a PNG. */
    @Test
    public void sharePageSavesThePosters() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods("TAOBAO", "600001"), null);
        Activity page = opened("DtkShopGoodsDetailShareActivity");
        awaitTexts(page.getWindow().getDecorView(), "预估佣金¥");
        java.io.File dir = new java.io.File(ShareImageHelper.getInstance().cacheDir);
        java.io.FileFilter png = f -> f.getName().endsWith(".png");
        int before = dir.exists() ? dir.listFiles(png).length : 0;
        RecyclerView pictures = page.findViewById(R.id.rvList);
        awaitRows(pictures);
        AppRun.tap(page.findViewById(R.id.tvAllCheck));
        AppRun.tap(page.findViewById(R.id.tvSave));
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("已保存至SD卡");
        }));
        assertEquals(Integer.parseInt(((TextView) page.findViewById(R.id.tvNum)).getText().toString()), dir.listFiles(png).length - before);
    }

    /** With no picture chosen, a share to Moments sends nothing and the share page stays. */
    @Test
    public void sharePageWithNoPictureChosenSharesNothing() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods("TAOBAO", "600001"), null);
        Activity page = opened("DtkShopGoodsDetailShareActivity");
        awaitTexts(page.getWindow().getDecorView(), "预估佣金¥");
        awaitRows(page.findViewById(R.id.rvList));
        AppRun.tap(page.findViewById(R.id.tvAllCheck)); // all chosen, then none
        AppRun.tap(page.findViewById(R.id.tvAllCheck));
        assertEquals("0", ((TextView) page.findViewById(R.id.tvNum)).getText().toString());
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tap(page.getWindow().getDecorView(), "朋友圈");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }

    /** The coupon history lists the user's used coupons. */
    @Test
    public void couponHistoryListsTheUsedCoupons() throws Exception {
        AppRun.login("13800000001");
        HisCashCouponActivity.Companion.actionStart(app);
        awaitTexts(opened("HisCashCouponActivity").getWindow().getDecorView(), "3元现金券");
    }

    /** The history's expired tab keeps its coupons when an answer of the used tab comes in after the switch. */
    @Test
    public void couponHistoryTabKeepsItsCouponsWhenTheOtherTabAnswersLate() throws Exception {
        AppRun.login("13800000001");
        StubServer.state().list("coupons").add(JsonParser.parseString("{\"id\": \"9\", \"userId\": \"10001\", \"title\": \"2元过期券\", "
                + "\"money\": \"200\", \"status\": \"0\", \"endTime\": \"2026-01-31 23:59:59\", \"useScopeType\": 0, \"lastSource\": 1}"));
        HisCashCouponActivity.Companion.actionStart(app);
        HisCashCouponActivity page = (HisCashCouponActivity) opened("HisCashCouponActivity");
        View root = page.getWindow().getDecorView();
        awaitTexts(root, "3元现金券");
        AppRun.tap(page.findViewById(R.id.tvTab2));
        awaitTexts(root, "2元过期券");
        synchronized (StubServer.state()) { // the used tab's list, which the server answers only after the switch
            page.mPresenter.getList(1, null, null, null, true);
            assertTrue(AppRun.runUntil(() -> AppRun.client().dispatcher().runningCallsCount() > 0));
        }
        AppRun.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String shown = texts(root, new StringBuilder()).toString();
        assertTrue(shown, shown.contains("2元过期券") && !shown.contains("3元现金券"));
    }

    /** "my coupons" (the coupon-centre module's links) shows the user's coupons under their counts per kind. */
    @Test
    public void myCouponsShowsTheCountsAndTheCoupons() throws Exception {
        AppRun.login("13800000001");
        RouterManager.Mine.routerMyCopList();
        org.robolectric.android.controller.ActivityController<?> page = Robolectric.buildActivity(com.app.mall.ui.CashCouponCenterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        awaitTexts(page.get().getWindow().getDecorView(), "全部(", "即将过期(", "5元现金券");
        page.destroy();
    }

    /** The coupon order page lists the user's coupons and saves their order when editing ends. */
    @Test
    public void couponSortSavesTheOrder() throws Exception {
        AppRun.login("13800000001");
        CashCouponSortActivity.Companion.actionStart(app);
        Activity page = opened("CashCouponSortActivity");
        awaitTexts(page.getWindow().getDecorView(), "5元现金券");
        AppRun.tap(page.findViewById(R.id.tvEdit));
        AppRun.tap(page.findViewById(R.id.tvEdit));
        JsonObject user = StubServer.state().userByMobile("13800000001");
        assertTrue(AppRun.runUntil(() -> user.has("couponSort")));
        assertEquals("1", user.get("couponSort").getAsString());
    }

    /** The trade-record route (a coupon pop-up's type 3) opens the trade record on its "sold" tab. */
    @Test
    public void tradeRecordRouteOpensTheSoldTab() throws Exception {
        AppRun.login("13800000002");
        ShareImageHelper.getInstance().navigateCashCoupon(3);
        Activity page = opened("TraceCashCouponActivity");
        awaitTexts(page.getWindow().getDecorView(), "3元现金券");
        assertTrue(page.findViewById(R.id.tvTab2).isSelected());
    }

    /** The subsidy order history lists the user's orders; a tap opens the order's link after the loading. */
    @Test
    public void tenBillionHistoryOpensTheOrdersLink() throws Exception {
        AppRun.login("13800000001");
        StubServer.state().list("subsidyRecords").add(JsonParser.parseString("{\"userId\": \"10001\", \"title\": \"补贴订单 耳机\", "
                + "\"zk_final_price\": \"5\", \"sendUrl\": \"http://127.0.0.1:18080/go/subsidy/1\"}"));
        ARouter.getInstance().build("/mall/TenBillionHistoryActivity").navigation();
        View page = opened("TenBillionHistoryActivity").getWindow().getDecorView();
        awaitTexts(page, "补贴订单 耳机");
        tap(page, "补贴订单 耳机");
        awaitStarted(null);
    }

    /** The rows a list's adapter holds (its count also holds the empty view, headers and footers). */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Runs the main looper, frames included, until the list has rows and has laid them out. */
    private static void awaitRows(RecyclerView list) {
        assertTrue("no rows", AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getAdapter() != null && !rows(list).isEmpty() && !list.hasPendingAdapterUpdates() && list.getChildCount() > 0;
        }));
    }

    private static View picture(View v) {
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = picture(((ViewGroup) v).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * The home's layout follows the server's modules: no category bar and no background picture give the
     * plain module page, a background picture the single picture page, a category bar with entries its category pages.
     */
    @Test
    public void homeLayoutFollowsTheServersModules() {
        AtomicReference<String> chosen = new AtomicReference<>();
        MallPresenter presenter = new MallPresenter();
        presenter.attachView(new HomeView() {
            @Override public void doHeadCategoryBar(ShopUIEntity entity) { chosen.set("categories " + entity.getList().size()); }
            @Override public void doHeadNoCategoryBar() { chosen.set("plain"); }
            @Override public void doSingleShopConfig(ShopUIEntity entity) { chosen.set("picture"); }
        });
        JsonArray modules = StubServer.state().config().getAsJsonArray("shopUI");
        String[] expected = {"plain", "picture", "categories 2"};
        for (String layout : expected) {
            chosen.set(null);
            presenter.getShopUI();
            assertTrue(AppRun.runUntil(() -> chosen.get() != null));
            assertEquals(layout, chosen.get());
            if (layout.equals("plain")) {
                modules.get(1).getAsJsonObject().getAsJsonObject("box").addProperty("img", "{base}img/home_bg.png");
            } else {
                modules.add(JsonParser.parseString("{\"type\": \"HeadCategoryBar\", \"list\": [{\"text\": \"精选\"}, {\"text\": \"女装\"}]}"));
            }
        }
    }

    abstract static class HomeView extends AppRun.View2Stub implements MallContract.View {
        @Override public void doAdvertising(AdvertiEntity entity) {}
        @Override public void doCarouselPictures(ShopUIEntity entity) {}
        @Override public void doSearchQuery(ShopUIEntity entity, List<SearchKeyEntity> data) {}
        @Override public void doTopSearch(ShopUIEntity entity) {}
        @Override public void doSuper(SuperChainEntity.showData entity, boolean isNull, boolean isClear) {}
        @Override public void showNewGuide() {}
    }
}
