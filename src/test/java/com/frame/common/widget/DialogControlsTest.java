/*
 * Runs the app from its start against the StubServer that start() opens and stopServer() closes,
 * logs users in, and reaches each popup the way a user does: through the main screen, its tabs, an
 * order row, or the clipboard. Started screens are only recorded as intents, so helpers poll
 * AppStart.started and build each screen with Robolectric from that intent. Waits poll through
 * AppRun.runUntil, and await turns a timeout into a failure that names what was awaited. Each test
 * edits StubServer.state() before the app reads it, writes a screenshot, checks that controls are
 * shown with a nonzero size, then taps them and checks the next screen or the dismissal.
 */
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
import com.app.mine.ui.WithDrawNewActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.R;
import com.frame.core.widget.AppAdDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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

    /**
     * A wait that never holds fails here with the awaited thing in its message, instead of letting
     * a later lookup hit null.
     */
    private static void await(String what, java.util.function.BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    /**
     * Returns the first fragment of that type in the activity's fragment manager, or null; it does
     * not search child fragment managers.
     */
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The next screen the app starts, past the system's requests. */
    private static Intent next(Class<?> screen) {
        // A one-slot array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> (found[0] = AppStart.started(screen)) != null);
        return found[0];
    }

    /** The shown list of that id under the view. */
    private static RecyclerView shownList(View v, int id) {
        // If the view is not shown, none of its descendants can be, so the whole subtree is
        // skipped.
        if (!v.isShown()) return null;
        if (v instanceof RecyclerView && v.getId() == id) return (RecyclerView) v;
        // Depth-first search in child order, and the first match wins; for a view that is not a
        // ViewGroup the loop condition is false at once, so no children are read.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Asserts the view is shown with a size, as AppRun.tap does, without tapping it. */
    private static void visible(View v) {
        // The message carries visibility and size, so a failure shows which condition broke; a
        // zero width or height fails even when the view is shown.
        assertTrue(v + " shown " + v.isShown() + ", " + v.getWidth() + "x" + v.getHeight(),
                v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
    }

    /** Copies the text, goes from the main screen to the search screen, which reads it when it gains the focus. */
    private static SearchClipbordContentDialog popupFor(MainActivity main, String copied) {
        // The search screen reads the app's clipboard, so the text is placed there as a plain-text
        // clip with no label.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", copied));
        // ARouter only records the start; the screen is then built from the recorded intent so
        // that it gets the routed extras.
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation(main);
        FragmentActivity screen = Robolectric.buildActivity(SearchShopGoodsListActivity.class,
                next(SearchShopGoodsListActivity.class)).setup().get();
        // The screen reads the clipboard when it gains focus, and that focus change is delivered
        // here by hand.
        screen.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the clipboard is read 100 ms later
        await("popup", () -> shown(screen, SearchClipbordContentDialog.class) != null);
        // The condition never holds, so runUntil runs its full 500 ms and lets the coupon requests
        // finish; its result is ignored.
        AppRun.runUntil(() -> false, 500); // the coupon line's requests
        // Looked up again, because the await lambda keeps nothing it found.
        return shown(screen, SearchClipbordContentDialog.class);
    }

    @Test
    public void clipboardPopupOffersTheFoundGoodsOrASearchPerPlatform() throws Exception {
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        // This text yields the found-goods layout checked next; the second clip further down
        // yields the platform-search layout.
        SearchClipbordContentDialog found = popupFor(main, "番茄保温杯 500ml");
        View w = found.getDialog().getWindow().getDecorView();
        AppRun.screenshot(w, "dialog-clipboard-goods");
        visible(w.findViewById(R.id.lly_share));
        visible(w.findViewById(R.id.tvSuper));
        visible(w.findViewById(R.id.imgClose));
        // llToApp should open the goods detail and close the popup; isAdded being false confirms
        // the popup closed.
        AppRun.tap(w.findViewById(R.id.llToApp));
        assertNotNull(next(DtkShopGoodsDetailActivity.class));
        assertFalse(found.isAdded());

        // The same main screen routes again, so a second search screen is built, and it reads the
        // new clip.
        SearchClipbordContentDialog none = popupFor(main, "一段没有商品的文字");
        w = none.getDialog().getWindow().getDecorView();
        AppRun.screenshot(w, "dialog-clipboard-search");
        visible(w.findViewById(R.id.lly_first));
        AppRun.tap(w.findViewById(R.id.tvNum2)); // 京东
        Intent search = next(SearchShopGoodsListActivity.class);
        // The tapped platform reaches the search screen as "id" 3, and the copied text as "id1".
        assertEquals(3, search.getIntExtra("id", 0));
        assertEquals("一段没有商品的文字", search.getStringExtra("id1"));
    }

    @Test
    public void bindReminderLeadsToBindingTheMobile() throws Exception {
        AppRun.login("13800000002");
        // Emptying the server user's mobile makes the profile tab raise the bind prompt.
        StubServer.state().userByMobile("13800000002").addProperty("mobile", "");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        await("bind prompt", () -> AppRun.dialogWith(R.id.ll_bind) != null);
        // Fetched again after the wait, since the polling lambda only tests for the dialog.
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
        // Idles past the 500 ms delay before polling, so the ad check has been made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the popup check starts 500 ms after the start
        await("popup", () -> shown(main, AppAdDialog.class) != null);
        Dialog ad = shown(main, AppAdDialog.class).getDialog();
        // The picture loads after the dialog opens, so the screenshot waits until img is shown.
        await("picture", () -> ad.findViewById(R.id.img).isShown());
        AppRun.screenshot(ad.getWindow().getDecorView(), "dialog-app-ad");
        visible(ad.findViewById(R.id.img));
        AppRun.tap(ad.findViewById(R.id.imgClose));
        assertFalse(ad.isShowing());
    }

    @Test
    public void payMethodsAreChosenAndPaid() throws Exception {
        AppRun.login("13800000001");
        // With expandTimes at 0, the copied order gets a new id and status 2 and loses
        // expandSettleMoney, so its row offers the expand button; deepCopy leaves the first order
        // unchanged.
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
        // The order screen is built from the intent that the my-order tap recorded.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next(MyOrderActivity.class)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // Holds only when the list is shown, row 0 is bound and its ivExpand is shown; list[0]
        // keeps the found list for the tap that follows.
        await("orders", () -> (list[0] = shownList(orders.getWindow().getDecorView(), com.app.mine.R.id.rvList)) != null
                && list[0].findViewHolderForAdapterPosition(0) != null
                && list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.mine.R.id.ivExpand).isShown());
        AppRun.tap(list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.mine.R.id.ivExpand));
        await("pay methods", () -> AppRun.dialogWith(R.id.llyBalancepay) != null);
        Dialog pay = AppRun.dialogWith(R.id.llyBalancepay);
        AppRun.screenshot(pay.getWindow().getDecorView(), "dialog-pay-center");
        visible(pay.findViewById(R.id.ic_close));
        // Tapping llyWxpay and then llyBalancepay leaves the balance choice selected, and paying
        // with it opens the pay-password keypad.
        AppRun.tap(pay.findViewById(R.id.llyWxpay));
        AppRun.tap(pay.findViewById(R.id.llyBalancepay));
        AppRun.tap(pay.findViewById(R.id.tv_pay));
        await("pay password", () -> shown(orders, PayDialog.class) != null);
        // Once the keypad is up, the pay-method dialog must have closed.
        assertFalse(pay.isShowing());
        Dialog keypad = shown(orders, PayDialog.class).getDialog(); // 删除 takes back a typed digit, shown in its box
        AppRun.tap(keypad.findViewById(R.id.pay_dialog_7));
        AppRun.tap(keypad.findViewById(R.id.pay_dialog_8));
        // Trace: 7 and 8 are typed, then btn_cancel takes back the 8, so the first box shows a dot
        // and the second is empty.
        AppRun.tap(keypad.findViewById(R.id.btn_cancel));
        AppRun.screenshot(keypad.getWindow().getDecorView(), "dialog-pay-keypad");
        assertEquals("删除", ((android.widget.TextView) keypad.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals("确定", ((android.widget.TextView) keypad.findViewById(R.id.btn_update)).getText().toString());
        assertEquals("●", ((android.widget.TextView) keypad.findViewById(R.id.pay_dialog_t1)).getText().toString());
        assertEquals("", ((android.widget.TextView) keypad.findViewById(R.id.pay_dialog_t2)).getText().toString());
    }

    /** On a 360dp phone the update dialog shows the whole of a note that wraps to four lines. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void updateDialogShowsTheWholeWrappedNoteOnANarrowPhone() throws Exception {
        com.google.gson.JsonObject release = StubServer.state().config().getAsJsonObject("releases").getAsJsonObject("Android");
        // updateStatus 0 and a long note in the Android release settings make the update dialog
        // open on the main screen with that note.
        release.addProperty("updateStatus", 0);
        release.addProperty("updateVersionInfo", "本次更新：新增喵币夺宝玩法，优化领券中心的加载速度，修复部分机型上分享失败的问题，修复已知问题并提升稳定性。最后一行");
        MainActivity main = AppStart.main();
        // AppRun.frames advances frames until the fragment exists and its dialog has been created.
        assertTrue(AppRun.frames(() -> shown(main, UpdaterDialogFragment.class) != null && shown(main, UpdaterDialogFragment.class).getDialog() != null));
        View dialog = shown(main, UpdaterDialogFragment.class).getDialog().getWindow().getDecorView();
        android.widget.TextView note = dialog.findViewById(R.id.tvUpdaterText);
        // Waits for a text layout and a finished layout pass, so the line count and heights read
        // below are final.
        await("note", () -> note.getLayout() != null && !dialog.isLayoutRequested());
        AppRun.screenshot(dialog, "dialog-update-360");
        assertTrue(note.getLineCount() >= 4);
        // The text layout's height fitting inside the view's height minus its padding means no
        // wrapped line is clipped.
        assertTrue(note.getLayout().getHeight() <= note.getHeight() - note.getPaddingTop() - note.getPaddingBottom());
    }

    /** The task tab's 领猫粮 opens a panel with its text over two buttons, 关闭 and 领取, apart. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void catFoodDialogShowsItsTextOverTwoButtons() throws Exception {
        AppRun.login("13800000001");
        // The task tab exists only if the server's tab list has it, so it is added before the main
        // screen starts.
        AppStart.serverTab(9, "任务", "{\"parent\":\"Primordial\",\"android\":\"36\",\"name\":\"任务\"}");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "任务");
        View food = AppRun.shown(main.getWindow().getDecorView(), "tv_cat_food");
        // tv_cat_food is found by its resource name, then polled until the page has laid it out
        // with a width.
        await("task page", () -> food.isShown() && food.getWidth() > 0);
        AppRun.tap(food);
        Dialog d = AppRun.dialogWith(com.app.mine.R.id.tv_sure);
        // Advances frames until the dialog window has a width; the result is ignored, since the
        // screenshot only needs a drawn window.
        AppRun.frames(() -> d.getWindow().getDecorView().getWidth() > 0);
        AppRun.screenshot(d.getWindow().getDecorView(), "dialog-cat-food"); // drawn at the start of its fade-in
        assertEquals("完成任务可领取猫粮，猫粮可兑换喵币碎片", ((android.widget.TextView) d.findViewById(com.app.mine.R.id.tv_content)).getText().toString());
        View close = d.findViewById(com.app.mine.R.id.tv_cancel), take = d.findViewById(com.app.mine.R.id.tv_sure);
        int[] a = new int[2], b = new int[2];
        close.getLocationInWindow(a);
        take.getLocationInWindow(b);
        // Window coordinates: close must end before take starts, which shows a gap between the two
        // buttons.
        assertTrue(a[0] + close.getWidth() < b[0]);
        assertNotNull(close.getBackground());
        assertNotNull(take.getBackground());
        // The grandparent of the close button is the panel, and it must have its own background.
        assertNotNull(((View) close.getParent().getParent()).getBackground()); // the panel
        AppRun.tap(take);
        assertFalse(d.isShowing());
    }

    /** The picture the captcha dialog shows, which must be one. */
    private static android.graphics.Bitmap picture(android.widget.ImageView v) {
        // The cast assumes a BitmapDrawable; the check fails when the view is hidden or the bitmap
        // is at most 1 pixel wide.
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
        assertTrue("no picture", v.isShown() && b != null && b.getWidth() > 1);
        return b;
    }

    /** The answer of the captcha that the stand-in issued since the uuids seen (which it then holds too). */
    private static String newCaptcha(Set<String> seen) {
        // Reads the server's private captchas map by reflection, mapping each uuid to its answer.
        Map<String, String> issued = ReflectionHelpers.getField(StubServer.state(), "captchas");
        // Set.add is true only for a uuid not yet seen, so this returns the first new answer it
        // meets and records its uuid.
        for (Map.Entry<String, String> e : issued.entrySet()) if (seen.add(e.getKey())) return e.getValue();
        return null;
    }

    /**
     * On 绑定手机 reached from 提现, the fourth 获取验证码 for a number shows the picture captcha; a wrong
     * answer is refused with a new picture, a tap on the picture brings a new one, and its answer sends the code.
     */
    @Test
    public void bindMobileFromWithdrawAsksAPictureCaptchaFromTheFourthCode() throws Exception {
        AppRun.login("13800000001");
        // With no mobile on the user, the profile tab raises the bind prompt; it is closed so that
        // withdraw can be reached.
        StubServer.state().userByMobile("13800000001").addProperty("mobile", "");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        await("bind prompt", () -> AppRun.dialogWith(R.id.ll_bind) != null);
        AppRun.tap(AppRun.dialogWith(R.id.ll_bind).findViewById(R.id.iv_close));
        AppRun.tap(main.findViewById(com.app.mine.R.id.tv_withdraw));
        WithDrawNewActivity draw = Robolectric.buildActivity(WithDrawNewActivity.class, next(WithDrawNewActivity.class)).setup().get();
        RecyclerView amounts = draw.findViewById(com.app.mine.R.id.rcy_money_list);
        // Withdraw needs more than one amount and a real account before its tap goes on; then the
        // amount at row 1 is picked.
        await("amounts", () -> amounts.getAdapter().getItemCount() > 1);
        android.widget.TextView account = draw.findViewById(com.app.mine.R.id.tv_withdraw_account);
        await("account", () -> account.getText().length() > 0 && !"添加账号".contentEquals(account.getText()));
        AppRun.tap(AppRun.row(amounts, 1));
        AppRun.tap(draw.findViewById(com.app.mine.R.id.tv_withdraw));
        // Withdrawing without a mobile shows a hint whose tv_sure leads to the bind screen.
        await("bind hint", () -> AppRun.dialogWith(R.id.tv_sure) != null);
        AppRun.tap(AppRun.dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure)); // 去绑定
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, next(BindMobileActivity.class)).setup().get();
        ((android.widget.EditText) bind.findViewById(com.app.mine.R.id.etMobile)).setText("13900006601");
        TestScheduler clock = new TestScheduler(); // the 60 s countdown between sends
        // Swapping the computation scheduler for a TestScheduler lets each 60 s wait pass at once;
        // there are three sends, each awaited until the countdown shows.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            for (int i = 0; i < 3; i++) {
                AppRun.tap(bind.findViewById(com.app.mine.R.id.mTvGetCode));
                await("code " + i, () -> bind.findViewById(com.app.mine.R.id.mTvTimeCode).isShown());
                clock.advanceTimeBy(60, TimeUnit.SECONDS);
            }
        } finally {
            // Reset in finally, so a failed send does not leave later code on the test clock.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // The fourth send for the number opens the picture captcha instead.
        AppRun.tap(bind.findViewById(com.app.mine.R.id.mTvGetCode));
        await("captcha", () -> AppRun.dialogWith(R.id.img_code) != null);
        Dialog captcha = AppRun.dialogWith(R.id.img_code);
        android.widget.ImageView picture = captcha.findViewById(R.id.img_code);
        Set<String> seen = new HashSet<>();
        // Marks the first picture's uuid as seen, so the next call returns only a later one.
        newCaptcha(seen);
        AppRun.screenshot(captcha.getWindow().getDecorView(), "dialog-bind-captcha");
        android.graphics.Bitmap first = picture(picture);
        AppRun.tap(picture);
        // Compared by identity: tapping the picture must set a new Bitmap.
        await("new picture", () -> picture(picture) != first);
        AppRun.screenshot(captcha.getWindow().getDecorView(), "dialog-bind-captcha-tapped");
        // Records the uuid of the picture set by the tap.
        newCaptcha(seen);
        android.graphics.Bitmap second = picture(picture);
        ((android.widget.EditText) captcha.findViewById(R.id.et_msg)).setText("wrong");
        AppRun.tap(captcha.findViewById(R.id.tv_confirm));
        // A wrong answer must raise the error toast and replace the picture.
        await("refused", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()) && picture.isShown() && picture(picture) != second);
        AppRun.screenshot(captcha.getWindow().getDecorView(), "dialog-bind-captcha-refused");
        ((android.widget.EditText) captcha.findViewById(R.id.et_msg)).setText(newCaptcha(seen));
        // The answer typed above is for the picture issued after the refusal, found as the next
        // unseen uuid.
        AppRun.tap(captcha.findViewById(R.id.tv_confirm));
        await("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After the accepted answer, the captcha dialog is gone.
        assertEquals(null, AppRun.dialogWith(R.id.img_code));
    }
}
