/*
 * Robolectric tests that put records into the stub server's state, drive the app's router,
 * screens, helpers and presenters against it, and check what they show or hand back. Before each
 * test the server is started and the user 13800000001 logged in, and the router's static context
 * is filled in; after each test the server is stopped. The helpers turn a screen into its visible
 * text, poll until a phrase appears, and read the URL of the next started web page. Converted
 * links are checked to end with ?u=10001, the user id that the server adds for this login.
 */
package com.bribevex.tomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mall.ui.WphShopGoodsDetailActivity;
import com.app.mall.ui.fragment.HdkShopGoodsListNewFragment;
import com.app.mine.ui.MyCollectActivity;
import com.app.mine.ui.MyIncomeDetActivityMine;
import com.app.mine.ui.MyOrderActivity;
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity;
import com.bribevex.tomato.login.presenter.MainPresenter;
import com.frame.common.entity.AppTabConfigEntity;
import com.frame.common.entity.CashCouponNumParams;
import com.frame.common.entity.SuperChainEntity;
import com.frame.common.entity.UserCopItemEntity;
import com.frame.common.presenter.WebViewPresenter;
import com.frame.common.ui.WebViewActivity;
import com.frame.common.utils.MallRouterManager;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.entity.AppSkipGoodsDetailBean;
import com.frame.core.entity.Goods;
import com.frame.core.entity.MarqueeConfigBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.goods.share.ShareImageHelper;
import server.StubServer;

