package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mine.entity.OrderEntity;
import com.app.mine.ui.EditUserInfoActivity;
import com.app.mine.ui.InviteARecordListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.MallCollectEntity;
import com.app.mine.ui.MyCollectActivity;
import com.app.mine.ui.MyFootprintsActivity;
import com.app.mine.ui.MyIncomeDetActivityMine;
import com.app.mine.ui.WithDrawNewActivity;
import com.app.mine.ui.WithdrawRecordActivity;
import com.app.mine.ui.BindAliPayActivity;
import com.app.mine.ui.BindWithdrawActivity;
import com.app.mine.ui.BindMobileActivity;
import com.app.mine.ui.MsgSettingActivityMine;
import com.app.mine.ui.SettingFundsPasswordActivity;
import com.frame.common.widget.ChargeRedPacketPayDialog;
import com.frame.common.widget.PayDialog;
import com.app.mine.ui.MyOrderActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/** The mine screens as the mine tab opens them, logged in as the server's seed user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void login() {
        AppRun.server();
        AppRun.login("13800000001");
    }

    @After
    public void stopServer() {
        AppRun.stop();
    }

    private static <A extends Activity> A open(Class<A> screen) {
        A a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppRun.runUntil(() -> false, 300);
        return a;
    }

    /** The shown views of the tree that match. */
    private static <V extends View> List<V> shown(View root, Class<V> type, Predicate<V> match) {
        List<V> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (type.isInstance(root) && match.test(type.cast(root))) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shown(((ViewGroup) root).getChildAt(i), type, match));
        }
        return out;
    }

    private static RecyclerView list(Activity a, int id) {
        return list(a.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(View root, int id) {
        List<RecyclerView> found = shown(root, RecyclerView.class, v -> v.getId() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows of the first shown list of that id, as its adapter holds them. */
    private static List<?> data(Activity a, int id) {
        return data(a.getWindow().getDecorView(), id);
    }

    private static List<?> data(View root, int id) {
        RecyclerView rv = list(root, id);
        return rv == null || rv.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static int rows(Activity a, int id) {
        return data(a, id).size();
    }

    private static int rows(View root, int id) {
        return data(root, id).size();
    }

    private static void await(String what, java.util.function.BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    /**
     * The order of that id as a paid order not yet expanded: the list offers its buy and expand buttons only for such
     * an order (OrderAdapter: a status other than 1 and 4, an orderStatus of 1, no expandSettleMoney).
     */
    private static void paidNotExpanded(String id) {
        com.google.gson.JsonObject o = null;
        for (com.google.gson.JsonElement e : StubServer.state().list("orders")) if (id.equals(e.getAsJsonObject().get("id").getAsString())) o = e.getAsJsonObject();
        o.addProperty("status", "2");
        o.addProperty("orderStatus", "1");
        o.remove("expandSettleMoney");
    }

    private static void click(Activity a, int id) {
        AppRun.tap(shown(a.getWindow().getDecorView(), View.class, v -> v.getId() == id).get(0));
        AppRun.runUntil(() -> false, 200);
    }

    private static String text(Activity a, int id) {
        return ((TextView) shown(a.getWindow().getDecorView(), View.class, v -> v.getId() == id).get(0)).getText().toString();
    }

    /** Turns the date picker's wheels (year, month, day) to the day, as a user would, and confirms. */
    private static void pickDate(Activity a, int label, Calendar day) {
        click(a, label);
        List<NumberPicker> wheels = shown(a.getWindow().getDecorView(), NumberPicker.class, v -> true);
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) {
            NumberPicker.OnValueChangeListener l = ReflectionHelpers.getField(wheels.get(i), "mOnValueChangeListener");
            l.onValueChange(wheels.get(i), wheels.get(i).getValue(), values[i]);
        }
        List<TextView> sure = shown(a.getWindow().getDecorView(), TextView.class, v -> "确定".contentEquals(v.getText()));
        AppRun.tap(sure.get(sure.size() - 1));
        AppRun.runUntil(() -> false, 100);
    }

    /** The ids of the server's records of that module (1 collects, 2 footprints). */
    private static String collectsOf(String moduleType) {
        StringBuilder ids = new StringBuilder();
        for (com.google.gson.JsonElement e : StubServer.state().list("collects")) {
            if (moduleType.equals(e.getAsJsonObject().get("moduleType").getAsString())) ids.append(e.getAsJsonObject().get("id").getAsString()).append(' ');
        }
        return ids.toString();
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /** The shown dialog fragment of that type, once the activity has added it. */
    private static <D extends androidx.fragment.app.DialogFragment> D dialog(FragmentActivity a, Class<D> type) {
        List<D> found = new ArrayList<>();
        await(type.getSimpleName(), () -> {
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((D) f).getDialog() != null && ((D) f).getDialog().isShowing()) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Types the digits on the pay-password dialog's keypad. */
    private static void payPassword(FragmentActivity a, String digits) {
        android.app.Dialog keypad = dialog(a, PayDialog.class).getDialog();
        int[] keys = {R.id.pay_dialog_0, R.id.pay_dialog_1, R.id.pay_dialog_2, R.id.pay_dialog_3, R.id.pay_dialog_4,
                R.id.pay_dialog_5, R.id.pay_dialog_6, R.id.pay_dialog_7, R.id.pay_dialog_8, R.id.pay_dialog_9};
        for (char c : digits.toCharArray()) AppRun.tap(keypad.findViewById(keys[c - '0']));
        AppRun.runUntil(() -> false, 200);
    }

    /** Taps the amount and the withdraw button. */
    private static void withdraw(WithDrawNewActivity a, int amount) {
        RecyclerView amounts = list(a, R.id.rcy_money_list);
        AppRun.tap(AppRun.row(amounts, amount));
        click(a, R.id.tv_withdraw);
    }

    private static Intent next() {
        await("next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A chosen amount is withdrawn only with the right pay password; the record then heads the withdraw records. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void withdrawAChosenAmountWithThePayPasswordThenItsRecord() throws Exception {
        MainActivity host = mineTab();
        click(host, R.id.tv_withdraw);
        WithDrawNewActivity a = opened(WithDrawNewActivity.class);
        await("amounts", () -> rows(a, R.id.rcy_money_list) == 4);
        android.app.Dialog confirm = confirmPanel(a, "dialog-withdraw-confirm-320");
        AppRun.tap(confirm.findViewById(R.id.tvCanCel));
        assertFalse(confirm.isShowing());
        AppRun.tap(confirmPanel(a, "dialog-withdraw-confirm-320").findViewById(R.id.tvSure));
        payPassword(a, "654321");
        await("refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12345", StubServer.state().userByMobile("13800000001").get("account").getAsString());
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi"); // and again on a 360dp phone
        click(host, R.id.tv_withdraw);
        WithDrawNewActivity b = opened(WithDrawNewActivity.class);
        await("amounts", () -> rows(b, R.id.rcy_money_list) == 4);
        AppRun.tap(confirmPanel(b, "dialog-withdraw-confirm-360").findViewById(R.id.tvSure));
        payPassword(b, "123456");
        await("balance", () -> "11845".equals(StubServer.state().userByMobile("13800000001").get("account").getAsString()));
        click(b, R.id.iv_draw_title_right);
        Intent records = next();
        assertEquals(WithdrawRecordActivity.class.getName(), records.getComponent().getClassName());
        WithdrawRecordActivity r = Robolectric.buildActivity(WithdrawRecordActivity.class, records).setup().get();
        await("records", () -> rows(r, R.id.rvList) == 2);
        assertEquals("5.00元 审核中|10.00元 提现成功|", records(r)); // the new record, then data.json's paid one
    }

    /**
     * Withdraws 5元; its confirm is a panel of its own, opaque, centred over the dimmed page, each label on
     * one row with its amount, 取消 and 确定 buttons apart that a finger can hit. Writes its PNG as a user sees it.
     */
    private static android.app.Dialog confirmPanel(WithDrawNewActivity a, String png) throws Exception {
        withdraw(a, 1);
        android.app.Dialog d = dialog(a, ChargeRedPacketPayDialog.class).getDialog();
        View panel = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0), screen = a.getWindow().getDecorView(), window = d.getWindow().getDecorView();
        android.view.WindowManager.LayoutParams w = d.getWindow().getAttributes();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas c = new android.graphics.Canvas(b);
        screen.draw(c); // the page, dimmed, under the dialog's window where its gravity puts it
        c.drawColor(android.graphics.Color.argb((int) (255 * w.dimAmount), 0, 0, 0));
        c.translate(0, (screen.getHeight() - window.getHeight()) / 2f);
        window.draw(c);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(AppRun.screenshot(window, png))) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.graphics.Bitmap own = android.graphics.Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        panel.draw(new android.graphics.Canvas(own)); // the panel alone: its background hides the page
        int[] p = at(panel);
        assertTrue("panel at " + p[0] + "," + p[1] + " " + panel.getWidth() + "x" + panel.getHeight() + " on " + screen.getWidth() + "x" + screen.getHeight(),
                android.graphics.Color.alpha(own.getPixel(panel.getWidth() / 2, 2)) == 255
                && w.gravity == android.view.Gravity.CENTER && (w.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0
                && p[0] > 0 && Math.abs(2 * p[0] + panel.getWidth() - screen.getWidth()) <= 2 && window.getHeight() < screen.getHeight());
        StringBuilder rows = new StringBuilder();
        for (int[] row : new int[][] {{R.id.tv_lable_1, R.id.tvChangeMoney}, {R.id.tv_lable_2, R.id.tvFree}, {R.id.tv_lable_3, R.id.tvGet}}) {
            TextView label = d.findViewById(row[0]), amount = d.findViewById(row[1]);
            rows.append(label.getText()).append(at(label)[1] + label.getBaseline() == at(amount)[1] + amount.getBaseline()
                    && at(label)[0] + label.getWidth() <= at(amount)[0] ? " " : " not beside ").append(amount.getText()).append('|');
        }
        assertEquals("申请提现金额 ¥5.00|手续费 ¥0.00|入账金额 ¥5.00|", rows.toString());
        View cancel = d.findViewById(R.id.tvCanCel), sure = d.findViewById(R.id.tvSure);
        float dp = a.getResources().getDisplayMetrics().density;
        assertTrue(cancel.getWidth() + "x" + cancel.getHeight() + ", " + sure.getWidth() + "x" + sure.getHeight(), Math.min(cancel.getHeight(), sure.getHeight()) >= 40 * dp
                && Math.min(cancel.getWidth(), sure.getWidth()) >= 40 * dp && at(cancel)[0] + cancel.getWidth() <= at(sure)[0]);
        return d;
    }

    private static int[] at(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    /** Each row of the withdraw records as a user reads it: amount and state. */
    private static String records(Activity a) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows(a, R.id.rvList); i++) {
            View row = AppRun.row(list(a, R.id.rvList), i);
            out.append(((TextView) row.findViewById(R.id.tv_price)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_status)).getText()).append('|');
        }
        return out.toString();
    }

    /** From the mine tab, the withdraw records read paid, refused (with its cause) and new. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void withdrawRecordsReadPaidRefusedWithItsCauseAndNew() throws Exception {
        com.google.gson.JsonObject user = newUser("10057", "13800000057");
        user.addProperty("payPassword", "123456");
        user.addProperty("alipay", "user57@example.com");
        user.addProperty("realName", "李四");
        AppRun.login("13800000057");
        for (String w : new String[] {"\"extractStatus\":\"1\",\"outMoney\":\"1100\"",
                "\"extractStatus\":\"2\",\"cause\":\"姓名与账号不符\",\"outMoney\":\"2200\"", "\"extractStatus\":\"0\",\"outMoney\":\"3300\""}) {
            StubServer.state().list("withdraws").add(com.google.gson.JsonParser.parseString(
                    "{\"userId\":\"10057\",\"realName\":\"李四\",\"createTime\":\"2026-12-01 10:00:00\"," + w + "}"));
        }
        FragmentActivity host = mineTab();
        click(host, R.id.tv_withdraw);
        WithDrawNewActivity draw = opened(WithDrawNewActivity.class);
        click(draw, R.id.iv_draw_title_right);
        WithdrawRecordActivity r = opened(WithdrawRecordActivity.class);
        await("records", () -> rows(r, R.id.rvList) == 3);
        AppRun.screenshot(r.getWindow().getDecorView(), "mine-withdraw-records");
        assertEquals("11.00元 提现成功|22.00元 提现失败：姓名与账号不符|33.00元 审核中|", records(r));
    }

    /** From the app's start to the main screen, then a tap on its mine tab. */
    private static MainActivity mineTab() {
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        return main;
    }

    /** Confirms the shown alert dialog. */
    private static void confirm() {
        await("alert", () -> AppRun.dialogWith(R.id.tv_confirm) != null);
        AppRun.tap(AppRun.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm));
        AppRun.runUntil(() -> false, 200);
    }

    /** A new user of the server's, as the fan (no pay password, no Alipay) under that id and mobile, logged in. */
    private static com.google.gson.JsonObject newUser(String userId, String mobile) {
        com.google.gson.JsonObject user = StubServer.state().userByMobile("13800000002").deepCopy();
        user.addProperty("userId", userId);
        user.addProperty("mobile", mobile);
        StubServer.state().list("users").add(user);
        AppRun.login(mobile);
        return user;
    }

    /** The screen of that class that the app started, opened as the system opens it. */
    private static <A extends Activity> A opened(Class<A> screen) {
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> (found[0] = AppStart.started(screen)) != null);
        A a = Robolectric.buildActivity(screen, found[0]).setup().get();
        AppRun.runUntil(() -> false, 300);
        return a;
    }

    private static void type(Activity a, int field, String text) {
        ((TextView) a.findViewById(field)).setText(text);
    }

    /** The page's back, 48dp on its title bar, leaves it. */
    private static void leaves(Activity a) {
        View back = a.findViewById(R.id.iv_back);
        float dp = a.getResources().getDisplayMetrics().density;
        assertTrue("back " + back.getWidth() + "x" + back.getHeight(), back.getWidth() >= 48 * dp && back.getHeight() >= 48 * dp);
        click(a, R.id.iv_back); // and waits, so that the bound views' click guard opens again
        assertTrue(a.isFinishing());
    }

    /**
     * The page shows its title; each field of its form says what it takes and fills its row (a third of
     * the screen at least, beside its label and button); each action is a control a finger can hit. Writes its PNG.
     */
    private static void readable(Activity a, String title, String png, int[] fields, int[] actions) throws Exception {
        AppRun.screenshot(a.getWindow().getDecorView(), png);
        assertEquals(title, text(a, R.id.tv_title));
        int width = a.getWindow().getDecorView().getWidth();
        for (int id : fields) {
            TextView field = a.findViewById(id);
            assertTrue(field + " says nothing, " + field.getWidth() + " of " + width, field.isShown()
                    && field.getHint() != null && field.getHint().length() > 0 && field.getWidth() >= width / 3);
        }
        float dp = a.getResources().getDisplayMetrics().density;
        for (int id : actions) {
            View v = a.findViewById(id);
            assertTrue(v + " is " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() >= 44 * dp && v.getHeight() >= 44 * dp);
        }
    }

    /**
     * A new user's withdraw from the mine tab leads to setting the pay password (the two entries must
     * match), then the withdraw page, without an account, to adding Alipay with the SMS code. Each page has its title and
     * a back that leaves it; each form says what its fields take and refuses an empty one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void newUserSetsAPayPasswordThenBindsAlipayToWithdraw() throws Exception {
        com.google.gson.JsonObject user = newUser("10054", "13800000054");
        FragmentActivity host = mineTab();
        click(host, R.id.tv_withdraw);
        confirm(); // 去设置
        leaves(opened(SettingFundsPasswordActivity.class));
        click(host, R.id.tv_withdraw);
        confirm();
        SettingFundsPasswordActivity set = opened(SettingFundsPasswordActivity.class);
        readable(set, "设置支付密码", "mine-set-pay-password", new int[] {R.id.etPassword, R.id.etPasswordAgain}, new int[] {R.id.tvSave});
        click(set, R.id.tvSave);
        assertEquals("请输入6位数字支付密码", ShadowToast.getTextOfLatestToast());
        type(set, R.id.etPassword, "975310");
        type(set, R.id.etPasswordAgain, "975311");
        click(set, R.id.tvSave);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.etPasswordAgain, "975310");
        click(set, R.id.tvSave);
        await("saved", set::isFinishing);
        assertEquals("975310", user.get("payPassword").getAsString());

        click(host, R.id.tv_withdraw);
        WithDrawNewActivity draw = opened(WithDrawNewActivity.class);
        await("account row", () -> "添加账号".equals(text(draw, R.id.tv_withdraw_account)));
        withdraw(draw, 0);
        assertEquals("请添加提现账号", ShadowToast.getTextOfLatestToast());
        click(draw, R.id.lly_chose_other_account);
        leaves(opened(BindWithdrawActivity.class));
        click(draw, R.id.lly_chose_other_account);
        Activity add = opened(BindWithdrawActivity.class);
        readable(add, "添加提现账号", "mine-add-withdraw-account", new int[0], new int[] {R.id.tv_bind_alipay});
        click(add, R.id.tv_bind_alipay);
        BindAliPayActivity bind = opened(BindAliPayActivity.class);
        int[] fields = {R.id.edCode, R.id.etAliPay, R.id.tvUseRealName};
        readable(bind, "绑定支付宝", "mine-bind-alipay", fields, new int[] {R.id.mTvGetCode, R.id.tvBind});
        assertEquals("13800000054", text(bind, R.id.tvMobile));
        click(bind, R.id.tvBind);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        leaves(bind);
        click(draw, R.id.lly_chose_other_account);
        click(opened(BindWithdrawActivity.class), R.id.tv_bind_alipay);
        bind = opened(BindAliPayActivity.class);
        click(bind, R.id.mTvGetCode);
        await("sms code", () -> StubServer.state().smsCodes.get("13800000054") != null);
        type(bind, R.id.edCode, StubServer.state().smsCodes.get("13800000054"));
        type(bind, R.id.etAliPay, "new54@example.com");
        click(bind, R.id.tvBind);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.tvUseRealName, "王五");
        AppRun.screenshot(bind.getWindow().getDecorView(), "mine-bind-alipay-filled");
        click(bind, R.id.tvBind);
        await("bound", bind::isFinishing);
        assertEquals("new54@example.com", user.get("alipay").getAsString());
    }

    /** Message settings open from the mine tab with the saved switches; a switch turned off is saved. */
    @Test
    public void messageSettingsSaveASwitch() {
        FragmentActivity host = mineTab();
        click(host, R.id.tv_msg_setting);
        MsgSettingActivityMine a = Robolectric.buildActivity(MsgSettingActivityMine.class, next()).setup().get();
        android.widget.CompoundButton coupons = a.findViewById(R.id.mSwitchCouponMsg);
        await("settings", coupons::isChecked);
        AppRun.tap(coupons);
        await("saved", () -> StubServer.state().userByMobile("13800000001").getAsJsonObject("msgSetting").get("couponStatus").getAsInt() == 0);
    }

    /** The gold-coin records open on the coin page with the user's records. */
    @Test
    public void goldCoinRecordsAreListed() {
        com.app.mine.ui.GoldCoinRecordNewListActivity a = open(com.app.mine.ui.GoldCoinRecordNewListActivity.class);
        await("coin records", () -> rows(a, R.id.rvList) > 0);
    }

    /** Invite friends shows the user's code, copies it, and opens the invite records. */
    @Test
    public void inviteFriendsCopiesTheCodeAndOpensTheRecords() {
        com.app.mine.ui.InviteUserActivityMine a = open(com.app.mine.ui.InviteUserActivityMine.class);
        assertEquals("TOMATO1", text(a, R.id.tv_invite_code));
        click(a, R.id.tv_copy);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("TOMATO1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, R.id.tv_record);
        assertEquals(InviteARecordListActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The order help opens from my orders with the server's explanations. */
    @Test
    public void orderHelpListsTheExplanations() {
        MyOrderActivity a = open(MyOrderActivity.class);
        click(a, R.id.iv_show_desc);
        com.app.mine.ui.OrderDescHelperListActivityMine help = Robolectric.buildActivity(com.app.mine.ui.OrderDescHelperListActivityMine.class, next()).setup().get();
        await("explanations", () -> rows(help, R.id.rvList) > 0);
    }

    /** The order search from my orders needs a number, then lists the user's order of that number. */
    @Test
    public void orderSearchFindsTheOrderOfANumber() {
        MyOrderActivity a = open(MyOrderActivity.class);
        click(a, R.id.iv_filter);
        click(a, R.id.tv_btn_search);
        com.app.mine.ui.SearchOrderActivityMine search = Robolectric.buildActivity(com.app.mine.ui.SearchOrderActivityMine.class, next()).setup().get();
        click(search, R.id.tv_search);
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.et_search)).setText("JD2026031000002");
        click(search, R.id.tv_search);
        await("found order", () -> rows(search, R.id.rvList) == 1);
        assertEquals("JD2026031000002", ((OrderEntity) ((GoodsEntityWithAd<?>) data(search, R.id.rvList).get(0)).getGoodsData()).getOrderSn());
    }

    /** An order is expanded with one of the expand times left; the use then heads the expand history. */
    @Test
    public void expandAnOrderThenSeeTheHistory() {
        paidNotExpanded("1");
        MyOrderActivity a = open(MyOrderActivity.class);
        await("expand times", () -> "2次".equals(text(a, R.id.tv2)));
        await("orders", () -> rows(a, R.id.rvList) > 0);
        RecyclerView orders = list(a, R.id.rvList);
        AppRun.tap(AppRun.row(orders, 0).findViewById(R.id.ivExpand));
        AppRun.tap(AppRun.dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure));
        await("one time left", () -> "1次".equals(text(a, R.id.tv2)));
        click(a, R.id.tv4);
        com.app.mine.ui.MineOrderExpandHisActivity his = Robolectric.buildActivity(com.app.mine.ui.MineOrderExpandHisActivity.class, next()).setup().get();
        await("expand record", () -> rows(his, R.id.rvList) == 1);
    }

    /** A partner's orders have a fans' tab listing the fans' orders. */
    @Test
    public void partnerSeesTheFansOrders() {
        StubServer.state().userByMobile("13800000001").addProperty("partnerType", 1);
        AppRun.login("13800000001");
        MyOrderActivity a = open(MyOrderActivity.class);
        com.google.android.material.tabs.TabLayout tabs = a.findViewById(R.id.mTabLayout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        View fans = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.app.mine.ui.fragment.MyOrderParentOtherListFragment).findFirst().get().requireView();
        await("fans' orders", () -> rows(fans, R.id.rvList) == 1);
        assertEquals("PDD", ((OrderEntity) ((GoodsEntityWithAd<?>) data(fans, R.id.rvList).get(0)).getGoodsData()).getPltType());
    }

    /** Review mode, as the server's configuration turns it on: the mine tab is then the review one. */
    private static MainActivity reviewMineTab() {
        StubServer.state().config().getAsJsonObject("sysParams").addProperty("examine", 1);
        MainActivity main = mineTab();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ExamineMineFragment && f.isVisible()));
        return main;
    }

    /** Logout from the mine tab in review mode ends the session on the server; the main screen comes back with the login bar. */
    @Test
    public void logoutEndsTheSession() {
        MainActivity host = reviewMineTab();
        click(host, R.id.tv_logout);
        confirm();
        await("logged out", () -> !com.frame.common.entity.LoginInfo.getInstance().isLogin());
        assertTrue(!StubServer.state().userByMobile("13800000001").has("accessToken"));
        MainActivity again = AppStart.create(next()).get();
        assertTrue(again.findViewById(R.id.ll_login).isShown());
    }

    /** Account cancel from the mine tab in review mode cancels the user on the server and clears the login. */
    @Test
    public void accountCancelRemovesTheAccount() {
        MainActivity host = reviewMineTab();
        click(host, R.id.tv_cancel_account);
        confirm();
        await("account removed", () -> StubServer.state().userByMobile("13800000001") == null);
        await("logged out", () -> !com.frame.common.entity.LoginInfo.getInstance().isLogin());
    }

    private static boolean isJd(Object row) {
        Object order = ((GoodsEntityWithAd<?>) row).getGoodsData();
        return order instanceof OrderEntity && "JD".equals(((OrderEntity) order).getPltType());
    }

    /** Re-buy on a JD order converts the goods' link on the server and opens it (no JD app: in a web page). */
    @Test
    public void rebuyOpensTheConvertedLinkOfTheOrdersGoods() {
        paidNotExpanded("2");
        MyOrderActivity a = open(MyOrderActivity.class);
        await("JD order", () -> data(a, R.id.rvList).stream().anyMatch(MineScreensTest::isJd));
        RecyclerView orders = list(a, R.id.rvList);
        int jd = data(a, R.id.rvList).indexOf(data(a, R.id.rvList).stream().filter(MineScreensTest::isJd).findFirst().get());
        AppRun.tap(AppRun.row(orders, jd).findViewById(R.id.tvBuy));
        AppRun.runUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        String page = next().getStringExtra("URL_KEY");
        assertTrue(page, page.startsWith("http://127.0.0.1:18080/go/JD/") && page.contains("700001"));
    }

    /** With no expand time left, the expansion of an order is bought from the balance with the pay password. */
    @Test
    public void expandOfAnOrderIsBoughtWhenNoTimeIsLeft() {
        StubServer.state().userByMobile("13800000001").addProperty("expandTimes", 0);
        paidNotExpanded("1");
        MyOrderActivity a = open(MyOrderActivity.class);
        await("expand times", () -> "0次".equals(text(a, R.id.tv2)));
        await("orders", () -> rows(a, R.id.rvList) > 0);
        RecyclerView orders = list(a, R.id.rvList);
        AppRun.tap(AppRun.row(orders, 0).findViewById(R.id.ivExpand));
        android.app.Dialog pay = AppRun.dialogWith(R.id.llyBalancepay);
        AppRun.tap(pay.findViewById(R.id.llyBalancepay));
        AppRun.tap(pay.findViewById(R.id.tv_pay));
        payPassword(a, "123456");
        await("expanded order", () -> "273".equals(StubServer.state().list("orders").get(0).getAsJsonObject().get("expandSettleMoney").getAsString()));
        assertEquals("11355", StubServer.state().userByMobile("13800000001").get("account").getAsString());
    }

    /** The balance left after an expansion paid from it is kept in whole fen, so a withdraw from it goes on to its confirm. */
    @Test
    public void withdrawAfterAnExpansionPaidFromTheBalance() {
        StubServer.state().userByMobile("13800000001").addProperty("expandTimes", 0);
        paidNotExpanded("1");
        MyOrderActivity a = open(MyOrderActivity.class);
        await("expand times", () -> "0次".equals(text(a, R.id.tv2)));
        await("orders", () -> rows(a, R.id.rvList) > 0);
        AppRun.tap(AppRun.row(list(a, R.id.rvList), 0).findViewById(R.id.ivExpand));
        android.app.Dialog pay = AppRun.dialogWith(R.id.llyBalancepay);
        AppRun.tap(pay.findViewById(R.id.llyBalancepay));
        AppRun.tap(pay.findViewById(R.id.tv_pay));
        payPassword(a, "123456");
        await("paid", () -> "11355".equals(StubServer.state().userByMobile("13800000001").get("account").getAsString()));
        WithDrawNewActivity w = open(WithDrawNewActivity.class);
        await("amounts", () -> rows(w, R.id.rcy_money_list) == 4);
        withdraw(w, 1);
        dialog(w, ChargeRedPacketPayDialog.class);
    }

    /** Under an order setting of item type 1 with no setting of type 0, the orders list with the first setting's tip. */
    @Test
    public void ordersListUnderAnOrderSettingOfItemTypeOne() {
        com.google.gson.JsonObject setting = StubServer.state().config().getAsJsonObject("orderSetting");
        setting.addProperty("itemType", "1");
        setting.add("itemSettingList", com.google.gson.JsonParser.parseString("[{\"itemType\": \"1\", \"title\": \"单次膨胀\"}]"));
        MyOrderActivity a = open(MyOrderActivity.class);
        await("orders", () -> rows(a, R.id.rvList) > 0);
        assertEquals("单次膨胀", ((TextView) AppRun.row(list(a, R.id.rvList), 0).findViewById(R.id.tvCus)).getText().toString());
    }


    /**
     * A new user without a mobile is asked on the mine tab to bind one, and again on adding a
     * withdraw account; the number is bound with the SMS code sent to it. The session goes on: the task 填写微信号 of
     * the task tab opens the WeChat id setting, which refuses an empty id and saves a typed one. Each page has its title
     * and a back that leaves it; each form says what its fields take.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void newUserWithoutMobileBindsOneThenSavesTheWeChatId() throws Exception {
        newUser("10055", "13800000055").addProperty("payPassword", "135790");
        StubServer.state().userByMobile("13800000055").addProperty("mobile", "");
        StubServer.state().config().getAsJsonArray("taskList").add(com.google.gson.JsonParser.parseString("{\"taskCode\":\"txwxrw\","
                + "\"taskName\":\"填写微信号\",\"status\":1,\"weight\":6,\"taskType\":\"1\",\"list\":[{\"taskCode\":\"txwxrw01\","
                + "\"reward\":5,\"times\":1,\"status\":1,\"weight\":1,\"reported\":true}]}"));
        AppStart.serverTab(9, "任务", "{\"parent\":\"Primordial\",\"android\":\"36\",\"name\":\"任务\"}");
        MainActivity host = mineTab();
        await("bind prompt", () -> AppRun.dialogWith(R.id.ll_bind) != null);
        AppRun.tap(AppRun.dialogWith(R.id.ll_bind).findViewById(R.id.ll_bind));
        leaves(opened(BindMobileActivity.class));
        click(host, R.id.tv_withdraw);
        WithDrawNewActivity draw = opened(WithDrawNewActivity.class);
        click(draw, R.id.lly_chose_other_account);
        await("bind reminder", () -> AppRun.dialogWith(R.id.tv_content) != null);
        AppRun.screenshot(AppRun.dialogWith(R.id.tv_content).getWindow().getDecorView(), "dialog-withdraw-bind-reminder");
        AppRun.tap(AppRun.dialogWith(R.id.tv_content).findViewById(R.id.tv_sure)); // 去绑定
        BindMobileActivity bind = opened(BindMobileActivity.class);
        readable(bind, "绑定手机号", "mine-bind-mobile", new int[] {R.id.etMobile, R.id.edCode}, new int[] {R.id.mTvGetCode, R.id.tvBind});
        click(bind, R.id.tvBind);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.etMobile, "13900000055");
        click(bind, R.id.tvBind);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.mTvGetCode);
        await("sms code", () -> StubServer.state().smsCodes.get("13900000055") != null);
        type(bind, R.id.edCode, StubServer.state().smsCodes.get("13900000055"));
        click(bind, R.id.tvBind);
        await("bound", bind::isFinishing);
        assertEquals("10055", StubServer.state().userByMobile("13900000055").get("userId").getAsString());

        AppStart.tab(host, "任务");
        RecyclerView tasks = list(host, R.id.rvList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tasks.getAdapter();
        int[] row = {-1};
        await("the task", () -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if ("txwxrw".equals(((com.frame.common.entity.TaskEntity) adapter.getData().get(i)).getTaskCode())) row[0] = i;
            }
            return row[0] >= 0;
        });
        AppRun.tap(AppRun.row(tasks, row[0]).findViewById(R.id.tv_status));
        leaves(opened(com.app.mine.ui.WeChatSettingActivity.class));
        AppRun.tap(AppRun.row(tasks, row[0]).findViewById(R.id.tv_status));
        Activity wx = opened(com.app.mine.ui.WeChatSettingActivity.class);
        readable(wx, "微信号设置", "mine-wechat-setting", new int[] {R.id.clearEditText}, new int[] {R.id.tvSave});
        click(wx, R.id.tvSave);
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        type(wx, R.id.clearEditText, "new55_wx");
        click(wx, R.id.tvSave);
        await("saved", wx::isFinishing);
        assertEquals("new55_wx", StubServer.state().userByMobile("13900000055").get("wxNo").getAsString());
    }

    /** The status tabs of my orders: 已结算 lists only the settled order. */
    @Test
    public void settledTabListsOnlyTheSettledOrder() {
        MyOrderActivity a = open(MyOrderActivity.class);
        await("orders", () -> rows(a, R.id.rvList) > 0);
        com.google.android.material.tabs.TabLayout status = a.findViewById(R.id.mTablayoutSub);
        assertEquals("已结算", status.getTabAt(2).getText().toString());
        status.getTabAt(2).select();
        androidx.fragment.app.Fragment orders = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.app.mine.ui.fragment.MyOrderParentListFragment).findFirst().get();
        View settled = orders.getChildFragmentManager().getFragments().stream()
                .filter(f -> "3".equals(f.requireArguments().getString("id"))).findFirst().get().requireView();
        await("settled order", () -> data(settled, R.id.rvList).stream().anyMatch(MineScreensTest::isJd));
        assertEquals(1, data(settled, R.id.rvList).stream().filter(r -> ((GoodsEntityWithAd<?>) r).getGoodsData() instanceof OrderEntity).count());
    }


    /** My orders list the user's orders; the filter panel with a platform (Taobao, as the app names it) and a start date reloads them. */
    @Test
    public void ordersListAndFilterByPlatformAndDate() {
        MyOrderActivity a = open(MyOrderActivity.class);
        await("orders", () -> rows(a, R.id.rvList) > 0);
        click(a, R.id.iv_filter);
        pickDate(a, R.id.tv_date_start, daysAgo(400));
        RecyclerView plats = list(a, R.id.rcy_plat_s);
        AppRun.tap(AppRun.row(plats, 1));
        click(a, R.id.tv_btn_sure);
        await("Taobao orders", () -> rows(a, R.id.rvList) == 1);
        assertEquals("TAOBAO", ((OrderEntity) ((GoodsEntityWithAd<?>) data(a, R.id.rvList).get(0)).getGoodsData()).getPltType());
    }

    /** The filter's dates keep their order: a start after the picked end is refused. */
    @Test
    public void filterRefusesAStartAfterThePickedEnd() {
        MyOrderActivity a = open(MyOrderActivity.class);
        click(a, R.id.iv_filter);
        String start = text(a, R.id.tv_date_start);
        pickDate(a, R.id.tv_date_end, daysAgo(30));
        pickDate(a, R.id.tv_date_start, daysAgo(14));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(a, R.id.tv_date_start));
        pickDate(a, R.id.tv_date_end, daysAgo(100));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
    }

    /** My collects list, edit mode (its 全选 / 删除 bar only then), select all and delete empties the list. */
    @Test
    public void collectsSelectAllAndDelete() {
        MyCollectActivity a = open(MyCollectActivity.class);
        await("collects", () -> rows(a, R.id.rvList) > 0);
        int n = rows(a, R.id.rvList);
        assertFalse("the bar before 编辑", a.findViewById(R.id.llAllCheck).isShown());
        click(a, R.id.tv_title_right);
        assertTrue("the bar after 编辑", a.findViewById(R.id.llAllCheck).isShown());
        click(a, R.id.imgNotAllCheck);
        assertEquals(String.valueOf(n), text(a, R.id.tvNum));
        click(a, R.id.tvDel);
        await("emptied list", () -> rows(a, R.id.rvList) == 0);
        click(a, R.id.tv_title_right1);
        assertFalse("the bar after 完成", a.findViewById(R.id.llAllCheck).isShown());
    }

    /** Footprints are listed under a date row; clearing them leaves no date over the empty list and the collects alone. */
    @Test
    public void footprintsByDateAndClear() {
        String collects = collectsOf("1");
        MyFootprintsActivity a = open(MyFootprintsActivity.class);
        await("footprints", () -> rows(a, R.id.rvList) > 0);
        GoodsEntityWithAd<?> head = (GoodsEntityWithAd<?>) data(a, R.id.rvList).get(0);
        assertEquals(4, head.getItemType());
        assertEquals(head.getAdEntity().getPicPath(), text(a, R.id.tvDataTime));
        AppRun.tap(shown(a.getWindow().getDecorView(), TextView.class, v -> "清空".contentEquals(v.getText())).get(0));
        await("cleared", () -> rows(a, R.id.rvList) == 0);
        assertEquals("no date over no footprints", "", text(a, R.id.tvDataTime));
        assertEquals("", collectsOf("2"));
        assertEquals(collects, collectsOf("1"));
    }

    /** Past invite activities are listed. */
    @Test
    public void inviteRecordsList() {
        InviteARecordListActivity a = open(InviteARecordListActivity.class);
        await("invite records", () -> rows(a, R.id.rvList) > 0);
    }

    /** The first tap on the mine tab shows the user, the commission figures, the cash line and the tools; "my orders" opens the orders. */
    @Test
    public void mineTabShowsTheUserAndOpensMyOrders() {
        StubServer.state().userByMobile("13800000001").addProperty("nickName", "新昵称");
        MainActivity host = mineTab();
        await("user", () -> "新昵称".equals(text(host, R.id.tv_nick_name)));
        await("tools", () -> rows(host, R.id.rv_tools) > 0);
        await("commission", () -> !text(host, R.id.tv_month_commission).isEmpty());
        await("cash line", () -> text(host, R.id.tv_cash_message).contains("成功提现"));
        click(host, R.id.tv_my_order);
        await("orders screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Each tool of the mine tab (jump JSON from the server) opens its screen. */
    @Test
    public void toolsOpenTheirScreens() {
        MainActivity host = mineTab();
        await("tools", () -> rows(host, R.id.rv_tools) == 3);
        RecyclerView tools = list(host, R.id.rv_tools);
        Class<?>[] screens = {MyOrderActivity.class, MyCollectActivity.class, MyFootprintsActivity.class};
        for (int i = 0; i < 3; i++) {
            AppRun.tap(AppRun.row(tools, i));
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    /** A new record of that module (1 collect, 2 footprint) for the seed user, as the server keeps them. */
    private static void addRecord(String moduleType, String goodsId) {
        com.google.gson.JsonObject r = StubServer.state().list("collects").get(0).getAsJsonObject().deepCopy();
        r.addProperty("id", "9" + goodsId);
        r.addProperty("moduleType", moduleType);
        r.addProperty("goodsId", goodsId);
        r.addProperty("userId", "10001");
        StubServer.state().list("collects").add(r);
    }

    /** The goods or order rows of the screen's list (no date or ad rows). */
    private static long goodsRows(Activity a) {
        return data(a, R.id.rvList).stream().filter(r -> !(r instanceof GoodsEntityWithAd) || ((GoodsEntityWithAd<?>) r).getItemType() != 4
                && (!(a instanceof MyOrderActivity) || ((GoodsEntityWithAd<?>) r).getGoodsData() instanceof OrderEntity)).count();
    }

    /** Waits for the screen's rows, then a second (a repeated page would come then) and counts them again. */
    private static void listsEachOnce(Activity a, long records) {
        await("rows", () -> goodsRows(a) >= records);
        AppRun.runUntil(() -> false, 1000);
        assertEquals(records, goodsRows(a));
    }

    /** My orders, my collects and my footprints, opened from the mine tab, list each record once, also when the user comes back to them. */
    @Test
    public void ordersCollectsAndFootprintsListEachRecordOnce() {
        com.google.gson.JsonObject order = StubServer.state().list("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("id", "99");
        order.addProperty("orderSn", "TB2026121699999");
        StubServer.state().list("orders").add(order);
        addRecord("1", "610001");
        addRecord("2", "610002");
        addRecord("2", "610003");
        MainActivity host = mineTab();
        click(host, R.id.tv_my_order);
        org.robolectric.android.controller.ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class, next()).setup();
        long mine = java.util.stream.StreamSupport.stream(StubServer.state().list("orders").spliterator(), false).filter(o -> "10001".equals(o.getAsJsonObject().get("userId").getAsString())).count();
        listsEachOnce(orders.get(), mine);
        orders.pause().stop().restart().start().resume(); // back from another screen
        listsEachOnce(orders.get(), mine);
        click(host, R.id.tv_my_collect);
        org.robolectric.android.controller.ActivityController<MyCollectActivity> collects = Robolectric.buildActivity(MyCollectActivity.class, next()).setup();
        listsEachOnce(collects.get(), collectsOf("1").split(" ").length);
        collects.pause().stop().restart().start().resume();
        listsEachOnce(collects.get(), collectsOf("1").split(" ").length);
        click(host, R.id.tv_my_footprints);
        MyFootprintsActivity footprints = Robolectric.buildActivity(MyFootprintsActivity.class, next()).setup().get();
        listsEachOnce(footprints, collectsOf("2").split(" ").length);
    }

    /** My collects and my footprints list each record once when the user comes back to them before the server has answered. */
    @Test
    public void collectsAndFootprintsListEachRecordOnceOnAReturnBeforeTheAnswer() {
        for (Class<? extends Activity> screen : List.of(MyCollectActivity.class, MyFootprintsActivity.class)) {
            org.robolectric.android.controller.ActivityController<? extends Activity> c;
            synchronized (StubServer.state()) { // a slow server: it answers once the user is back
                c = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
                c.pause().stop().restart().start().resume();
            }
            listsEachOnce(c.get(), collectsOf(screen == MyCollectActivity.class ? "1" : "2").split(" ").length);
        }
    }

    /** Income by period, a row per platform; last month shows the settled figures; withdraw opens the withdraw page. */
    @Test
    public void incomeByPeriodLeadsToWithdraw() {
        MyIncomeDetActivityMine a = open(MyIncomeDetActivityMine.class);
        click(a, R.id.rb_type_this_month);
        await("platform rows", () -> rows(a, R.id.rcy_data_list) > 0);
        assertEquals("订单预估返佣(元)", text(a, R.id.tv_lable_1));
        click(a, R.id.rb_type_last_month);
        await("last month", () -> "上月结算收益(元)".equals(text(a, R.id.tv_lable_1)));
        click(a, R.id.tv_withdraw);
        await("withdraw screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WithDrawNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The nickname edit, as the mine tab opens it, saves the new name on the server; an empty name is refused. */
    @Test
    public void nicknameEditSavesTheName() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class).putExtra("content", "番茄用户").putExtra("type", 1);
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        android.widget.EditText name = a.findViewById(R.id.clearEditText);
        assertEquals("番茄用户", name.getText().toString());
        name.setText("");
        AppRun.tap(a.findViewById(R.id.tv_title_right));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        name.setText("新昵称");
        AppRun.tap(a.findViewById(R.id.tv_title_right));
        await("saved name", () -> "新昵称".equals(StubServer.state().userByMobile("13800000001").get("nickName").getAsString()));
    }

    /** 性别 opens from the mine tab on the user's sex (男); the other one chosen is saved, and the page opens on it again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sexEditFromTheMineTabSavesTheOtherOne() throws Exception {
        StubServer.state().userByMobile("13800000001").addProperty("gender", "1");
        FragmentActivity host = mineTab();
        await("user", () -> "1".equals(com.frame.core.entity.BaseInfo.getInstance().getUserInfo().getGender()));
        AppRun.screenshot(host.getWindow().getDecorView(), "mine-tab-profile-entries");
        click(host, R.id.tv_sex);
        EditUserInfoActivity sex = opened(EditUserInfoActivity.class);
        AppRun.screenshot(sex.getWindow().getDecorView(), "mine-edit-sex");
        assertTrue(((android.widget.RadioButton) sex.findViewById(R.id.rbCheck1)).isChecked());
        click(sex, R.id.rbCheck2);
        click(sex, R.id.tv_title_right);
        await("saved", sex::isFinishing);
        assertEquals("2", StubServer.state().userByMobile("13800000001").get("gender").getAsString());
        click(host, R.id.tv_sex);
        assertTrue(((android.widget.RadioButton) opened(EditUserInfoActivity.class).findViewById(R.id.rbCheck2)).isChecked());
    }

    /**
     * 真实姓名 opens from the mine tab; the first name is saved as typed (an empty one is unchanged); a
     * change asks for the SMS code to the bound mobile, refuses an empty name and a wrong code and saves with the right
     * one, as 绑定支付宝 and the page opened again show.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void realNameIsSetThenChangedOnlyWithTheSmsCode() throws Exception {
        com.google.gson.JsonObject user = newUser("10066", "13800000066");
        user.addProperty("payPassword", "123456");
        FragmentActivity host = mineTab();
        click(host, R.id.tv_real_name);
        EditUserInfoActivity edit = opened(EditUserInfoActivity.class);
        readable(edit, "真实姓名", "mine-edit-real-name", new int[] {R.id.clearEditText}, new int[] {R.id.tvSave});
        click(edit, R.id.tvSave);
        assertEquals("您还未修改姓名！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.clearEditText, "赵六");
        click(edit, R.id.tvSave);
        await("first name", () -> "赵六".equals(user.get("realName").getAsString()));
        android.app.Dialog code = codeFor(edit, "");
        AppRun.screenshot(code.getWindow().getDecorView(), "mine-edit-real-name-code");
        AppRun.tap(code.findViewById(R.id.tvCodeGet));
        await("sms code", () -> StubServer.state().smsCodes.get("13800000066") != null);
        String sms = StubServer.state().smsCodes.get("13800000066");
        enter(code, sms);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        AppRun.tap(code.findViewById(R.id.iv_close));
        code = codeFor(edit, "赵七");
        enter(code, sms.equals("000000") ? "111111" : "000000");
        await("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("赵六", user.get("realName").getAsString());
        enter(code, sms);
        await("changed", () -> "赵七".equals(user.get("realName").getAsString()) && AppRun.dialogWith(R.id.tvCodeGet) == null);
        edit.finish();
        click(host, R.id.tv_withdraw);
        click(opened(WithDrawNewActivity.class), R.id.lly_chose_other_account);
        click(opened(BindWithdrawActivity.class), R.id.tv_bind_alipay);
        assertEquals("赵七", text(opened(BindAliPayActivity.class), R.id.tvUseRealName));
        click(host, R.id.tv_real_name);
        assertEquals("赵七", text(opened(EditUserInfoActivity.class), R.id.clearEditText));
    }

    /** The SMS code dialog that saving that name on the real-name page asks through. */
    private static android.app.Dialog codeFor(EditUserInfoActivity a, String name) {
        type(a, R.id.clearEditText, name);
        click(a, R.id.tvSave);
        await("code dialog", () -> AppRun.dialogWith(R.id.tvCodeGet) != null);
        return AppRun.dialogWith(R.id.tvCodeGet);
    }

    private static void enter(android.app.Dialog code, String sms) {
        ((TextView) code.findViewById(R.id.clearEditText)).setText(sms);
        AppRun.tap(code.findViewById(R.id.tvSure));
        AppRun.runUntil(() -> false, 200);
    }
}
