package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mall.ui.DtkShopGoodsDetailActivity;
import com.app.mall.ui.SearchShopGoodsListActivity;
import com.app.mine.ui.BindMobileActivity;
import com.app.mine.ui.MyOrderActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.R;
import com.frame.core.widget.AppAdDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The popups a job opens from the app's start show their controls, with words and a size a finger can hit, and a tap
 * on them does what they say: the clipboard goods popup, the bind reminder, the server's ad popup and the pay methods.
 * Each writes a PNG of its window to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogControlsTest {

    @Before
    public void start() {
        AppRun.server();
    }

    @After
    public void stopServer() {
        AppRun.stop();
    }

    private static void await(String what, java.util.function.BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The next screen the app starts, past the system's requests. */
    private static Intent next(Class<?> screen) {
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> (found[0] = AppStart.started(screen)) != null);
        return found[0];
    }

    /** The shown list of that id under the view. */
    private static RecyclerView shownList(View v, int id) {
        if (!v.isShown()) return null;
        if (v instanceof RecyclerView && v.getId() == id) return (RecyclerView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Asserts the view is shown with a size, as AppRun.tap does, without tapping it. */
    private static void visible(View v) {
        assertTrue(v + " shown " + v.isShown() + ", " + v.getWidth() + "x" + v.getHeight(),
                v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
    }

    /** Copies the text, goes from the main screen to the search screen, which reads it when it gains the focus. */
    private static SearchClipbordContentDialog popupFor(MainActivity main, String copied) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", copied));
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation(main);
        FragmentActivity screen = Robolectric.buildActivity(SearchShopGoodsListActivity.class,
                next(SearchShopGoodsListActivity.class)).setup().get();
        screen.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the clipboard is read 100 ms later
        await("popup", () -> shown(screen, SearchClipbordContentDialog.class) != null);
        AppRun.runUntil(() -> false, 500); // the coupon line's requests
        return shown(screen, SearchClipbordContentDialog.class);
    }

    @Test
    public void clipboardPopupOffersTheFoundGoodsOrASearchPerPlatform() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        SearchClipbordContentDialog found = popupFor(main, "番茄保温杯 500ml");
        View w = found.getDialog().getWindow().getDecorView();
        AppRun.screenshot(w, "dialog-clipboard-goods");
        visible(w.findViewById(R.id.lly_share));
        visible(w.findViewById(R.id.tvSuper));
        visible(w.findViewById(R.id.imgClose));
        AppRun.tap(w.findViewById(R.id.llToApp));
        assertNotNull(next(DtkShopGoodsDetailActivity.class));
        assertFalse(found.isAdded());

        SearchClipbordContentDialog none = popupFor(main, "一段没有商品的文字");
        w = none.getDialog().getWindow().getDecorView();
        AppRun.screenshot(w, "dialog-clipboard-search");
        visible(w.findViewById(R.id.lly_first));
        AppRun.tap(w.findViewById(R.id.tvNum2)); // 京东
        Intent search = next(SearchShopGoodsListActivity.class);
        assertEquals(3, search.getIntExtra("id", 0));
        assertEquals("一段没有商品的文字", search.getStringExtra("id1"));
    }

    @Test
    public void bindReminderLeadsToBindingTheMobile() throws Exception {
        AppRun.login("13800000002");
        StubServer.state().userByMobile("13800000002").addProperty("mobile", "");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        await("bind prompt", () -> AppRun.dialogWith(R.id.ll_bind) != null);
        Dialog remind = AppRun.dialogWith(R.id.ll_bind);
        AppRun.screenshot(remind.getWindow().getDecorView(), "dialog-bind-remind");
        visible(remind.findViewById(R.id.iv_close));
        AppRun.tap(remind.findViewById(R.id.ll_bind));
        assertNotNull(next(BindMobileActivity.class));
        assertFalse(remind.isShowing());
    }

    @Test
    public void serverPopupShowsItsPictureAndCloses() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the popup check starts 500 ms after the start
        await("popup", () -> shown(main, AppAdDialog.class) != null);
        Dialog ad = shown(main, AppAdDialog.class).getDialog();
        await("picture", () -> ad.findViewById(R.id.img).isShown());
        AppRun.screenshot(ad.getWindow().getDecorView(), "dialog-app-ad");
        visible(ad.findViewById(R.id.img));
        AppRun.tap(ad.findViewById(R.id.imgClose));
        assertFalse(ad.isShowing());
    }

    @Test
    public void payMethodsAreChosenAndPaid() throws Exception {
        AppRun.login("13800000001");
        StubServer.state().userByMobile("13800000001").addProperty("expandTimes", 0);
        // a new paid order, not settled nor expanded yet: its row offers the expansion
        com.google.gson.JsonObject order = StubServer.state().list("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("id", "90");
        order.addProperty("orderSn", "TB2026121600090");
        order.addProperty("orderStatus", "2");
        order.addProperty("status", "2");
        order.addProperty("orderStatusDesc", "待结算");
        order.addProperty("orderCreateTime", "2026-12-16 10:00:00");
        order.remove("expandSettleMoney");
        StubServer.state().list("orders").add(order);
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        AppRun.tap(main.findViewById(com.app.mine.R.id.tv_my_order));
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next(MyOrderActivity.class)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        await("orders", () -> (list[0] = shownList(orders.getWindow().getDecorView(), com.app.mine.R.id.rvList)) != null
                && list[0].findViewHolderForAdapterPosition(0) != null
                && list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.mine.R.id.ivExpand).isShown());
        AppRun.tap(list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.mine.R.id.ivExpand));
        await("pay methods", () -> AppRun.dialogWith(R.id.llyBalancepay) != null);
        Dialog pay = AppRun.dialogWith(R.id.llyBalancepay);
        AppRun.screenshot(pay.getWindow().getDecorView(), "dialog-pay-center");
        visible(pay.findViewById(R.id.ic_close));
        AppRun.tap(pay.findViewById(R.id.llyWxpay));
        AppRun.tap(pay.findViewById(R.id.llyBalancepay));
        AppRun.tap(pay.findViewById(R.id.tv_pay));
        await("pay password", () -> shown(orders, PayDialog.class) != null);
        assertFalse(pay.isShowing());
        Dialog keypad = shown(orders, PayDialog.class).getDialog(); // 删除 takes back a typed digit, shown in its box
        AppRun.tap(keypad.findViewById(R.id.pay_dialog_7));
        AppRun.tap(keypad.findViewById(R.id.pay_dialog_8));
        AppRun.tap(keypad.findViewById(R.id.btn_cancel));
        AppRun.screenshot(keypad.getWindow().getDecorView(), "dialog-pay-keypad");
        assertEquals("删除", ((android.widget.TextView) keypad.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals("确定", ((android.widget.TextView) keypad.findViewById(R.id.btn_update)).getText().toString());
        assertEquals("●", ((android.widget.TextView) keypad.findViewById(R.id.pay_dialog_t1)).getText().toString());
        assertEquals("", ((android.widget.TextView) keypad.findViewById(R.id.pay_dialog_t2)).getText().toString());
    }
}
