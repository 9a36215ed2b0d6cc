/*
 * Walks the mine tab's screens in Robolectric against the stub server, with native graphics so
 * text is measured and PNGs are drawn. Each test seeds StubServer state, starts the main screen,
 * taps through to a page, and uses opened() to pick up the intent the app started and build that
 * activity. It then checks layout from window coordinates: onScreen for bottoms inside the window,
 * apart for horizontal gaps, and labelled for a label above its figure. The @Before login runs
 * before any test edits the seed user, so tests that edit it log in again afterwards.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mine.ui.EditUserInfoActivity;
import com.app.mine.ui.GoldCoinRecordNewListActivity;
import com.app.mine.ui.InviteARecordListActivity;
import com.app.mine.ui.InviteNewUserActivityMine;
import com.app.mine.ui.InviteUserActivityMine;
import com.app.mine.ui.MsgSettingActivityMine;
import com.app.mine.ui.MyIncomeDetActivityMine;
import com.app.mine.ui.MyOrderActivity;
import com.app.mine.ui.WithDrawNewActivity;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.google.gson.JsonObject;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The mine tab's screens as a user reads them, from the app's start logged in as the seed user: each shows its title,
 * the labels of what it binds and controls that read as such, on a phone-sized screen; each writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineReadableScreensTest {

    /**
     * Runs before each test, so every test starts with the stub server up and the app logged in as
     * the seed mobile.
     */
    @Before
    public void login() {
        AppRun.server();
        AppRun.login("13800000001");
    }

    /**
     * Runs after each test, whether it passed or failed, so the server is stopped before the next
     * test starts it again.
     */
    @After
    public void stopServer() {
        AppRun.stop();
    }

    /**
     * Turns a false result from AppRun.runUntil into a failure that names what was awaited, so
     * later steps never run against a screen that has not loaded.
     */
    private static void await(String what, java.util.function.BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    /** The screen the app started next, opened as the system opens it. */
    private static <A extends Activity> A opened(Class<A> screen) {
        // A one-slot array carries the intent out of the lambda, because a lambda may only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> (found[0] = AppStart.started(screen)) != null);
        // Builds the activity from the intent the app itself started, so its extras reach it, and
        // takes it through setup to a visible window.
        A a = Robolectric.buildActivity(screen, found[0]).setup().visible().get();
        // The condition is never met, so the call only returns at its 300 bound, which lets work
        // posted by the new screen run before the caller inspects it.
        AppRun.runUntil(() -> false, 300);
        return a;
    }

    /** Taps the view of that id on the screen. */
    private static void tap(Activity a, int id) {
        AppRun.tap(a.findViewById(id));
        // The same bounded wait after each tap lets the screen or dialog the tap leads to start
        // before the next step.
        AppRun.runUntil(() -> false, 200);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Fails with ClassCastException if the id is not a TextView, and with NullPointerException
        // if no view of that id is under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view is shown whole inside its window: a user sees it without scrolling. */
    private static void onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Passes only if the view and its ancestors are visible, it has height, and its bottom
        // edge is inside the root. For example, with a 1280px root (640dp at xhdpi), a view at y
        // 1200 with height 60 ends at 1260 and passes; one at 1240 ends at 1300 and fails. The
        // message prints these figures.
        assertTrue(v + " shown " + v.isShown() + " at " + at[1] + "+" + v.getHeight() + " of " + v.getRootView().getHeight(),
                v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
    }

    /** The right edge of the one view lies left of the other's left edge: they do not run together. */
    private static void apart(View left, View right) {
        int[] a = new int[2], b = new int[2];
        left.getLocationInWindow(a);
        right.getLocationInWindow(b);
        // The comparison is strict, so views whose edges touch still fail. For example, a left
        // view at x 20 with width 100 ends at 120: a right view starting at 120 fails and one
        // starting at 121 passes. Only horizontal positions are compared.
        assertTrue(left + " runs into " + right, a[0] + left.getWidth() < b[0]);
    }

    /** The page's title bar names it and holds its back, which closes the page. */
    private static void titled(Activity a, String title) {
        // The text is read before the back is tapped, because the tap finishes the activity.
        assertEquals(title, text(a, R.id.tv_title));
        onScreen(a.findViewById(R.id.tv_title));
        onScreen(a.findViewById(R.id.iv_back));
        tap(a, R.id.iv_back); // and waits, so that its click guard opens again before the next tap, in this test or the next
        // isFinishing is true once finish() has been called, and the activity object stays
        // readable after that.
        assertTrue(a.isFinishing());
    }

    /** The page's back is 48dp, on the screen, and closes the page. */
    private static void backLeaves(Activity a) {
        View back = a.findViewById(R.id.iv_back);
        // Density is 2 at xhdpi, so the 48dp minimum is 96px in each direction.
        float dp = a.getResources().getDisplayMetrics().density;
        onScreen(back);
        assertTrue("back " + back.getWidth() + "x" + back.getHeight(), back.getWidth() >= 48 * dp && back.getHeight() >= 48 * dp);
        tap(a, R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    /** The label of that text stands over the figure of that id, both on the screen. */
    private static void labelled(Activity a, String label, int figure) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText collects views whose text contains the label, ignoring case.
        // found.get(0) takes the first match in tree order and throws if there is none.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View over = found.get(0), under = a.findViewById(figure);
        onScreen(over);
        onScreen(under);
        int[] l = new int[2], f = new int[2];
        over.getLocationInWindow(l);
        under.getLocationInWindow(f);
        // Requires the label's bottom at or above the figure's top, and their horizontal spans to
        // overlap. For example, a label spanning 40..240 over a figure spanning 60..160 passes,
        // since 40 < 160 and 60 < 240.
        assertTrue(label + " over its figure", l[1] + over.getHeight() <= f[1] && l[0] < f[0] + under.getWidth() && f[0] < l[0] + over.getWidth());
    }

    /** The colour the view's background fills it with in its present state. */
    private static int fill(View v) {
        // getCurrent picks the state-list entry for the view's present state. The cast fails the
        // test if that entry is not a GradientDrawable.
        return ((android.graphics.drawable.GradientDrawable) v.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private static void shot(Activity a, String name) throws Exception {
        // Draws the whole decor view, title bar included, into a PNG under that name.
        AppRun.screenshot(a.getWindow().getDecorView(), name);
    }

    /**
     * Message settings, withdraw, nickname, income and invite screens from the mine tab.
     * The past invite activities have their title bar; the income's balance and estimates stand under their labels.
     */
    @Test
    public void mineScreensShowTitlesLabelsAndControls() throws Exception {
        // Sets 24680 as the seed user's account. The income page is later expected to show it as
        // 246.80, the stored number with two decimal places.
        StubServer.state().userByMobile("13800000001").addProperty("account", "24680");
        // Logs in again because the @Before login ran before the account changed, so the app must
        // fetch the user anew.
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");

        tap(main, R.id.tv_msg_setting);
        MsgSettingActivityMine msg = opened(MsgSettingActivityMine.class);
        // Waits because the switches only show once the settings have loaded.
        await("settings", () -> msg.findViewById(R.id.mSwitchCouponMsg).isShown());
        shot(msg, "mine-msg-setting");
        assertEquals("通知设置", text(msg, R.id.tv_title));
        onScreen(msg.findViewById(R.id.mSwitchCouponMsg));
        assertEquals("优惠券消息", text(msg, R.id.mSwitchCouponMsg));
        AppRun.tap(msg.findViewById(R.id.iv_back));
        assertTrue(msg.isFinishing());

        tap(main, R.id.tv_withdraw);
        WithDrawNewActivity draw = opened(WithDrawNewActivity.class);
        RecyclerView amounts = draw.findViewById(R.id.rcy_money_list);
        // The four amounts arrive from the server after the page opens, so the count is awaited
        // before a row is tapped.
        await("amounts", () -> amounts.getAdapter().getItemCount() == 4);
        AppRun.tap(AppRun.row(amounts, 0));
        // The row is fetched again on each check instead of being held from before the tap.
        await("chosen amount", () -> AppRun.row(amounts, 0).findViewById(R.id.tv_price).isSelected());
        // Row 0 is fetched once more after the selection, for the screenshot and the on-screen
        // check.
        View first = AppRun.row(amounts, 0);
        shot(draw, "mine-withdraw");
        onScreen(first);
        onScreen(draw.findViewById(R.id.tv_withdraw));

        tap(main, R.id.tv_nick_name);
        EditUserInfoActivity edit = opened(EditUserInfoActivity.class);
        shot(edit, "mine-edit-nickname");
        assertEquals("修改昵称", text(edit, R.id.tv_title));
        assertFalse(edit.findViewById(R.id.rgCheck).isShown());
        assertFalse(edit.findViewById(R.id.tvSave).isShown());
        AppRun.tap(edit.findViewById(R.id.tv_title_left)); // 返回
        assertTrue(edit.isFinishing());

        tap(main, R.id.tv_income);
        MyIncomeDetActivityMine income = opened(MyIncomeDetActivityMine.class);
        RecyclerView platforms = income.findViewById(R.id.rcy_data_list);
        // At least one platform row must exist, because row 0 supplies tv_num_1 below.
        await("platform rows", () -> platforms.getAdapter().getItemCount() > 0);
        View row = AppRun.row(platforms, 0);
        shot(income, "mine-income");
        assertEquals("我的收益", text(income, R.id.tv_title));
        java.util.ArrayList<View> heading = new java.util.ArrayList<>();
        income.getWindow().getDecorView().findViewsWithText(heading, "订单数", View.FIND_VIEWS_WITH_TEXT);
        onScreen(heading.get(0)); // over the platform rows' order counts
        assertFalse(text(row, R.id.tv_num_1).isEmpty());
        assertEquals("246.80", text(income, R.id.tv_income)); // the balance, beside 提现
        // Checks that the balance label stands above the balance figure and that the figure keeps
        // clear of the withdraw control.
        labelled(income, "账户余额(元)", R.id.tv_income);
        apart(income.findViewById(R.id.tv_income), income.findViewById(R.id.tv_withdraw));
        // tv_lable_1 carries the estimate label only once the estimates have bound. The labelled
        // checks after this rely on that state.
        await("estimates", () -> "订单预估返佣(元)".equals(text(income, R.id.tv_lable_1)));
        labelled(income, "订单预估返佣(元)", R.id.tv_self_buy_back_fee);
        labelled(income, "活动奖励(元)", R.id.tv_act_pre_reward_act);
        // tv_lable_3 and the activity reward sit side by side, so only their horizontal gap is
        // checked.
        apart(income.findViewById(R.id.tv_lable_3), income.findViewById(R.id.tv_act_pre_reward_act));

        tap(main, R.id.tv_invite);
        InviteUserActivityMine invite = opened(InviteUserActivityMine.class);
        shot(invite, "mine-invite");
        tap(invite, R.id.tv_copy);
        tap(invite, R.id.tv_record);
        // From here three pages are open at once. The past activities page stays built under the
        // records page and is shot and closed only after the records have been checked.
        InviteARecordListActivity past = opened(InviteARecordListActivity.class);
        RecyclerView acts = past.findViewById(R.id.rvList);
        await("invite activities", () -> acts.getAdapter().getItemCount() > 0);
        AppRun.tap(AppRun.row(acts, 0));
        InviteNewUserActivityMine records = opened(InviteNewUserActivityMine.class);
        RecyclerView invited = records.findViewById(R.id.rv_list);
        await("invite records", () -> invited.getAdapter().getItemCount() > 0);
        View invitee = AppRun.row(invited, 0);
        shot(records, "mine-invite-records");
        // The invitee's name and time share one row and must not run into each other.
        apart(invitee.findViewById(R.id.tv_name), invitee.findViewById(R.id.tv_time));
        shot(past, "mine-invite-activities");
        // Closes only the past activities page; the records page stays open.
        titled(past, "往期邀新活动");
    }

    /** The withdraw page's 提现说明 and its ⓘ icon each open the rule's remark under the title 提现说明. */
    @Test
    public void withdrawRulesOpenFromTheirWordsAndTheIcon() throws Exception {
        // Puts HTML into the cash rule's remark. The rules page is expected to show its text,
        // which the wait below looks for.
        StubServer.state().config().getAsJsonObject("cashRule").addProperty("remark", "<p>新规：每日可提现2次</p>");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        tap(main, R.id.tv_withdraw);
        WithDrawNewActivity draw = opened(WithDrawNewActivity.class);
        await("rule", () -> !text(draw, R.id.tv_withdraw_parms).isEmpty());
        // Both the icon and the words must open the same rules. Each pass ends with backLeaves
        // closing the rules page, so the next tap lands on the withdraw page again.
        for (int control : new int[] {R.id.iv_draw_tips_right, R.id.tvDraw}) {
            onScreen(draw.findViewById(control));
            tap(draw, control);
            com.frame.common.ui.WebviewLoadRichDataActivity rules = opened(com.frame.common.ui.WebviewLoadRichDataActivity.class);
            await("rules", () -> AppRun.texts(rules.getWindow().getDecorView()).contains("新规：每日可提现2次"));
            assertEquals("提现说明", text(rules, R.id.tv_title));
            shot(rules, "mine-withdraw-rules");
            backLeaves(rules);
        }
        // Taken after both passes, with the rules pages closed, to show the two controls on the
        // withdraw page.
        shot(draw, "mine-withdraw-rule-controls");
    }

    /**
     * The coin records' header keeps the chips, the rule and 兑换 apart; the exchange dialog's 取消 and 兑换
     * too. The records have their title bar. Each record's amount stands beside its title.
     */
    @Test
    public void coinRecordsHeaderAndChipExchangeDialogAreReadable() throws Exception {
        // Two records, each with an id, a title and a time. The first title is long, to test
        // whether the amount beside it still fits.
        String[][] records = {{"54", "邀请好友注册成功，获得奖励金币", "2026-12-20 09:30:00"}, {"55", "兑换金币碎片", "2026-12-21 18:05:00"}};
        for (String[] r : records) {
            // Each record is built as a JSON string, with the title used for both title and
            // remark.
            StubServer.state().list("coinRecords").add(com.google.gson.JsonParser.parseString("{\"id\":\"" + r[0] + "\",\"userId\":\"10001\","
                    + "\"num\":1250,\"changeNum\":1250,\"changeType\":\"1\",\"title\":\"" + r[1] + "\",\"remark\":\"" + r[1]
                    + "\",\"createTime\":\"" + r[2] + "\"}"));
        }
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        tap(main, R.id.tv_gold_coin);
        GoldCoinRecordNewListActivity coins = opened(GoldCoinRecordNewListActivity.class);
        await("rule", () -> text(coins, R.id.tv1).startsWith("兑换规则"));
        RecyclerView[] list = new RecyclerView[1];
        // The list is looked up again on each check until a shown rvList holds the second record's
        // title; the array carries it out of the lambda.
        await("the new records", () -> (list[0] = (RecyclerView) AppRun.shown(coins.getWindow().getDecorView(), "rvList")) != null
                && AppRun.texts(list[0]).contains(records[1][1]));
        shot(coins, "mine-coin-records");
        // Every data item's row is checked, not just the first, so each title must leave room for
        // its amount.
        for (int i = 0; i < ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size(); i++) {
            View row = AppRun.row(list[0], i);
            apart(row.findViewById(R.id.tv_title), row.findViewById(R.id.tv_num));
        }
        apart(coins.findViewById(R.id.tv1), coins.findViewById(R.id.tvChange));
        tap(coins, R.id.tvChange);
        // The exchange dialog is recognised by its et_num field.
        await("exchange dialog", () -> AppRun.dialogWith(R.id.et_num) != null);
        Dialog d = AppRun.dialogWith(R.id.et_num);
        AppRun.screenshot(d.getWindow().getDecorView(), "dialog-chip-exchange"); // drawn at the start of its fade-in
        apart(d.findViewById(R.id.tv_cancel), d.findViewById(R.id.tv_sure));
        // Reads the chip count before exchanging, so the wait below can see it drop; any decrease
        // counts.
        long chips = StubServer.state().userByMobile("13800000001").get("goldChip").getAsLong();
        ((TextView) d.findViewById(R.id.et_num)).setText("1");
        AppRun.tap(d.findViewById(R.id.tv_sure));
        await("exchanged", () -> StubServer.state().userByMobile("13800000001").get("goldChip").getAsLong() < chips);
        // Checks the coin records' title bar last; tapping its back finishes the page.
        titled(coins, "全部明细");
    }

    /** 我的订单, 我的收藏 and 我的收益 opened from the mine tab have a back that leaves them; as main tabs, none. */
    @Test
    public void ordersCollectsAndIncomeHaveABackThatLeavesThemAndNoneAsMainTabs() throws Exception {
        // Parallel arrays: tabs[i] is the tab name and codes[i] is the android code its jump
        // carries.
        String[] tabs = {"订单", "收藏", "收益"}, codes = {"29", "1002", "27"};
        for (int i = 0; i < tabs.length; i++) {
            // Registers the three tabs at server positions 7, 8 and 9 (that is, 7 + i), each as a
            // Primordial jump to its code.
            AppStart.serverTab(7 + i, tabs[i], "{\"parent\":\"Primordial\",\"android\":\"" + codes[i] + "\",\"name\":\"" + tabs[i] + "\"}");
        }
        MainActivity main = AppStart.main();
        for (int i = 0; i < tabs.length; i++) {
            AppStart.tab(main, tabs[i]);
            shot(main, "mine-main-tab-" + codes[i]);
            // As main tabs these pages must show no iv_back at all.
            assertNull(tabs[i] + " shows a back", AppRun.shown(main.getWindow().getDecorView(), "iv_back"));
        }
        // Opens the same three pages from the mine tab instead; there each must have a back of at
        // least 48dp that closes the page.
        AppStart.tab(main, "个人中心");
        tap(main, R.id.tv_my_order);
        MyOrderActivity orders = opened(MyOrderActivity.class);
        shot(orders, "mine-orders");
        backLeaves(orders);
        tap(main, R.id.tv_my_collect);
        com.app.mine.ui.MyCollectActivity collects = opened(com.app.mine.ui.MyCollectActivity.class);
        shot(collects, "mine-collects");
        backLeaves(collects);
        tap(main, R.id.tv_income);
        MyIncomeDetActivityMine income = opened(MyIncomeDetActivityMine.class);
        backLeaves(income);
    }

    /** A partner's order tabs read whole at 320dp, each on the screen, none cut short. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void partnerOrderTabsReadWholeAt320dp() throws Exception {
        // partnerType 1 gives the order page three tabs, as asserted below. The login after it
        // makes the app read the change.
        StubServer.state().userByMobile("13800000001").addProperty("partnerType", 1);
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        tap(main, R.id.tv_my_order);
        MyOrderActivity orders = opened(MyOrderActivity.class);
        shot(orders, "mine-order-tabs-320");
        com.google.android.material.tabs.TabLayout tabs = orders.findViewById(R.id.mTabLayout);
        assertEquals(3, tabs.getTabCount());
        int[] bar = new int[2], at = new int[2];
        tabs.getLocationInWindow(bar);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            android.view.ViewGroup tab = tabs.getTabAt(i).view;
            TextView name = null;
            // Keeps the last TextView child, which is the tab's label. If a tab has none, name
            // stays null and the next line throws.
            for (int c = 0; c < tab.getChildCount(); c++) if (tab.getChildAt(c) instanceof TextView) name = (TextView) tab.getChildAt(c);
            name.getLocationInWindow(at);
            // A label counts as whole when it starts and ends inside the tab bar, has one line,
            // has no ellipsis on that line, and its laid-out line width fits its view. At 320dp
            // xhdpi the bar is at most 640px wide.
            assertTrue(name.getText() + " is cut", name.isShown() && at[0] >= bar[0] && at[0] + name.getWidth() <= bar[0] + tabs.getWidth()
                    && name.getLineCount() == 1 && name.getLayout().getEllipsisCount(0) == 0 && name.getLayout().getLineWidth(0) <= name.getWidth());
        }
    }

    /**
     * 我的足迹's back and 清空 are big enough to hit, the back apart from the title, 清空 off the edge.
     * The sticky date lies over the list's top, over the first row's own date, so that date shows once.
     */
    @Test
    public void footprintsBackAndClearCanBeHit() throws Exception {
        // Adds two collected goods of the seed user with the same date, so the list opens under
        // one date.
        for (String[] g : new String[][] {{"45", "600003", "无线蓝牙耳机"}, {"46", "600001", "番茄保温杯 500ml"}}) {
            StubServer.state().list("collects").add(com.google.gson.JsonParser.parseString("{\"id\": \"" + g[0] + "\", \"userId\": \"10001\", "
                    + "\"moduleType\": \"2\", \"merchantType\": \"TAOBAO\", \"goodsId\": \"" + g[1] + "\", \"title\": \"" + g[2] + "\", "
                    + "\"mainPic\": \"{base}img/tb3.png\", \"actualPrice\": \"149.00\", \"salesNum\": \"900\", \"dataOne\": \"{}\", "
                    + "\"createTime\": \"2026-12-16 09:00:00\", \"date\": \"2026-12-16\"}"));
        }
        MainActivity main = AppStart.main();
        // Opens the footprints page through a jump entry with code 1003, the same form the
        // server's tabs use.
        com.frame.common.utils.ToActivityUtils.INSTANCE.toActivity(main, "{\"parent\":\"Primordial\",\"android\":\"1003\",\"name\":\"我的足迹\"}");
        com.app.mine.ui.MyFootprintsActivity page = opened(com.app.mine.ui.MyFootprintsActivity.class);
        await("the new footprints", () -> AppRun.texts(page.findViewById(R.id.rvList)).contains("番茄保温杯 500ml"));
        shot(page, "mine-footprints");
        View sticky = page.findViewById(R.id.tvDataTime), list = page.findViewById(R.id.rvList), head = AppRun.row((RecyclerView) list, 0);
        int[] s = new int[2], l = new int[2], h = new int[2];
        sticky.getLocationInWindow(s);
        list.getLocationInWindow(l);
        head.getLocationInWindow(h);
        // The sticky date must start exactly at the list's top.
        assertEquals("the sticky date's top at the list's top", l[1], s[1]);
        assertEquals(text(head, R.id.tvTime), text(sticky, R.id.tvDataTime));
        // The first row must lie within the sticky date's vertical span, so the sticky date covers
        // the row's own date. For example, a sticky date covering 200..260 passes a head row at
        // 200 with height 60 and fails one at 230.
        assertTrue("the first date under the sticky one", s[1] <= h[1] && h[1] + head.getHeight() <= s[1] + sticky.getHeight());
        View back = page.findViewById(R.id.iv_back), clear = page.findViewById(R.id.tv_title_right);
        TextView title = page.findViewById(R.id.tv_title);
        float dp = page.getResources().getDisplayMetrics().density;
        // The 44dp minimum is 88px at xhdpi and applies to both width and height of both controls.
        assertTrue("back " + back.getWidth() + "x" + back.getHeight() + ", 清空 " + clear.getWidth() + "x" + clear.getHeight(),
                back.getWidth() >= 44 * dp && back.getHeight() >= 44 * dp && clear.getWidth() >= 44 * dp && clear.getHeight() >= 44 * dp);
        int[] b = new int[2], t = new int[2], c = new int[2];
        back.getLocationInWindow(b);
        title.getLocationInWindow(t);
        clear.getLocationInWindow(c);
        assertEquals("我的足迹", title.getText().toString());
        // Measures from the end of the back icon's drawn content (right edge minus right padding)
        // to the start of the title's text (left edge plus left padding). The gap must be at least
        // 8dp, 16px here, so padding that only enlarges the touch area does not count.
        assertTrue("the title against the back icon", t[0] + title.getPaddingLeft() - (b[0] + back.getWidth() - back.getPaddingRight()) >= 8 * dp);
        // The same 8dp gap is measured from the end of 清空's content to the window's right edge.
        assertTrue("清空 against the edge", page.getWindow().getDecorView().getWidth() - (c[0] + clear.getWidth() - clear.getPaddingRight()) >= 8 * dp);
        AppRun.tap(back);
        assertTrue(page.isFinishing());
    }

    /** After a logout (bus event 2) the mine tab shows no user: no name, invite code, balance or estimates. */
    @Test
    public void logoutLeavesTheMineTabWithoutTheUser() throws Exception {
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        // Waits for the logged-in values first, so the checks after the event cannot pass on a tab
        // that had simply not loaded the user.
        await("user", () -> text(main, R.id.tv_invite_code).contains("TOMATO1") && !"0.00".equals(text(main, R.id.tv_month_commission)));
        // Posts event 2 on the shared RxBus, with no server call; the mine tab must clear itself
        // in response.
        RxBus.getInstance().post(new RxBusEvent<>(2));
        await("no user", () -> "点击登录".equals(text(main, R.id.tv_nick_name)));
        assertEquals("", text(main, R.id.tv_invite_code));
        assertEquals("0.00", text(main, R.id.tv_balance));
        assertEquals("0.00", text(main, R.id.tv_month_commission));
        shot(main, "mine-tab-logged-out");
    }

    /** A new user's two orders to be settled, of different months, each show the settle date after their month. */
    @Test
    public void myOrdersShowTheSettleDateOfEachOrder() throws Exception {
        // Copies the second seed user under a new id and mobile, so the orders added below under
        // userId 10048 belong to it.
        JsonObject user = StubServer.state().userByMobile("13800000002").deepCopy();
        user.addProperty("userId", "10048");
        user.addProperty("mobile", "13800000048");
        StubServer.state().list("users").add(user);
        // One order from April and one from September, both 待结算, with orderStatus and status 2.
        String[][] orders = {{"48", "TB2026041200048", "TAOBAO", "淘宝", "新品午餐盒", "2026-04-12 10:00:00"},
            {"49", "JD2026090300049", "JD", "京东", "新品台灯", "2026-09-03 21:30:00"}};
        for (String[] o : orders) {
            StubServer.state().list("orders").add(com.google.gson.JsonParser.parseString("{\"id\":\"" + o[0] + "\",\"userId\":\"10048\","
                    + "\"orderSn\":\"" + o[1] + "\",\"pltType\":\"" + o[2] + "\",\"pltTypeName\":\"" + o[3] + "\",\"goodsName\":\"" + o[4]
                    + "\",\"img\":\"\",\"payMoney\":2990,\"commission\":300,\"userCommission\":210,\"orderStatus\":\"2\","
                    + "\"status\":\"2\",\"orderStatusDesc\":\"待结算\",\"orderCreateTime\":\"" + o[5] + "\",\"expandSettleMoney\":\"0\"}"));
        }
        AppRun.login("13800000048");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        tap(main, R.id.tv_my_order);
        MyOrderActivity page = opened(MyOrderActivity.class);
        RecyclerView[] list = new RecyclerView[1];
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?>[] adapter = new com.chad.library.adapter.base.BaseQuickAdapter<?, ?>[1];
        // Searches the window for the shown OrderAdapter list on each check, until it exists and
        // holds at least the two orders.
        await("the two orders", () -> (list[0] = orderList(page.getWindow().getDecorView())) != null
                && (adapter[0] = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() >= 2);
        shot(page, "mine-orders-settle-date-september");
        java.util.List<String> rows = new java.util.ArrayList<>(); // the order rows, and the ad row between them
        // Joins the texts of every data item's row, so either order matches wherever it falls in
        // the list.
        for (int i = 0; i < adapter[0].getData().size(); i++) {
            rows.add(AppRun.texts(AppRun.row(list[0], i)));
        }
        shot(page, "mine-orders-settle-date-april");
        // The settle month is expected to be the order month plus one: the September order reads
        // 10月 and the April order 05月, both 25-28日.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("新品台灯 |") && r.contains("预计结算时间:10月25-28日结算 |")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("新品午餐盒 |") && r.contains("预计结算时间:05月25-28日结算 |")));
    }

    /** The shown list of order rows under the view. */
    private static RecyclerView orderList(View v) {
        // Matches only a shown RecyclerView backed by OrderAdapter, so lists on hidden pages are
        // skipped.
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof com.app.mine.ui.adapter.OrderAdapter) return (RecyclerView) v;
        // Depth-first over the children, returning the first match; a view that is not a ViewGroup
        // ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView hit = orderList(((ViewGroup) v).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * My orders' filter keeps its two dates apart; a fan's order row keeps its number and 复制 apart.
     * The expand history's invite records keep their four columns apart; a fan's order status shows
     * whole on the screen; the order search has a field to type in, with its hint, beside its 搜索 button.
     * Its 规则说明 shows the server's HTML as rich text.
     * The expand history and the order help have their title bars; the filter's chosen platform looks chosen.
     */
    @Test
    public void orderFilterDatesAndFansOrderRowAreReadable() throws Exception {
        // As a partner the order page has the fans' tab used below; the login after these edits
        // makes the app read them.
        StubServer.state().userByMobile("13800000001").addProperty("partnerType", 1);
        StubServer.state().config().getAsJsonObject("expandConfig").addProperty("detail", "<p>每单可<b>膨胀</b>一次，邀请好友再得次数</p>");
        // One invite record with status codes 3 and 3 and 2 rewards. The list is expected to read
        // it as 小***学 | 已结算 | 2 | 已发放.
        StubServer.state().list("inviteRecords").add(com.google.gson.JsonParser.parseString("{\"id\":\"9\",\"userId\":\"10001\","
                + "\"nickName\":\"小红帽同学\",\"userStatus\":3,\"rewardStatus\":3,\"times\":\"2\",\"createTime\":\"2026-12-01 10:00:00\"}"));
        StubServer.state().config().getAsJsonArray("orderExplain").add(com.google.gson.JsonParser.parseString("{\"id\":\"2\",\"title\":\"怎样查看膨胀记录？\",\"content\":\"我的订单页点膨胀\"}"));
        AppRun.login("13800000001");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        tap(main, R.id.tv_my_order);
        MyOrderActivity orders = opened(MyOrderActivity.class);
        // tv4 opens the expand history, whose tab 1 holds the invite records and tab 2 the rules.
        tap(orders, R.id.tv4);
        com.app.mine.ui.MineOrderExpandHisActivity his = opened(com.app.mine.ui.MineOrderExpandHisActivity.class);
        AppRun.tap(((com.google.android.material.tabs.TabLayout) his.findViewById(R.id.tabLayout)).getTabAt(1).view);
        RecyclerView invites = his.findViewById(R.id.rvList);
        await("invite records", () -> AppRun.texts(invites).contains("小***学 | 已结算 | 2 | 已发放"));
        shot(his, "mine-expand-invite-records");
        AppRun.tap(((com.google.android.material.tabs.TabLayout) his.findViewById(R.id.tabLayout)).getTabAt(2).view);
        await("the rules", () -> his.findViewById(R.id.tvContent).isShown() && his.findViewById(R.id.tvContent).getHeight() > 0);
        // trim is needed because the <p> element adds line breaks around the text, and the <b>
        // markup must not show as tags.
        assertEquals("每单可膨胀一次，邀请好友再得次数", text(his, R.id.tvContent).trim()); // the server's HTML shown as rich text
        shot(his, "mine-expand-rules");
        View head = AppRun.row(invites, 0); // 好友 状态 奖励(次) 奖励状态: side by side, each in one line of its own column
        // Holds the right edge of the column before, starting at 0, so each column must start at
        // or after it.
        int right = 0;
        for (int id : new int[] {R.id.tv, R.id.tv1, R.id.tv2, R.id.tv3}) {
            TextView column = head.findViewById(id);
            int[] at = new int[2];
            column.getLocationInWindow(at);
            // Each column must also fit its text on one line, with the line strictly narrower than
            // the column.
            assertTrue(column + " runs into the column before it", at[0] >= right && column.getLineCount() == 1
                    && column.getLayout().getLineWidth(0) < column.getWidth());
            right = at[0] + column.getWidth();
        }
        // Closes only the expand history; the order page under it stays open for the filter
        // checks.
        titled(his, "膨胀记录");
        // Opens the filter panel with its platform chips and date fields.
        tap(orders, R.id.iv_filter);
        RecyclerView plats = orders.findViewById(R.id.rcy_plat_s); // the chosen platform looks chosen
        AppRun.tap(AppRun.row(plats, 2));
        await("chosen platform", () -> AppRun.row(plats, 2).findViewById(R.id.tv_plat_item).isSelected());
        shot(orders, "mine-order-filter");
        TextView chosen = AppRun.row(plats, 2).findViewById(R.id.tv_plat_item), other = AppRun.row(plats, 0).findViewById(R.id.tv_plat_item);
        assertFalse(other.isSelected());
        // The chosen chip must differ from an unchosen one in both text colour and the fill of its
        // state background.
        assertTrue(chosen.getCurrentTextColor() != other.getCurrentTextColor() && fill(chosen) != fill(other));
        apart(orders.findViewById(R.id.tv_date_start), orders.findViewById(R.id.tv_date_end));
        // The filter icon is tapped again before the order tabs are used.
        tap(orders, R.id.iv_filter);
        com.google.android.material.tabs.TabLayout tabs = orders.findViewById(R.id.mTabLayout);
        AppRun.tap(tabs.getTabAt(1).view);
        View[] copy = new View[1];
        await("fans' orders", () -> {
            // Scans every touchable in the window for a shown tv_copy; the last match in the list
            // wins.
            for (View v : orders.getWindow().getDecorView().getTouchables()) if (v.getId() == R.id.tv_copy && v.isShown()) copy[0] = v;
            return copy[0] != null;
        });
        shot(orders, "mine-fans-orders");
        // Takes the copy control's direct parent as the row that holds tv_order and tv_status.
        View row = (View) copy[0].getParent();
        apart(row.findViewById(R.id.tv_order), copy[0]);
        AppRun.tap(copy[0]);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) orders.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The order text only has to contain the copied text, so a label around the number in
        // tv_order is allowed.
        assertTrue(text(row, R.id.tv_order).contains(clip.getPrimaryClip().getItemAt(0).getText()));
        View status = row.findViewById(R.id.tv_status);
        int[] at = new int[2];
        status.getLocationInWindow(at);
        // The status's right edge must lie inside the root's width, so it is not cut at the screen
        // edge.
        assertTrue(status.isShown() && at[0] + status.getWidth() <= status.getRootView().getWidth());

        tap(orders, R.id.iv_show_desc);
        com.app.mine.ui.OrderDescHelperListActivityMine help = opened(com.app.mine.ui.OrderDescHelperListActivityMine.class);
        await("order help", () -> AppRun.texts(help.findViewById(R.id.rvList)).contains("怎样查看膨胀记录？"));
        shot(help, "mine-order-help");
        titled(help, "订单帮助");

        tap(orders, R.id.tv_btn_search);
        com.app.mine.ui.SearchOrderActivityMine search = opened(com.app.mine.ui.SearchOrderActivityMine.class);
        shot(search, "mine-order-search");
        TextView field = search.findViewById(R.id.et_search);
        assertEquals("请输入订单号", field.getHint().toString());
        // The field must be wider than half the root, more than 360px at 360dp xhdpi.
        assertTrue(field.getWidth() > field.getRootView().getWidth() / 2);
        apart(field, search.findViewById(R.id.tv_search));
        assertNotNull(search.findViewById(R.id.tv_search).getBackground());
        assertEquals("搜索订单", text(search, R.id.tv_title)); // its title bar
        backLeaves(search);
    }
}
