/*
 * Robolectric tests that drive ShareImageHelper against a local StubServer. Each test calls a
 * helper method, captures its success or error callback in an AtomicReference and waits with
 * AppRun.runUntil. It then checks both the callback value and what the server recorded through
 * StubServer.state(). The helper is a shared singleton with a static lastClickTime, so tests that
 * jump reset that value to 0 first. The server is started before every test and stopped once after
 * the class.
 */
package app.goods.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mall.ui.SnShopGoodsDetailActivity;
import com.app.mall.ui.widget.ItemUserTaskRedView;

import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.ui.WebViewActivity;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.entity.DyChainData;
import com.frame.core.entity.Goods;
import com.frame.core.entity.Shop;
import com.frame.core.entity.ShopUIEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bribevex.tomato.AppRun;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareImageHelperTest {
    /**
     * A fresh activity is built in setUp for each test, and the activities it starts are read back
     * from its shadow.
     */
    private Activity activity;

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests and shuts down the server that setUp starts.
        AppRun.stop();
    }

    @Before
    public void setUp() {
        // The server comes up before the activity, so any request made while the activity sets up
        // already has somewhere to go.
        AppRun.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The server's recommend ad goes before the goods at its position, and the next page reuses the cached ads. */
    @Test
    public void adsAreMixedIntoThePageAtTheirPositionAndCachedForTheNext() throws Exception {
        // The position is read from the server's own config rather than fixed, so the test follows
        // whatever position the first recommend entry holds.
        int position = StubServer.state().config().getAsJsonArray("recommends").get(0).getAsJsonObject()
                .get("position").getAsInt();
        List<String> goods = new ArrayList<>();
        // The <= bound gives position + 1 goods. For position 3 that is g0 to g3, so g3 is the
        // goods the ad pushes back.
        for (int i = 0; i <= position; i++) goods.add("g" + i);
        ShareImageHelper helper = ShareImageHelper.getInstance();
        AtomicReference<List<GoodsEntityWithAd<String>>> page = new AtomicReference<>();
        // Results come only through the callback, and page stays null until it fires.
        helper.loadGoodsWithAdByPage(1, 10, 0, goods, page::set);
        assertTrue(AppRun.runUntil(() -> page.get() != null));

        List<GoodsEntityWithAd<String>> rows = page.get();
        // Example with position 3: four goods plus the one ad make five rows, with the ad at index
        // 3 and g3 at index 4.
        assertEquals(goods.size() + 1, rows.size());
        assertNotNull(rows.get(position).getAdEntity());
        assertEquals("g" + position, rows.get(position + 1).getGoodsData());

        AtomicReference<List<GoodsEntityWithAd<String>>> next = new AtomicReference<>();
        // There is no wait before the check, so this page's callback must fire before the call
        // returns, which the cached ads allow. Only the one goods comes back, with no ad mixed in.
        helper.loadGoodsWithAdByPage(1, 10, 1, Arrays.asList("h"), next::set);
        assertEquals(1, next.get().size());
    }

    /**
     * Reports: a Vivo activation from a device with neither IMEI nor OAID goes as "OTHER", carrying its type; a coupon
     * lookup is tracked with its goods.
     */
    @Test
    public void channelReportAndCouponTrackingReachTheServer() throws Exception {
        AtomicReference<Boolean> sent = new AtomicReference<>();
        // The error callback is ignored, so a failure leaves sent null and makes runUntil return
        // false.
        ShareImageHelper.getInstance().reportUserVivo("ACTIVATION", sent::set, e -> { });
        assertTrue(AppRun.runUntil(() -> sent.get() != null));
        assertEquals(Boolean.TRUE, sent.get());
        // This is the report the reportUserVivo call made, read from the end of the server's
        // reports list.
        JsonObject report = lastReport();
        assertEquals("/user/app/open/iosVivoPathResponse", report.get("path").getAsString());
        JsonObject body = report.getAsJsonObject("body");
        // With neither identifier present, the action is reported as OTHER while the requested
        // ACTIVATION travels as cvCustom. The user type comes through as the string 0.
        assertEquals("OTHER", body.get("userAction").getAsString());
        assertEquals("ACTIVATION", body.get("cvCustom").getAsString());
        assertEquals("0", body.get("userType").getAsString());

        // This call takes no callback, so the test waits for its report to show up as the newest
        // entry.
        ShareImageHelper.getInstance().recordTicketHistory("口令", "g1", "9.9", "TB", "1");
        assertTrue(AppRun.runUntil(() -> lastReport().get("path").getAsString().endsWith("insertQueryCoupon")));
        // Polling re-reads lastReport each time, so the wait ends only once the coupon report is
        // newest, and its body must carry goods id g1.
        assertEquals("g1", lastReport().getAsJsonObject("body").get("goodsId").getAsString());
    }

    /**
     * Precondition: at least one report exists, because on an empty list get(-1) throws. The
     * coupon wait above meets this because the reportUserVivo report is already recorded.
     */
    private static JsonObject lastReport() {
        JsonArray reports = StubServer.state().list("reports");
        return reports.get(reports.size() - 1).getAsJsonObject();
    }

    /** A JD, Vipshop or Suning goods jump converts the link on the platform's server call and opens it. */
    @Test
    public void goodsJumpConvertsTheLinkAndOpensThePlatform() throws Exception {
        AppRun.login("13800000001");
        // Each row holds a platform code, a goods id and the expected path segment. For SN the id
        // 950001-0070 is cut at the dash, so the URL must start with /go/SN/950001.
        for (String[] item : new String[][]{{"JD", "100012043978", "JD"}, {"WPH", "900001", "WPH"}, {"SN", "950001-0070", "SN"}}) {
            Goods goods = new Goods();
            goods.setPltType(item[0]);
            goods.setGoodsId(item[1]);
            goods.setMaterialId(item[1]);
            AtomicReference<Boolean> opened = new AtomicReference<>();
            AtomicReference<Throwable> error = new AtomicReference<>();
            // Both time stamps are reset on every pass, because the second and third jumps come
            // right after the first and would otherwise hit the repeat-click and repeat-start
            // guards.
            ShareImageHelper.lastClickTime = 0;
            WebViewActivity.Companion.setStartWebTime(0);
            ShareImageHelper.getInstance().jumpToGoods(activity, goods, "1", "1", opened::set, error::set);
            // Each poll also moves the main looper on by 500 ms so the jump's delayed steps run.
            // The poll's own result is not checked; the assertions below catch a timeout.
            AppRun.runUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return opened.get() != null || error.get() != null;
            });
            // Checked before opened, so a conversion failure shows its throwable in the assertion
            // message.
            assertEquals(null, error.get());
            assertEquals(Boolean.TRUE, opened.get());
            // getNextStartedActivity removes the intent it returns, so each pass reads the one
            // that its own jump started.
            String page = shadowOf(activity).getNextStartedActivity().getStringExtra("URL_KEY");
            assertTrue(page, page.startsWith("http://127.0.0.1:18080/go/" + item[2] + "/" + item[1].split("-")[0]));
        }
    }

    /** Suning: a new goods' detail page buys through that goods' own link and keeps its collect (id commCode-mertCode). */
    @Test
    public void suningDetailBuysAndCollectsItsOwnGoods() throws Exception {
        // A deep copy, so the added goods does not change the first SN entry. The id is set both
        // at top level and inside commodityInfo.
        JsonObject sn = StubServer.state().goods("SN").get(0).getAsJsonObject().deepCopy();
        sn.addProperty("commodityCode", "950777");
        sn.getAsJsonObject("commodityInfo").addProperty("commodityCode", "950777");
        StubServer.state().goods("SN").add(sn);
        AppRun.login("13800000001");
        // The two extras make up the collect id: id and id1 joined by a dash give 950777-0070.
        Intent open = new Intent(activity, SnShopGoodsDetailActivity.class).putExtra("id", "950777").putExtra("id1", "0070");
        SnShopGoodsDetailActivity page = Robolectric.buildActivity(SnShopGoodsDetailActivity.class, open).setup().get();
        ShareImageHelper.lastClickTime = 0;
        AppRun.tap(page.findViewById(com.app.mall.R.id.llToApp));
        AtomicReference<Intent> web = new AtomicReference<>();
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // getNextStartedActivity hands out each intent once, so updateAndGet keeps the first
            // one found instead of overwriting it with null on a later poll.
            return web.updateAndGet(i -> i != null ? i : shadowOf(page).getNextStartedActivity()) != null;
        }));
        assertTrue(web.get().getStringExtra("URL_KEY"), web.get().getStringExtra("URL_KEY").startsWith("http://127.0.0.1:18080/go/SN/950777?"));
        AppRun.settle(); // the page's own collect-state answer lands before the tap, not after it
        AppRun.tap(page.findViewById(com.app.mall.R.id.tvCollect));
        // The collect has succeeded once the page swaps to the un-collect view.
        assertTrue(AppRun.runUntil(() -> page.findViewById(com.app.mall.R.id.tvUnCollect).getVisibility() == View.VISIBLE));
        // The server's first stored collect must carry the joined id, not the bare goods id.
        assertEquals("950777-0070", StubServer.state().list("collects").get(0).getAsJsonObject().get("goodsId").getAsString());
    }

    /** The authorization gate sends a logged-out user away with an error. */
    @Test
    public void authorizationGateRefusesALoggedOutUser() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true, true, false,
                ok -> { }, error::set);
        // Checked without waiting: the refusal reaches the error callback before the call returns,
        // and the activity is finished as well.
        assertEquals("您未登录", error.get().getMessage());
        assertTrue(activity.isFinishing());
    }

    /** A logged-in user with an inviter whom the server knows as Taobao-authorized passes the gate. */
    @Test
    public void authorizationGatePassesAnAuthorizedUser() throws Exception {
        AppRun.login("13800000001");
        AtomicReference<Boolean> result = new AtomicReference<>();
        ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, false, true, false,
                result::set, Throwable::printStackTrace);
        // The wait's result is ignored; the next assertion fails if the callback never came.
        AppRun.runUntil(() -> result.get() != null);
        assertEquals(Boolean.TRUE, result.get());
    }

    /** Shops: a JD shop link is converted and the platform opened; a second tap within three seconds is refused. */
    @Test
    public void shopJumpConvertsTheShopLink() throws Exception {
        AppRun.login("13800000001");
        Shop shop = new Shop();
        shop.setPltType("JD");
        shop.setShopId("1000001");
        shop.setShopName("京东自营");
        shop.setShopUrl("https://mall.jd.com/index-1000001.html");
        AtomicReference<Boolean> opened = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        ShareImageHelper.lastClickTime = 0;
        ShareImageHelper.getInstance().jumpToShop(activity, shop, opened::set, error::set);
        // The second call comes within the repeat-click window and is refused at once.
        ShareImageHelper.getInstance().jumpToShop(activity, shop, opened::set, error::set);
        // getAndSet(null) clears that refusal, so the wait below ends on the first call's outcome
        // and not on this error.
        assertEquals("您点太快了", error.getAndSet(null).getMessage());
        AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return opened.get() != null || error.get() != null;
        });
        assertEquals(Boolean.TRUE, opened.get());
        String page = shadowOf(activity).getNextStartedActivity().getStringExtra("URL_KEY");
        assertTrue(page, page.startsWith("http://127.0.0.1:18080/go/JD/"));
    }

    /** A user with no lead is asked for an invite code; a wrong code keeps the dialog, the inviter's code passes. */
    @Test
    public void inviteCodeGateAsksForTheCodeFirst() throws Exception {
        // An empty userLead makes this a user with no lead, which is what opens the invite-code
        // dialog.
        StubServer.state().userByMobile("13800000002").addProperty("userLead", "");
        AppRun.login("13800000002");
        AtomicReference<Boolean> result = new AtomicReference<>();
        ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true, false, false,
                result::set, Throwable::printStackTrace);
        // Finds the showing dialog that holds the code field.
        Dialog dialog = AppRun.dialogWith(com.frame.common.R.id.etCode);
        EditText code = dialog.findViewById(com.frame.common.R.id.etCode);
        code.setText("NOSUCH");
        AppRun.tap(dialog.findViewById(com.frame.common.R.id.tv_sure));
        // A code the server does not know gives the expected toast and leaves the dialog open for
        // another try.
        assertTrue(AppRun.runUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        code.setText("TOMATO1");
        AppRun.tap(dialog.findViewById(com.frame.common.R.id.tv_sure));
        AppRun.runUntil(() -> result.get() != null);
        assertEquals(Boolean.TRUE, result.get());
        assertFalse(dialog.isShowing());
        // The accepted code binds the user on the server, so userLead becomes 10001.
        assertEquals("10001", StubServer.state().userByMobile("13800000002").get("userLead").getAsString());
    }

    /** Sign-in: the mall's sign card loads the sign task and signs the user in; the server counts the day once. */
    @Test
    public void signCardSignsTheUserIn() throws Exception {
        AppRun.login("13800000001");
        ItemUserTaskRedView card = new ItemUserTaskRedView(activity);
        activity.setContentView(card);
        card.setData(new ShopUIEntity());
        RecyclerView days = card.findViewById(com.app.mall.R.id.rvSign);
        // Waits for the sign days to load into the list before tapping, so the tap acts on a
        // loaded sign task.
        assertTrue(AppRun.runUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) days.getAdapter()).getData().size() > 0));
        AppRun.tap(card.findViewById(com.app.mall.R.id.flLayout));
        assertTrue(AppRun.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功")));
        // Exactly one sign day must be stored for the user.
        assertEquals(1, StubServer.state().userByMobile("13800000001").getAsJsonArray("signDays").size());
        // the card loads again and shows the day signed (so no answer of this test is left to come in the next one)
        android.widget.TextView state = card.findViewById(com.app.mall.R.id.ivSingState);
        assertTrue(AppRun.runUntil(() -> state.getText().toString().startsWith("您今日已签到")));
    }

    /** Taobao: a user who has not authorized is stopped with the prompt; the Baichuan stand-in's login refuses. */
    @Test
    public void taobaoJumpOfAnUnauthorizedUserStopsAtTheAuthorization() throws Exception {
        AppRun.login("13800000002");
        AtomicReference<Throwable> error = jump("TAOBAO", "600001");
        assertEquals("请淘宝授权", error.get().getMessage());
        // The refusal must not set the user's tbAuthorize flag on the server.
        assertFalse(StubServer.state().userByMobile("13800000002").get("tbAuthorize").getAsBoolean());
    }

    /** PDD: a user without the PDD record gets the record dialog, which opens the record page; the jump stops. */
    @Test
    public void pddJumpWithoutRecordShowsTheRecordDialog() throws Exception {
        AppRun.login("13800000002");
        AtomicReference<Throwable> error = jump("PDD", "700001");
        assertEquals("请拼多多备案", error.get().getMessage());
        Dialog record = AppRun.dialogWith(com.frame.common.R.id.tv_cancle);
        // tv_cancle is the record dialog's view that opens the record page, as the next assertion
        // checks.
        AppRun.tap(record.findViewById(com.frame.common.R.id.tv_cancle));
        String page = shadowOf(activity).getNextStartedActivity().getStringExtra("URL_KEY");
        assertEquals("http://127.0.0.1:18080/go/auth/PDD/10002", page);
    }

    /**
     * Shared by the cases where the jump stops: resets the click guard, starts a goods jump and
     * runs the looper until either callback fires. It then insists nothing opened and returns the
     * error for the caller to check its message.
     */
    private AtomicReference<Throwable> jump(String platform, String goodsId) {
        Goods goods = new Goods();
        goods.setPltType(platform);
        goods.setGoodsId(goodsId);
        AtomicReference<Boolean> opened = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        ShareImageHelper.lastClickTime = 0;
        ShareImageHelper.getInstance().jumpToGoods(activity, goods, "1", "1", opened::set, error::set);
        AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return opened.get() != null || error.get() != null;
        });
        assertNull(opened.get());
        return error;
    }

    /** A Douyin goods id, or a live room's buyin id, is converted into its deep link and QR code; an empty link fails at once. */
    @Test
    public void douyinChainIsResolved() throws Exception {
        AppRun.login("13800000001");
        AtomicReference<DyChainData> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        ShareImageHelper.getInstance().openDyChain(activity, "3579", 2, false, result::set, error::set);
        AppRun.runUntil(() -> result.get() != null || error.get() != null);
        // The returned deep link and QR code must both end with the id passed in.
        assertTrue(result.get().getDeep_link().endsWith("3579"));
        assertTrue(result.get().getQr_code().endsWith("qr_3579.png"));

        // Cleared so the next wait cannot end on the first call's result.
        result.set(null);
        ShareImageHelper.getInstance().resolveDyChain(activity, "live7", "open1", 1, false, result::set, error::set);
        AppRun.runUntil(() -> result.get() != null || error.get() != null);
        assertTrue(result.get().getDeep_link().endsWith("live7"));

        // An empty id fails before any request, so the error is checked without waiting. result
        // still holds the live-room answer, so only error is looked at.
        ShareImageHelper.getInstance().openDyChain(activity, "", 2, false, result::set, error::set);
        assertEquals("转链失败", error.get().getMessage());
    }

    /** A detail picture of goods without a picture reports the failure, so the share goes on without it. */
    @Test
    public void detailPictureWithAnImageThatFailsReportsTheError() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The argument after the link is the empty picture URL. The failure must reach the error
        // callback, and this wait gets a longer limit than the others.
        ShareImageHelper.getInstance().saveGoodsDetailImage(activity, false, "JD", "goods", "9.90", "19.90", "10",
                "http://127.0.0.1:18080/go/JD/1", "", MoneyCaltHelper.Platfroms.JD, uri -> { }, error::set);
        assertTrue(AppRun.runUntil(() -> error.get() != null, 15000));
    }

    /** The poster is drawn off screen with the goods picture and QR codes and saved as a PNG behind a content Uri. */
    @Test
    public void sharePosterIsSavedBehindAFileProviderUri() throws Exception {
        AtomicReference<Uri> uri = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        ShareImageHelper.getInstance().saveShareImage(activity, false, "JD", "goods", "9.90", "19.90", "10",
                "http://127.0.0.1:18080/go/JD/1", "http://127.0.0.1:18080/img/goods1.png",
                MoneyCaltHelper.Platfroms.JD, uri::set, error::set);
        AppRun.runUntil(() -> uri.get() != null || error.get() != null);
        // The Uri must come from the app's FileProvider authority rather than being a file path.
        assertEquals("com.bribevex.tomato.fileprovider", uri.get().getAuthority());
        // Reading it back through the content resolver shows that the saved PNG decodes into a
        // real bitmap.
        Bitmap poster = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri.get()));
        assertTrue(poster.getHeight() > 0);
    }
}