/**
 * The stand-in server answers each caller in the shape and units that the caller's entity reads, tried through the
 * app's screens and presenters on items put into the server's state, as the seed user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServerAnswersTest {
    /**
     * Address of the stub server; expected links are built on it, e.g. BASE +
     * "go/PDD/pdd800009?u=10001".
     */
    private static final String BASE = "http://127.0.0.1:18080/";
    /**
     * Used both as the router's context and, through shadowOf(app), to read the intents of
     * activities started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        AppRun.server();
        AppRun.login("13800000001");
        // Writes the application into _ARouter's static mContext field, which ARouter's
        // navigation() later in this class needs to start activities.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    }

    /**
     * Stopping after each test means each setUp starts the server again.
     */
    @After public void tearDown() { AppRun.stop(); }

    /**
     * Depth-first walk that appends each shown TextView's text plus " | ", e.g. labels "a" and "b"
     * give "a | b | ". A view with no text in its tree gives "".
     */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append(" | ");
        // The instanceof test sits in the loop condition, so a plain view runs no iterations and
        // needs no cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static void awaitText(Activity a, String words) {
        View root = a.getWindow().getDecorView();
        // The failure message is built before polling starts, so it lists the text as it was at
        // the start of the wait, not at the end.
        assertTrue("no " + words + " in: " + texts(root), AppRun.runUntil(() -> {
            // Each poll advances the main looper by 50 ms of virtual time, so posted and delayed
            // work runs before the text is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(root).contains(words);
        }));
    }

    private static JsonObject json(String s) {
        // Throws if the string is not a JSON object; the callers pass object literals only.
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private static String today() {
        // Date in the default zone, in the same form as the date part of the orderCreateTime
        // values put in below.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** The web page the app opened last, by its url. */
    private String openedPage() {
        // Waits for an intent, then consumes it with getNextStartedActivity, so a later call sees
        // the following start; gives null if the intent has no URL_KEY extra.
        assertTrue(AppRun.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity().getStringExtra("URL_KEY");
    }

    /** Vipshop detail shows the goods' shop; its collect and uncollect buttons send the same request, which toggles. */
    @Test
    public void vipshopDetailShowsItsShopAndCollectToggles() {
        // The goods carries storeInfo, so the shop name "背包小店" can only reach the page from this
        // record.
        StubServer.state().goods("WPH").add(json("{\"goodsId\":\"900009\",\"goodsName\":\"新款背包\",\"vipPrice\":\"99\","
                + "\"marketPrice\":\"199\",\"goodsMainPicture\":\"\",\"storeInfo\":{\"storeId\":\"91009\",\"storeName\":\"背包小店\"}}"));
        AppSkipGoodsDetailBean bean = new AppSkipGoodsDetailBean();
        bean.setPltType("WPH");
        bean.setGoodsIds("900009");
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), bean);
        // The router started the detail screen from the application; its intent carries the
        // platform and goods id into the built activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(WphShopGoodsDetailActivity.class, next).setup().get();
        awaitText(detail, "背包小店");
        AppRun.settle(); // the page's own collect-state answer lands before the tap, not after it
        AppRun.tap(detail.findViewById(com.app.mall.R.id.tvCollect));
        // Matches on the list's JSON text, so a collect record with this goodsId anywhere in the
        // list passes.
        assertTrue(AppRun.runUntil(() -> StubServer.state().list("collects").toString().contains("\"goodsId\":\"900009\"")));
        assertTrue(AppRun.runUntil(() -> detail.findViewById(com.app.mall.R.id.tvUnCollect).isShown())); // the page shows it collected
        AppRun.tap(detail.findViewById(com.app.mall.R.id.tvUnCollect));
        // Same request as the collect tap, so the server's toggle removes the record instead of
        // adding a second.
        assertTrue(AppRun.runUntil(() -> !StubServer.state().list("collects").toString().contains("\"goodsId\":\"900009\"")));
    }

    /** PDD buy, Taobao and PDD custom links, and the ten-billion subsidy rows open links converted for the user. */
    @Test
    public void jumpsAndCustomLinksOpenTheUsersConvertedLinks() {
        // A bare activity as host, so the started intents are read from shadowOf(host) rather than
        // from the application.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StubServer.state().goods("PDD").add(json("{\"goods_sign\":\"pdd800009\",\"goods_name\":\"新到 坚果\",\"min_group_price\":1990}"));
        Goods goods = new Goods();
        goods.setPltType("PDD");
        goods.setGoodsId("pdd800009");
        AtomicReference<Object> done = new AtomicReference<>();
        ShareImageHelper.lastClickTime = 0;
        ShareImageHelper.getInstance().jumpToGoods(host, goods, "", "", done::set, done::set);
        // Each poll advances 500 ms; either callback fills done, and the next line requires the
        // value to be Boolean.TRUE.
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.get() != null;
        }));
        assertEquals(Boolean.TRUE, done.get());
        assertEquals(BASE + "go/PDD/pdd800009?u=10001", shadowOf(host).getNextStartedActivity().getStringExtra("URL_KEY"));

        WebViewActivity.Companion.setStartWebTime(0);
        ToActivityUtils.toActivity(host, "{\"parent\":\"Custom\",\"merchantType\":1,\"name\":\"店铺\",\"android\":\"https://shop.example/s9\"}");
        assertEquals(BASE + "go/TB/httpsshopexamples9?u=10001", openedPage());
        WebViewActivity.Companion.setStartWebTime(0);
        ToActivityUtils.toActivity(host, "{\"parent\":\"Custom\",\"merchantType\":3,\"name\":\"活动\",\"android\":\"https://pdd.example/a9\"}");
        // merchantType 3 gives a PDD link, converted the same way.
        assertEquals(BASE + "go/PDD/httpspddexamplea9?u=10001", openedPage());

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mall/TenBillionListActivity").navigation();
        // The ARouter call started the subsidy screen from the application; its intent is taken
        // here to build the activity.
        Activity subsidy = Robolectric.buildActivity(com.app.mall.ui.TenBillionListActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        RecyclerView rows = subsidy.findViewById(com.app.mall.R.id.rvList);
        // the rows that came from the server: getItemCount() counts an empty view as a row
        assertTrue(AppRun.runUntil(() -> rows.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 0));
        // The first server row's sendUrl carries the user id, so the row opens a link converted
        // for this user.
        assertTrue(((com.frame.core.entity.TenBillionListEntity) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter())
                .getData().get(0)).getSendUrl().endsWith("?u=10001"));
    }

    /** The marquee, the per-user coupon of the Taobao cards (in fen), the HDK page's rows and the Meituan page's link. */
    @Test
    public void mallAnswersReadAsTheirEntities() {
        // The lamp type "3" is the same value fetchMarqueeConfig asks for below; status is read as
        // the int 1.
        StubServer.state().config().getAsJsonArray("marquee").add(json("{\"lampType\":\"3\",\"status\":1,\"content\":\"新的一条\"}"));
        AtomicReference<MarqueeConfigBean> lamp = new AtomicReference<>();
        ShareImageHelper.getInstance().fetchMarqueeConfig("3", lamp::set, e -> { });
        assertTrue(AppRun.runUntil(() -> lamp.get() != null));
        assertEquals("新的一条", lamp.get().getContent());
        assertEquals(1, lamp.get().getStatus());

        // money is in fen: "700" is the 7 yuan of the title, and the entity keeps the string as
        // is.
        StubServer.state().list("coupons").add(json("{\"id\":\"9\",\"userId\":\"10001\",\"pltType\":\"TAOBAO\",\"title\":\"7元现金券\","
                + "\"money\":\"700\",\"status\":\"0\",\"endTime\":\"2099-01-01 00:00:00\"}"));
        CashCouponNumParams ask = new CashCouponNumParams();
        ask.setPltType("TAOBAO");
        AtomicReference<List<UserCopItemEntity>> coupons = new AtomicReference<>();
        // A null list becomes empty so that the wait ends and the anyMatch assertion fails,
        // instead of timing out.
        ShareImageHelper.getInstance().queryCashCouponNum(ask, list -> coupons.set(list == null ? new ArrayList<>() : list));
        assertTrue(AppRun.runUntil(() -> coupons.get() != null));
        assertTrue(coupons.get().stream().anyMatch(c -> "700".equals(c.getCouponMoney())));

        StubServer.state().goods("TB").add(json("{\"goodsId\":\"600009\",\"title\":\"新品 陶瓷杯\",\"mainPic\":\"\",\"originalPrice\":\"30\","
                + "\"actualPrice\":\"25.50\",\"couponPrice\":\"4.5\",\"monthSales\":\"10\",\"commissionRate\":\"10\",\"lists\":[\"main\"]}"));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its requests start before the text is awaited.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HdkShopGoodsListNewFragment.Companion.newInstance()).commitNow();
        awaitText(page, "新品 陶瓷杯");
        // "¥30" comes from originalPrice "30", not from actualPrice "25.50".
        awaitText(page, "¥30");

        AtomicReference<SuperChainEntity> mt = new AtomicReference<>();
        new WebViewPresenter().dealWithMtyx(mt::set);
        assertTrue(AppRun.runUntil(() -> mt.get() != null));
        assertNotNull(mt.get().getXcxCode());
        // The Meituan link is converted for the user like the links above.
        assertTrue(mt.get().getLink().endsWith("?u=10001"));
    }

    /** Collect rows, order rows and draw rows show the fields and units the server sends for them. */
    @Test
    public void rowsShowTheirFieldsInTheirUnits() {
        StubServer.state().list("collects").remove(0); // the seed collect, so that the new one is the row shown
        StubServer.state().list("collects").add(json("{\"id\":\"19\",\"userId\":\"10001\",\"moduleType\":\"1\",\"merchantType\":\"HDK\","
                + "\"goodsId\":\"600003\",\"createTime\":\"2026-03-05 09:00:00\",\"date\":\"2026-03-05\"}"));
        // The collect record carries no price, so ¥199.00 must come from what the server answers
        // for goodsId 600003.
        awaitText(Robolectric.buildActivity(MyCollectActivity.class).setup().get(), "¥199.00");

        StubServer.state().list("orders").add(json("{\"id\":\"19\",\"userId\":\"10001\",\"orderSn\":\"TB2026030100019\",\"pltType\":\"TAOBAO\","
                + "\"goodsName\":\"新单\",\"img\":\"\",\"payMoney\":1000,\"commission\":200,\"userCommission\":150,\"orderStatus\":\"1\","
                + "\"status\":\"1\",\"orderStatusDesc\":\"已付款\",\"orderCreateTime\":\"" + today() + " 00:00:02\",\"expandSettleMoney\":\"0\"}"));
        // The order row shows orderCreateTime after the "付款时间:" label.
        awaitText(Robolectric.buildActivity(MyOrderActivity.class).setup().get(), "付款时间:" + today() + " 00:00:02");

        StubServer.state().config().getAsJsonObject("kittehDetails").remove("1"); // the seed draw: the new one heads the list
        StubServer.state().config().getAsJsonObject("kittehDetails").add("9", json("{\"id\":\"9\",\"goldName\":\"新奖品\","
                + "\"goldCount\":\"10\",\"detailImgs\":\"\",\"price\":\"1550\",\"issueStr\":\"1\",\"total\":10,\"status\":1}"));
        KittehCoinIndexActivity index = Robolectric.buildActivity(KittehCoinIndexActivity.class).setup().get();
        // price "1550" is in fen and reads as 15.5 yuan on the page: 1550 / 100 = 15.5.
        awaitText(index, "15.5");
    }

    /** Today's income counts only today's orders (the range the page sends). */
    @Test
    public void incomeOfTodayCountsOnlyItsOrders() {
        // Created today, so it lies inside the range the page sends; userCommission 1234 fen
        // should read 12.34, while payMoney and commission do not feed this field.
        StubServer.state().list("orders").add(json("{\"id\":\"29\",\"userId\":\"10001\",\"orderSn\":\"TB29\",\"pltType\":\"TAOBAO\","
                + "\"payMoney\":5000,\"commission\":2000,\"userCommission\":1234,\"orderStatus\":\"1\",\"status\":\"1\","
                + "\"orderCreateTime\":\"" + today() + " 00:00:01\"}"));
        Activity income = Robolectric.buildActivity(MyIncomeDetActivityMine.class).setup().get();
        TextView own = income.findViewById(com.app.mine.R.id.tv_self_buy_back_fee);
        // The message shows the field's text when the wait gives up.
        assertTrue(own.getText().toString(), AppRun.runUntil(() -> "12.34".contentEquals(own.getText())));
    }

    /** The main screen's new-user meal: nothing without a meal for the user, the meal command once when there is one. */
    @Test
    public void newUserMealIsEmptyWithoutAMeal() {
        // Each getNewUserMeals answer is appended in order, so meals.size() counts the answers.
        List<String> meals = new ArrayList<>();
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(new MainPresenterTest.MainView() {
            @Override public void onTabConfig(List<AppTabConfigEntity> data) { }
            @Override public void getNewUserMeals(String data) { meals.add(data); }
        });
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        presenter.searchNewUserMeal(main);
        assertTrue(AppRun.runUntil(() -> meals.size() == 1));
        // Without a newUserMeal on the user, the presenter passes an empty string.
        assertEquals("", meals.get(0));
        StubServer.state().userByMobile("13800000001").addProperty("newUserMeal", "福利$42$");
        presenter.searchNewUserMeal(main);
        assertTrue(AppRun.runUntil(() -> meals.size() == 2));
        // The second answer is the Base64 of the stored text's UTF-8 bytes; decoding gives
        // "福利$42$" back.
        assertEquals("福利$42$", new String(Base64.getDecoder().decode(meals.get(1)), java.nio.charset.StandardCharsets.UTF_8));
        // The server removes the field once handed out, so a further call would get the empty
        // answer again.
        assertNull(StubServer.state().userByMobile("13800000001").get("newUserMeal"));
    }
}
