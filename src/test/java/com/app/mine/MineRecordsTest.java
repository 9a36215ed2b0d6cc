/*
 * Checks that pages reached from the mine tab, the task tab and server-defined tabs show what the
 * stub server's records hold. Each test edits StubServer state (config arrays, users, orders,
 * notices), logs in again where it changed the user's fields, and taps through the UI. It follows
 * each launched screen with next(), which takes the next started intent from the shadow
 * application and builds that activity. Screens are compared as one string from texts(), and
 * server effects are read back from the same StubServer objects.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mine.ui.fragment.TaskCenterFragmentNew;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.TaskEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The mine, task, coin and group pages from the app's start show what the user's records on the server say. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn with their text
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineRecordsTest {

    /**
     * Runs before each test, so every test starts with the server up and the app logged in as the
     * seed mobile.
     */
    @Before
    public void login() {
        AppRun.server();
        AppRun.login("13800000001");
    }

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void stopServer() {
        AppRun.stop();
    }

    private static JsonObject json(String s) {
        // Throws if the text is not a JSON object, which fails the test at the line that built it.
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private static JsonObject user() {
        // Tests add properties to this object and later read it back to see what the server
        // recorded, such as claims, food or read notices.
        return StubServer.state().userByMobile("13800000001");
    }

    /** A jump entry of the server's tools, tabs or menus (ToActivityEntity as JSON). */
    private static String jump(String android) {
        // Escapes the quotes because the jump is spliced into the turnUrl string of another JSON
        // literal. For 38 the JSON text holds {\"parent\":\"Primordial\",\"android\":\"38\"},
        // which parses as a string containing the jump object.
        return "{\\\"parent\\\":\\\"Primordial\\\",\\\"android\\\":\\\"" + android + "\\\"}";
    }

    /** The texts the window shows, one after another, each followed by "|". */
    private static String texts(View v) {
        // A view that is not shown yields nothing, and neither does its whole subtree.
        if (!v.isShown()) return "";
        // Any TextView, including buttons and edit fields, adds its text followed by "|". A title
        // "A" above a shown "B" therefore reads "A|B|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void await(String what, java.util.function.BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    /** The screen the app started last, opened as the system opens it. */
    private static Activity next() {
        // peek leaves the intent in the queue; getNextStartedActivity below removes it, so each
        // call moves on to the next started screen.
        await("next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Loads the class named in the intent's component and builds that activity from the
            // same intent, so its extras reach it.
            Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
            // A condition that is never met, bounded by 300, lets work posted by the new screen
            // run before it is returned.
            AppRun.runUntil(() -> false, 300);
            return a;
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion instead of forcing each
            // caller to handle a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The shown view of that id whose text is the given one (null: the first of the id). */
    private static View view(Activity a, int id, String text) {
        View[] found = new View[1];
        // Searches again on each check, because the view may appear only after data loads.
        await("view " + text, () -> (found[0] = find(a.getWindow().getDecorView(), id, text)) != null);
        return found[0];
    }

    private static View find(View v, int id, String text) {
        if (!v.isShown()) return null;
        // With text null, the first shown view of the id matches. Otherwise only a TextView whose
        // text equals the given text matches; contentEquals also works for styled text.
        if (v.getId() == id && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, text);
            if (f != null) return f;
        }
        return null;
    }

    private static MainActivity mineTab() {
        MainActivity main = AppStart.main();
        AppStart.tab(main, "个人中心");
        return main;
    }

    /** Tool 38's past invite contests list those over, named and dated; tool 51's draws sort by the tab's order and count a
     * join; my records open each draw in the issue the user joined. */
    @Test
    public void mineToolsListPastInviteContestsAndSortedDraws() throws Exception {
        JsonObject cfg = StubServer.state().config();
        // Adds the tools for codes 38 and 51 after the seed tools, so they become rows 3 and 4
        // once the list holds five.
        cfg.getAsJsonArray("personalCenter").add(json("{\"name\":\"邀请好友\",\"icon\":\"\",\"turnUrl\":\"" + jump("38") + "\"}"));
        cfg.getAsJsonArray("personalCenter").add(json("{\"name\":\"金币夺宝\",\"icon\":\"\",\"turnUrl\":\"" + jump("51") + "\"}"));
        cfg.getAsJsonArray("lachineTasks").add(json("{\"id\":\"2\",\"name\":\"夏季邀新赛\",\"img\":\"\",\"beginTime\":\"2026-06-01\",\"endTime\":\"2026-06-30\"}"));
        // The second contest ends far ahead, so it is not past; only the first may appear in the
        // past list.
        cfg.getAsJsonArray("lachineTasks").add(json("{\"id\":\"3\",\"name\":\"年终邀新赛\",\"img\":\"\",\"beginTime\":\"2026-12-01\",\"endTime\":\"2099-12-31\"}"));
        JsonObject draws = cfg.getAsJsonObject("kittehDetails"); // 1: 10 tickets, 3 taken; 2: newest, none taken; 3: oldest, 5 of 20 taken
        draws.add("2", json("{\"id\":\"2\",\"goldName\":\"电饭煲\",\"goldCount\":\"100\",\"price\":\"9900\",\"issueStr\":\"3\",\"total\":20,\"status\":1,\"createTime\":\"2026-12-10 10:00:00\"}"));
        draws.add("3", json("{\"id\":\"3\",\"goldName\":\"台灯\",\"goldCount\":\"100\",\"price\":\"5900\",\"issueStr\":\"1\",\"total\":20,\"status\":1,\"createTime\":\"2026-11-01 10:00:00\"}"));
        // Tickets taken by another user, 10002: 3 in draw 1 and 5 in draw 3, which drives the
        // popularity sort below.
        StubServer.state().list("kittehIssues").add(json("{\"id\":\"1\",\"userId\":\"10002\",\"count\":3}"));
        StubServer.state().list("kittehIssues").add(json("{\"id\":\"3\",\"userId\":\"10002\",\"count\":5}"));
        MainActivity main = mineTab();
        RecyclerView tools = (RecyclerView) view(main, R.id.rv_tools, null);
        await("tools", () -> tools.getAdapter().getItemCount() == 5);

        AppRun.tap(AppRun.row(tools, 3));
        AppRun.tap(next().findViewById(R.id.tv_record));
        Activity contests = next();
        await("past contests", () -> texts(contests).contains("夏季邀新赛|06月01日 至 06月30日|"));
        assertFalse(texts(contests).contains("年终邀新赛"));
        AppRun.screenshot(contests.getWindow().getDecorView(), "invite-contests-past");

        AppRun.tap(AppRun.row(tools, 4));
        Activity index = next();
        RecyclerView sorts = index.findViewById(com.app.module_kittehcoin.R.id.rvHead), list = index.findViewById(com.app.module_kittehcoin.R.id.rvList);
        // The expected gold names, in data order, for each sort index, joined by commas as the
        // wait below joins them.
        String[] expected = {"台灯,金币夺宝 保温杯,电饭煲", "电饭煲,金币夺宝 保温杯,台灯", "金币夺宝 保温杯,台灯,电饭煲"};
        for (int sort : new int[] {1, 0, 2}) { // 最新, 人气, 即将开奖
            AppRun.tap(AppRun.row(sorts, sort));
            // Compares the adapter's data, not the rows drawn, so draws scrolled out of view still
            // count toward the order.
            await("draws in order " + sort, () -> expected[sort].equals(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                    .map(d -> ((com.frame.core.entity.KittehListEntity) d).getGoldName()).collect(java.util.stream.Collectors.joining(","))));
        }
        // The seed draw has 10 tickets with 3 taken, so 7 are left.
        await("the first draw", () -> texts(list).contains("金币夺宝 保温杯|") && texts(list).contains("还差7张夺宝券即可开奖"));
        AppRun.screenshot(index.getWindow().getDecorView(), "kitteh-soon-drawn");
        AppRun.tap(AppRun.row(list, 0)); // the seed draw, 7 tickets left: joining takes one
        Activity detail = next();
        await("draw", () -> texts(detail).contains("还差7张"));
        AppRun.tap(detail.findViewById(com.app.module_kittehcoin.R.id.tvKitteh));
        // Joining takes one ticket, so 7 becomes 6.
        await("ticket taken", () -> texts(detail).contains("还差6张夺宝券即可开奖"));
        StubServer.state().list("kittehIssues").add(json("{\"id\":\"2\",\"userId\":\"10001\",\"goldName\":\"电饭煲\",\"goldCount\":\"100\","
                + "\"issueStr\":\"2\",\"total\":20,\"status\":1,\"count\":2}")); // a second join, in an issue before the draw's now
        com.frame.common.widget.MyLootListRunnable.INSTANCE.run(); // my records, as the draw pages open them
        Activity records = next();
        RecyclerView mine = records.findViewById(com.app.module_kittehcoin.R.id.rvList);
        // Two records: the join just made on the seed draw, and the join added in an earlier issue
        // of draw 2.
        await("my records", () -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 2
                && texts(records).contains("还差6张夺宝券即可开奖") && texts(mine).contains("电饭煲|"));
        AppRun.screenshot(records.getWindow().getDecorView(), "kitteh-my-records");
        // Row 1 is the earlier-issue join, which must open its own issue.
        AppRun.tap(AppRun.row(mine, 1));
        await("its draw", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peek leaves the intent queued, so next() below still builds this same screen.
        Intent own = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(com.app.module_kittehcoin.ui.KittehCoinDetailMyActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("2|2", own.getStringExtra("id") + "|" + own.getStringExtra("id2")); // the draw, in the issue the user joined
        Activity draw = next();
        // Draw 2 has 20 tickets and the user's join counts 2, so 20 - 2 leaves 18.
        await("the draw in the issue joined", () -> texts(draw).contains("电饭煲|本期期号:2|") && texts(draw).contains("还差18张夺宝券即可开奖"));
        AppRun.screenshot(draw.getWindow().getDecorView(), "kitteh-my-record-draw");
    }

    /** 往期邀新活动 -> a contest's 邀新记录: each past contest lists the fans who registered within its dates. */
    @Test
    public void pastContestListsTheFansRegisteredWithinItsDates() throws Exception {
        JsonObject cfg = StubServer.state().config();
        cfg.getAsJsonArray("personalCenter").add(json("{\"name\":\"邀请好友\",\"icon\":\"\",\"turnUrl\":\"" + jump("38") + "\"}"));
        cfg.getAsJsonArray("lachineTasks").add(json("{\"id\":\"4\",\"name\":\"国庆邀新赛\",\"img\":\"\",\"beginTime\":\"2026-10-01\",\"endTime\":\"2026-10-07\"}"));
        cfg.getAsJsonArray("lachineTasks").add(json("{\"id\":\"5\",\"name\":\"双十一邀新赛\",\"img\":\"\",\"beginTime\":\"2026-11-01\",\"endTime\":\"2026-11-11\"}"));
        // Each entry is name|time; split takes "\\|" because split reads a regex, where "|" alone
        // means alternation.
        String[] fans = {"国庆好友|2026-10-03 09:00:00", "双十一好友|2026-11-11 23:00:00", "十二月好友|2026-12-01 10:00:00"};
        for (int i = 0; i < fans.length; i++) { // the user's fans, registered on three dates
            // Ids 20000 to 20002 with parentId 10001 make the three users the seed user's fans,
            // registered at the given times.
            StubServer.state().list("users").add(json("{\"userId\":\"2000" + i + "\",\"mobile\":\"1390000000" + i + "\",\"nickName\":\""
                    + fans[i].split("\\|")[0] + "\",\"icon\":\"\",\"parentId\":\"10001\",\"createTime\":\"" + fans[i].split("\\|")[1] + "\"}"));
        }
        MainActivity main = mineTab();
        RecyclerView tools = (RecyclerView) view(main, R.id.rv_tools, null);
        // Only one tool is added here, so the list holds four and the invite tool is row 3.
        await("tools", () -> tools.getAdapter().getItemCount() == 4);
        AppRun.tap(AppRun.row(tools, 3));
        AppRun.tap(next().findViewById(R.id.tv_record));
        Activity contests = next();
        for (String[] contest : new String[][] {{"国庆邀新赛", "国庆好友"}, {"双十一邀新赛", "双十一好友"}}) {
            View row = view(contests, R.id.tv_act_name, contest[0]);
            while (!row.isClickable()) row = (View) row.getParent();
            AppRun.tap(row);
            Activity records = next();
            await(contest[1], () -> texts(records).contains(contest[1] + "|"));
            assertTrue(texts(records), texts(records).startsWith("邀新记录|")); // the page's title bar
            AppRun.screenshot(records.getWindow().getDecorView(), "invite-contest-" + contest[1]);
            // Each name must appear exactly when it is the contest's own fan. 十二月好友 falls in
            // neither contest's dates, and 粉丝一号 is expected on neither page.
            for (String other : new String[] {"粉丝一号", "国庆好友", "双十一好友", "十二月好友"}) {
                assertEquals(texts(records), other.equals(contest[1]), texts(records).contains(other));
            }
        }
    }

    /** The task tab: a task of twice a day counts each claim; the invite rows give the server's reward; a feed takes 100 food; no ad reads plainly. */
    @Test
    public void taskTabCountsEachClaimShowsTheInviteRewardFeedsTheCatAndSaysNoAd() throws Exception {
        JsonObject cfg = StubServer.state().config();
        // Adds a task tab at server position 9 with code 36.
        AppStart.serverTab(9, "任务", "{\"parent\":\"Primordial\",\"android\":\"36\"}");
        // A task that may be claimed twice, with one subtask xzrw01 worth 5 per claim.
        cfg.getAsJsonArray("taskList").add(json("{\"taskCode\":\"xzrw\",\"taskName\":\"新任务\",\"status\":1,\"weight\":6,\"taskType\":\"1\","
                + "\"list\":[{\"taskCode\":\"xzrw01\",\"reward\":5,\"times\":2,\"status\":1,\"weight\":1}]}"));
        // firstMoney 800 is expected in the invite row as 8元, the stored number divided by 100.
        cfg.getAsJsonObject("partnerReport").addProperty("firstMoney", "800");
        user().addProperty("foodNum", 250);
        // Logs in again so the app reads the food and any other user changes made above.
        AppRun.login("13800000001");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registers the androidx.startup provider so that initializers run before the launch.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        // Launches through the splash from the real launch intent and keeps the controller, so the
        // main screen's lifecycle can be driven below.
        ActivityController<MainActivity> controller = AppStart.create(AppStart.throughSplash(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        AppStart.tab(controller.get(), "任务");
        TaskCenterFragmentNew page = (TaskCenterFragmentNew) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskCenterFragmentNew).findFirst().get();
        RecyclerView list = page.requireView().findViewById(R.id.rvList);
        String[] receive = {page.getString(R.string.str_receive), page.getString(R.string.had_receive)};
        for (int claimed = 0; claimed <= 2; claimed++) {
            int n = claimed;
            // The expected text is the title with the claim count plus the status label. After 1
            // claim it reads 新任务(1/2) with receive[0], since 1 / 2 is 0; after 2 claims it reads
            // (2/2) with receive[1].
            await("the task after " + n + " claims", () -> taskRow(list, "新任务") != null
                    && ("新任务(" + n + "/2)" + receive[n / 2]).equals(text(taskRow(list, "新任务"), R.id.tv_title) + text(taskRow(list, "新任务"), R.id.tv_status)));
            // Stops after checking the fully claimed state, with no third tap.
            if (n == 2) break;
            AppRun.tap(taskRow(list, "新任务").findViewById(R.id.tv_status));
            // The server records claims on the user under the subtask code, so one claim shows as
            // "xzrw01":1.
            await("claim", () -> user().toString().contains("\"xzrw01\":" + (n + 1)));
            AppRun.settle();
            controller.pause().stop().restart().start().resume(); // back to the tab: the tasks load anew
        }
        await("the invite row", () -> taskRow(list, "邀亲友赚现金") != null);
        assertEquals("邀请亲友可得8元现金", text(taskRow(list, "邀亲友赚现金"), R.id.tv_task_description));
        page.requireView().scrollTo(0, list.getTop() + taskRow(list, "新任务").getTop()); // the tasks below
        AppRun.screenshot(controller.get().getWindow().getDecorView(), "task-tab-claims-invite");

        // Waits until the app's cached user info holds the 250 food before the cat is tapped.
        await("the user's food", () -> "250".equals(com.frame.core.entity.BaseInfo.getInstance().getUserInfo().getFoodNum()));
        AppRun.tap(page.requireView().findViewById(R.id.iv_cat));
        // One feed spends 100 food, so 250 becomes 150.
        await("a feed", () -> user().get("foodNum").getAsInt() == 150);
        // Reads the page's private adConfig by reflection; the video tap is only meaningful once
        // that has loaded.
        await("the ad config", () -> org.robolectric.util.ReflectionHelpers.getField(page, "adConfig") != null);
        AppRun.tap(page.requireView().findViewById(R.id.tv_video));
        await("no ad", () -> "暂未找到视频广告资源".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The task tab's tsrw task opens the official messages; a new notice's row shows its title and the start of its text;
     * a row's tap marks it read on the server, drops its dot and opens the whole notice. */
    @Test
    public void taskTabMessageTaskOpensTheOfficialMessagesWithTheirText() throws Exception {
        JsonObject cfg = StubServer.state().config();
        AppStart.serverTab(9, "任务", "{\"parent\":\"Primordial\",\"android\":\"36\"}");
        // A message task with one subtask tsrw02 that carries reported true.
        cfg.getAsJsonArray("taskList").add(json("{\"taskCode\":\"tsrw\",\"taskName\":\"看官方消息\",\"status\":1,\"weight\":7,\"taskType\":\"1\","
                + "\"list\":[{\"taskCode\":\"tsrw02\",\"reward\":5,\"times\":1,\"status\":1,\"weight\":1,\"reported\":true}]}"));
        // Two notices with an empty userId and type 1; the first text is long enough to be cut in
        // the list preview.
        StubServer.state().list("notices").add(json("{\"id\":\"3\",\"userId\":\"\",\"type\":\"1\",\"title\":\"双十二返利加倍\",\"publishTime\":"
                + "\"2026-12-12 09:00:00\",\"content\":\"12月12日当天下单的淘宝、京东订单返利加倍，结算后自动到账，详情请查看活动页面说明，名额有限先到先得。\"}"));
        StubServer.state().list("notices").add(json("{\"id\":\"4\",\"userId\":\"\",\"type\":\"1\",\"title\":\"年终返利说明\",\"publishTime\":"
                + "\"2026-12-20 09:00:00\",\"content\":\"" + LONG + "\"}"));
        MainActivity main = AppStart.main();
        AppStart.tab(main, "任务");
        RecyclerView list = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskCenterFragmentNew)
                .findFirst().get().requireView().findViewById(R.id.rvList);
        await("the message task", () -> taskRow(list, "看官方消息") != null);
        AppRun.tap(taskRow(list, "看官方消息").findViewById(R.id.tv_status));
        Activity messages = next();
        // The list preview shows the start of the text and ends it with "…".
        await("the notice's text", () -> texts(messages).contains("双十二返利加倍|12月12日当天下单的淘宝、京东订单返利加倍，结算后自动到账，详情请查看活动页面…|"));
        assertTrue(texts(messages), texts(messages).startsWith("消息|全部已读|")); // the title bar the page's setTitleText fills
        AppRun.screenshot(messages.getWindow().getDecorView(), "official-messages");
        RecyclerView rows = messages.findViewById(R.id.rvList);
        // The list must hold three rows, with row 2 still showing its unread dot before the tap.
        await("the second notice", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 3
                && AppRun.row(rows, 2).findViewById(R.id.iv_new_msg_dot).isShown());
        AppRun.tap(AppRun.row(rows, 2));
        Activity whole = next();
        // The detail page shows the whole text, the same LONG that was stored.
        await("the whole notice", () -> texts(whole).contains("消息详情|年终返利说明|2026-12-20 09:00:00|" + LONG + "|"));
        AppRun.screenshot(whole.getWindow().getDecorView(), "official-message-whole");
        // readNotices must hold exactly "4", so only the tapped notice is marked read.
        await("read on the server", () -> user().has("readNotices") && user().getAsJsonArray("readNotices").toString().equals("[\"4\"]"));
        // Only the tapped row loses its dot; row 1 keeps its own.
        await("its dot gone", () -> !AppRun.row(rows, 2).findViewById(R.id.iv_new_msg_dot).isShown()
                && AppRun.row(rows, 1).findViewById(R.id.iv_new_msg_dot).isShown());
        AppRun.screenshot(messages.getWindow().getDecorView(), "official-messages-one-read");
    }

    /**
     * Serves both as the stored notice text and as the text the detail page is expected to show
     * whole.
     */
    private static final String LONG = "年终返利说明：12月20日至12月31日期间，淘宝、京东、拼多多订单返利统一上浮两成，订单确认收货并结算后，"
            + "上浮部分与原返利一起自动到账，可在收益明细中查看每笔订单的到账金额。";

    /** The task list's row of that name, scrolled into the screen. */
    private static View taskRow(RecyclerView list, String name) {
        // Matches on the exact task name and returns null while the task is not yet in the data,
        // so callers can poll it.
        @SuppressWarnings("unchecked") BaseQuickAdapter<TaskEntity, ?> adapter = (BaseQuickAdapter<TaskEntity, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(adapter.getData().get(i).getTaskName())) return AppRun.row(list, i);
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The mine tab: coins and chips on their own tabs; last month's estimated reward is the expanded orders' reward. */
    @Test
    public void mineTabShowsCoinsAndChipsApartAndLastMonthsReward() throws Exception {
        // A chip record worth 8. It must appear only on the chip tab, as +8.
        StubServer.state().list("chipRecords").add(json("{\"id\":\"2\",\"userId\":\"10001\",\"num\":8,\"changeNum\":8,\"changeType\":\"1\","
                + "\"remark\":\"碎片任务奖励\",\"createTime\":\"2026-12-16 10:00:00\"}"));
        // The date is taken from the current clock, so the order always falls in the previous
        // calendar month.
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        StubServer.state().list("orders").add(json("{\"id\":\"31\",\"userId\":\"10001\",\"orderSn\":\"TB31\",\"pltType\":\"TAOBAO\",\"goodsName\":\"新单\","
                + "\"img\":\"\",\"payMoney\":10000,\"commission\":3000,\"userCommission\":2000,\"orderStatus\":\"1\",\"status\":\"2\","
                + "\"orderCreateTime\":\"" + new java.text.SimpleDateFormat("yyyy-MM").format(last.getTime()) + "-05 10:00:00\",\"expandSettleMoney\":\"1000\"}"));
        MainActivity main = mineTab();
        AppRun.tap(view(main, R.id.tv_gold_coin, null));
        com.app.mine.ui.GoldCoinRecordNewListActivity coins = (com.app.mine.ui.GoldCoinRecordNewListActivity) next();
        AppRun.tap(((com.google.android.material.tabs.TabLayout) coins.findViewById(R.id.tabLayout)).getTabAt(1).view);
        // mFragments 0 is the coin page and 1 the chip page; the chip tab was selected first so
        // that its page is built.
        View coinPage = coins.getMFragments().get(0).requireView(), chipPage = coins.getMFragments().get(1).requireView();
        await("chip records", () -> texts(chipPage).contains("碎片任务奖励|") && texts(chipPage).contains("+8|"));
        assertFalse(texts(chipPage).contains("新人奖励"));
        AppRun.screenshot(coins.getWindow().getDecorView(), "coin-records-chips");
        // The coin page shows the seed coin record, 新人奖励 at +5, and not the chip record.
        await("coin records", () -> texts(coinPage).contains("新人奖励|") && texts(coinPage).contains("+5|"));
        assertFalse(texts(coinPage).contains("碎片任务奖励"));

        AppRun.tap(view(main, R.id.tv_income, null));
        Activity income = next();
        AppRun.tap(view(income, R.id.rb_type_last_month, null));
        await("last month's reward", () -> "上月预估奖励(元)".contentEquals(((TextView) income.findViewById(R.id.tv_lable_3)).getText())
                && "10.00".contentEquals(((TextView) income.findViewById(R.id.tv_act_pre_reward)).getText()));
        // The platform row's tv_num_3 must show the same 10.00.
        await("the Taobao row's reward", () -> find(income.getWindow().getDecorView(), R.id.tv_num_3, "10.00") != null);
        AppRun.screenshot(income.getWindow().getDecorView(), "income-last-month");
    }

    /** The mine tab: a user with only WeChat withdraws to WeChat; the fans' orders show each order's status and the fan's nickname. */
    @Test
    public void mineTabWithdrawsToWeChatAndShowsTheFansOrderStatus() throws Exception {
        JsonObject u = user();
        // Empties alipay and sets a WeChat open id, so WeChat is the only withdraw target left.
        u.addProperty("alipay", "");
        u.addProperty("wxOpenId", "wx-10001");
        u.addProperty("wxName", "番茄微信");
        // Partner type makes the fans' order tab available; the login after it makes the app read
        // all these fields.
        u.addProperty("partnerType", 1);
        AppRun.login("13800000001");
        // A fan of the seed user, whose settled order should show on the fans' tab.
        StubServer.state().list("users").add(json("{\"userId\":\"10032\",\"mobile\":\"13800000032\",\"nickName\":\"新粉丝小满\","
                + "\"icon\":\"\",\"parentId\":\"10001\",\"userLvl\":\"1\",\"createTime\":\"2026-12-16 08:00:00\"}"));
        StubServer.state().list("orders").add(json("{\"id\":\"32\",\"userId\":\"10032\",\"orderSn\":\"JD32\",\"pltType\":\"JD\",\"goodsName\":\"粉丝的新单\","
                + "\"img\":\"\",\"payMoney\":2000,\"commission\":400,\"userCommission\":300,\"orderStatus\":\"3\",\"status\":\"3\","
                + "\"orderStatusDesc\":\"已结算\",\"orderCreateTime\":\"2026-12-16 09:00:00\"}"));
        MainActivity main = mineTab();
        AppRun.tap(view(main, R.id.tv_withdraw, null));
        FragmentActivity withdraw = (FragmentActivity) next();
        RecyclerView amounts = (RecyclerView) view(withdraw, R.id.rcy_money_list, null);
        await("amounts", () -> amounts.getAdapter().getItemCount() == 4);
        // Row 1 picks the second amount; the server record below is expected to hold money 500.
        AppRun.tap(AppRun.row(amounts, 1));
        AppRun.tap(view(withdraw, R.id.tv_withdraw, null));
        // Confirms in the first dialog, which then leads to the six-key password pad.
        AppRun.tap(dialog(withdraw, com.frame.common.widget.ChargeRedPacketPayDialog.class).findViewById(R.id.tvSure));
        android.app.Dialog keypad = dialog(withdraw, com.frame.common.widget.PayDialog.class);
        int[] keys = {R.id.pay_dialog_1, R.id.pay_dialog_2, R.id.pay_dialog_3, R.id.pay_dialog_4, R.id.pay_dialog_5, R.id.pay_dialog_6};
        for (int key : keys) AppRun.tap(keypad.findViewById(key));
        await("the withdrawal", () -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject record = StubServer.state().list("withdraws").get(0).getAsJsonObject();
        // Reads the first withdraw record on the server: extractType 1, the user's wxOpenId and
        // money 500, joined by spaces.
        assertEquals("1 wx-10001 500", record.get("extractType").getAsString() + " " + record.get("wxOpenId").getAsString() + " " + record.get("money").getAsString());

        AppRun.tap(view(main, R.id.tv_my_order, null));
        com.app.mine.ui.MyOrderActivity orders = (com.app.mine.ui.MyOrderActivity) next();
        AppRun.tap(((com.google.android.material.tabs.TabLayout) orders.findViewById(R.id.mTabLayout)).getTabAt(1).view);
        await("the fans' order", () -> texts(orders).contains("新粉丝小满|") && texts(orders).contains("粉丝的新单|"));
        // Waits for a shown status view with the text 已结算 and checks that it has width.
        View row = view(orders, R.id.tv_status, "已结算");
        assertTrue(row.getWidth() > 0);
        AppRun.screenshot(orders.getWindow().getDecorView(), "fans-orders-status");
    }

    /** The shown dialog of a dialog fragment of that type, once the activity has added it. */
    private static android.app.Dialog dialog(FragmentActivity a, Class<? extends androidx.fragment.app.DialogFragment> type) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        // Only a dialog fragment of that type whose dialog is already showing counts. anyMatch
        // stores that dialog in the array as a side effect.
        await(type.getSimpleName(), () -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f)
                && (found[0] = ((androidx.fragment.app.DialogFragment) f).getDialog()) != null && found[0].isShowing()));
        return found[0];
    }

    /** A group-buying tab opens the pools at their prices in yuan; my coupons and their order page show an 8-yuan coupon as 8. */
    @Test
    public void groupPoolsAndSortedCouponsShowTheirAmountsInYuan() throws Exception {
        JsonObject cfg = StubServer.state().config();
        // Adds a group-buying tab at server position 10 with code 40; selecting it starts a
        // separate activity, which next() picks up.
        AppStart.serverTab(10, "拼团", "{\"parent\":\"Primordial\",\"android\":\"40\"}");
        // Price 29900 and buyMoney 19900 are expected as ¥299.00 and 199.00, the stored numbers
        // divided by 100.
        cfg.getAsJsonArray("groupPools").add(json("{\"id\":\"3\",\"poolSn\":\"P0003\",\"poolName\":\"电饭煲拼团\",\"modelName\":\"十人团\",\"goodsTypeId\":\"1\","
                + "\"goodsTypeName\":\"数码\",\"price\":\"29900\",\"buyMoney\":\"19900\",\"status\":1,\"nowIssue\":1,\"total\":10,\"totalOrderNum\":0,"
                + "\"beingOrderNum\":0,\"bannerImgs\":\"\",\"detailImgs\":\"\",\"beginTime\":\"2026-12-16 10:00:00\",\"endTimes\":3600}"));
        // Money 800 is expected as 8.00 in my coupons and as 8 on the sort page.
        StubServer.state().list("coupons").add(json("{\"id\":\"8\",\"userId\":\"10001\",\"pltType\":\"TAOBAO\",\"title\":\"8元现金券\",\"money\":\"800\","
                + "\"status\":\"0\",\"endTime\":\"2099-01-01 23:59:59\",\"useScopeType\":0,\"lastSource\":1,\"lastSourceName\":\"任务奖励\",\"useCondition\":\"0\"}"));
        MainActivity main = AppStart.main();
        AppStart.tab(main, "拼团");
        Activity group = next();
        await("the new pool", () -> texts(group).contains("电饭煲拼团|") && texts(group).contains("199.00|") && texts(group).contains("¥299.00|"));
        AppRun.screenshot(group.getWindow().getDecorView(), "group-pools-yuan");

        com.frame.core.router.RouterManager.Mine.routerMyCopList(); // the coupon module's tap
        Activity mine = next();
        await("my coupon", () -> texts(mine).contains("8元现金券|") && texts(mine).contains("8.00|"));
        AppRun.screenshot(mine.getWindow().getDecorView(), "my-coupons-yuan");
        // tvSort comes from the mall module's R, not this module's.
        AppRun.tap(view(mine, com.app.mall.R.id.tvSort, null));
        Activity sort = next();
        await("the sorted coupon", () -> texts(sort).contains("8元现金券|"));
        AppRun.screenshot(sort.getWindow().getDecorView(), "coupon-sort-yuan");
        assertTrue(texts(sort), texts(sort).matches("(?s).*\\|8\\|.*8元现金券\\|.*")); // its amount, in yuan
    }
}
