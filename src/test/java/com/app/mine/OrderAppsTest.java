/*
 * Seeds the stub server with paid orders on five platforms, opens the order list from the
 * personal-center tab, and taps re-buy on each order to check where it leads: a web page, a
 * converted link, a missing-app toast or dialog, or a loading dialog that closes. Each test starts
 * the server and logs in first, and stops the server after. The helpers run the main looper's
 * clock in 500 ms steps, so delayed posts and dialogs get their time. They also drain started
 * intents from the application's queue in order, so each re-buy reads the screen that it opened.
 */
package com.app.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mine.entity.OrderEntity;
import com.app.mine.ui.MyOrderActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.utils.ClickUtils;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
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

import server.StubServer;

/** Re-buy on my orders (个人中心 -> 我的订单) opens each platform's goods through the order presenter's consumers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderAppsTest {

    @Before
    public void login() {
        // The server must run before login, which writes the token into the server's user and
        // fetches that user through the app's service.
        AppRun.server();
        AppRun.login("13800000001");
    }

    @After
    public void stopServer() {
        AppRun.stop();
    }

    /** A paid order of the user's for goods of that platform. */
    private static void order(String id, String plt, String goodsId, String name) {
        // The first stored order is the template, so every field the list reads is present;
        // deepCopy leaves the template row unchanged.
        JsonObject o = StubServer.state().list("orders").get(0).getAsJsonObject().deepCopy();
        o.addProperty("id", id);
        o.addProperty("orderSn", plt + id);
        o.addProperty("pltType", plt);
        o.addProperty("goodsId", goodsId);
        o.addProperty("itemUrl", goodsId);
        o.addProperty("goodsName", name);
        o.addProperty("status", "2");
        // Dropping this field keeps the template's settle amount off the new order.
        o.remove("expandSettleMoney");
        // The id's second character becomes the hour's last digit: "93" gives hour 13, so each
        // added order has its own time. Ids need at least two characters.
        o.addProperty("orderCreateTime", "2026-12-16 1" + id.charAt(1) + ":00:00");
        StubServer.state().list("orders").add(o);
    }

    /** Waits, with the clock running, until the condition holds. */
    private static void await(BooleanSupplier done) {
        assertTrue(AppRun.runUntil(() -> {
            // Steps of 500 ms, coarser than frames' 50 ms, let a 1.5 s delay pass in three steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        }));
    }

    /** The next screen the app opens (the main page's permission request aside). */
    private static Intent next() {
        Intent[] next = new Intent[1];
        // Each check takes one intent off the queue; intents with no component are consumed and
        // skipped until a screen with a component appears.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Taps 重新购买 on the order of that platform, later than the double-tap and web-page guards. */
    private static void rebuy(RecyclerView orders, String plt) {
        // Both guards are reset, so a re-buy right after the previous one is not dropped as a
        // double tap or a repeated web open.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        WebViewActivity.Companion.setStartWebTime(0);
        List<?> rows = ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // Rows wrap their order; a row with no order data is passed over.
            OrderEntity o = (OrderEntity) ((GoodsEntityWithAd<?>) rows.get(i)).getGoodsData();
            if (o != null && plt.equals(o.getPltType())) {
                AppRun.tap(AppRun.row(orders, i).findViewById(R.id.tvBuy));
                return;
            }
        }
        // Fails when the list holds no order of that platform.
        throw new AssertionError("no " + plt + " order");
    }

    /** Whether the view shows that text. */
    private static boolean says(View v, String text) {
        // Only a shown TextView counts; the search goes depth-first through the children of every
        // ViewGroup.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (says(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void rebuyOpensTheGoodsOfEachPlatformsOrder() throws Exception {
        order("91", "KL", "5150", "考拉面霜");
        order("92", "WPH", "6150", "唯品会外套");
        order("93", "DY", "3150", "抖音零食");
        // This order has an empty goods id, so its re-buy depends on the server's answer, not on
        // goods.
        order("94", "DIDI", "", "花小猪订单 行程");
        order("95", "TAOBAO", "600001", "番茄保温杯");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        AppRun.tap(main.findViewById(R.id.tv_my_order));
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, AppStart.started(MyOrderActivity.class)).setup().visible().get();
        RecyclerView[] list = new RecyclerView[1];
        // The list counts as loaded once it holds at least seven rows, enough to include the five
        // orders added above.
        assertTrue(AppRun.runUntil(() -> (list[0] = a.findViewById(R.id.rvList)) != null && list[0].getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() >= 7));
        // Scrolling row 0 into place lays the list out before the screenshot is taken.
        AppRun.row(list[0], 0);
        AppRun.screenshot(a.getWindow().getDecorView(), "order-apps");

        rebuy(list[0], "KL"); // no Kaola app: its goods page
        assertTrue(next().getStringExtra("URL_KEY").endsWith("kaola.com/product/5150.html"));
        rebuy(list[0], "WPH"); // the converted link, after the chain dialog's 1.5 s
        assertTrue(next().getStringExtra("URL_KEY").startsWith("http://127.0.0.1:18080/go/WPH/6150"));
        rebuy(list[0], "DY");
        await(() -> "请先安装抖音".equals(ShadowToast.getTextOfLatestToast()));
        rebuy(list[0], "TAOBAO");
        // Taobao's missing app is reported in a dialog, not a toast, so its decor view is searched
        // for the text.
        await(() -> ShadowDialog.getLatestDialog().isShowing() && says(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先安装淘宝"));
        Dialog taobao = ShadowDialog.getLatestDialog();
        AppRun.screenshot(taobao.getWindow().getDecorView(), "order-apps-taobao");
        rebuy(list[0], "DIDI"); // the server's Huaxiaozhu mini program goes to WeChat: the loading ends, no error
        // Passes once a newer dialog than Taobao's exists and has closed, meaning the DIDI
        // request's loading ended.
        await(() -> ShadowDialog.getLatestDialog() != taobao && !ShadowDialog.getLatestDialog().isShowing());
    }
}
