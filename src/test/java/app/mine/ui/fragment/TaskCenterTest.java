package app.mine.ui.fragment;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.app.mine.R;
import com.app.mine.ui.fragment.TaskCenterFragmentNew;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.AppStart;
import com.bribevex.tomato.login.view.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.TaskEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.stream.Collectors;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn with their text
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskCenterTest {

    @After
    public void stopServer() {
        AppRun.stop();
    }

    /**
     * From the main screen's task tab: the group header, the sign-in (days, the seven days, the sign action and its
     * dialog), the reminder switch, the chips held, a bubble task, a new daily task and the chip piece show and act on
     * the server; after coming back to the app each task is listed once.
     */
    @Test
    public void taskTabSignsInTakesABubbleAndAPieceClaimsATaskAndListsEachTaskOnceAfterComingBack() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        JsonObject config = StubServer.state().config(), user = StubServer.state().userByMobile("13800000001");
        config.getAsJsonArray("taskList").add(JsonParser.parseString("{\"taskCode\":\"xzrw\",\"taskName\":\"新任务\",\"status\":1,"
                + "\"weight\":6,\"taskType\":\"1\",\"list\":[{\"taskCode\":\"xzrw01\",\"reward\":5,\"times\":1,\"status\":1,\"weight\":1}]}"));
        config.getAsJsonArray("taskIcons").add(JsonParser.parseString("{\"taskName\":\"去浏览\",\"taskCode\":\"llrw\"}"));
        config.getAsJsonArray("taskPops").add(JsonParser.parseString("{\"id\":\"7\",\"title\":\"新气泡\",\"reward\":\"8\"}"));
        dayRewards(config);
        ActivityController<MainActivity> controller = taskTab();
        View root = page(controller.get()).requireView();
        RecyclerView list = root.findViewById(R.id.rvList);
        @SuppressWarnings("unchecked") BaseQuickAdapter<TaskEntity, ?> adapter = (BaseQuickAdapter<TaskEntity, ?>) list.getAdapter();
        ViewGroup pops = root.findViewById(R.id.ll_pops);
        TextView sign = root.findViewById(R.id.tv_sign), days = root.findViewById(R.id.tv_sign_day), chips = root.findViewById(R.id.tv_chip);
        assertTrue(AppRun.runUntil(() -> row(adapter, "xzrw") >= 0 && sign.isShown() && pops.getChildCount() == 2
                && "已连续签到0天".contentEquals(days.getText()) && chips.getText().toString().startsWith("喵币碎片：30")
                && ((ViewGroup) root.findViewById(R.id.ll_icons)).getChildCount() == 2));
        AppRun.screenshot(controller.get().getWindow().getDecorView(), "task-centre-tab");
        int header = 0; // the daily group's header: its name and the coins the group pays (10x3+20x2+10+5), no action
        while (!"日常赚喵币".equals(adapter.getData().get(header).getTaskName())) header++;
        View headerRow = list.findViewHolderForAdapterPosition(header).itemView;
        assertEquals(View.GONE, headerRow.findViewById(R.id.tv_status).getVisibility());
        assertEquals("可得0.85", ((TextView) headerRow.findViewById(R.id.tv_coin)).getText().toString());

        long coins = user.get("goldAccount").getAsLong();
        RecyclerView tiles = root.findViewById(R.id.rv_sign); // the first day's tile reads the coins that day's sign pays
        String first = ((TextView) AppRun.row(tiles, 0).findViewById(R.id.tvNum)).getText().toString();
        assertEquals("+0.08", first);
        AppRun.tap(sign); // the first day's coins; the day counts
        assertTrue(AppRun.runUntil(() -> "已连续签到1天".contentEquals(days.getText())));
        assertEquals("签到成功,喵币" + first, ((TextView) AppRun.dialogWith(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("今日已签到", sign.getText().toString());
        assertEquals(coins + 8, user.get("goldAccount").getAsLong());
        assertEquals(1, user.getAsJsonArray("signDays").size());
        AppRun.settle();

        CompoundButton reminder = root.findViewById(R.id.sw_sign_notify);
        assertTrue(reminder.isChecked());
        AppRun.tap(reminder);
        assertTrue(AppRun.runUntil(() -> user.has("signInSwitch") && user.get("signInSwitch").getAsInt() == 0));

        View claim = AppRun.row(list, row(adapter, "xzrw")).findViewById(R.id.tv_status);
        AppRun.tap(claim);
        assertTrue(AppRun.runUntil(() -> "领取了0.05喵币".contentEquals(((TextView) AppRun.dialogWith(R.id.tv_content)
                .findViewById(R.id.tv_content)).getText())));
        assertEquals(coins + 13, user.get("goldAccount").getAsLong());
        AppRun.settle(); // the page loads again before the user's next tap
        TextView bubble = (TextView) pops.getChildAt(1);
        assertEquals("新气泡 +8碎片", bubble.getText().toString());
        AppRun.tap(bubble); // its chips; the bubble goes, the chips held and the group's coins left show anew
        boolean taken = AppRun.runUntil(() -> pops.getChildCount() == 1 && chips.getText().toString().startsWith("喵币碎片：38")
                && "可得0.8".equals(headerCoins(list, adapter)));
        assertTrue(pops.getChildCount() + " bubbles, " + chips.getText() + ", " + headerCoins(list, adapter), taken);
        assertEquals("领取成功,喵币碎片+8", ((TextView) AppRun.dialogWith(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(38, user.get("goldChip").getAsLong());
        TextView piece = root.findViewById(R.id.tv_piece);
        AppRun.tap(piece); // a chip piece now, the next one counted down
        assertTrue(AppRun.runUntil(() -> piece.getText().toString().matches("00:(29|30):\\d\\d后可领碎片")
                && chips.getText().toString().startsWith("喵币碎片：39")));
        AppRun.screenshot(controller.get().getWindow().getDecorView(), "task-centre-tab-done");
        AppRun.tap(((ViewGroup) root.findViewById(R.id.ll_icons)).getChildAt(1)); // as the browse task's row: to the goods to browse
        android.content.Intent[] browse = new android.content.Intent[1];
        assertTrue(AppRun.runUntil(() -> (browse[0] = AppStart.started(com.app.mall.ui.TaskBrowGoodsListActivity.class)) != null));
        root.scrollTo(0, list.getTop()); // the tasks below
        AppRun.screenshot(controller.get().getWindow().getDecorView(), "task-centre-tab-tasks");

        List<TaskEntity> before = adapter.getData();
        controller.pause().stop().restart().start().resume(); // back from another app
        assertTrue(AppRun.runUntil(() -> adapter.getData() != before && row(adapter, "xzrw") >= 0));
        assertFalse(AppRun.runUntil(() -> adapter.getData().size() > before.size(), 2000)); // and no second load after it
        List<String> rows = adapter.getData().stream().map(t -> t.getTaskName()).collect(Collectors.toList());
        assertEquals(rows.stream().distinct().collect(Collectors.toList()), rows);

        android.app.Activity goods = Robolectric.buildActivity(com.app.mall.ui.TaskBrowGoodsListActivity.class, browse[0]).setup().visible().get();
        RecyclerView goodsList = goods.findViewById(R.id.rvList);
        assertTrue(AppRun.runUntil(() -> goodsList.getAdapter().getItemCount() > 0));
        AppRun.settle();
        AppRun.screenshot(goods.getWindow().getDecorView(), "task-browse-goods");
        assertEquals("商品列表", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString()); // its title bar
        assertTrue(goods.findViewById(R.id.iv_back).isShown() && goods.findViewById(R.id.tv_title).isShown());
        AppRun.tap(goods.findViewById(R.id.iv_back));
        assertTrue(goods.isFinishing());
    }

    /** The main screen's task tab (android 36), opened from the app's start; its page. */
    private static TaskCenterFragmentNew openTaskTab() {
        AppStart.serverTab(9, "任务", "{\"parent\":\"Primordial\",\"android\":\"36\",\"name\":\"任务\"}");
        MainActivity main = AppStart.main();
        AppStart.tab(main, "任务");
        return page(main);
    }

    /** A sign on the third day of a streak pays that day's reward of the sign task, which its tile and the dialog read;
     * on the eighth day the last day's, whose tile is today's and which the dialog reads. */
    @Test
    public void signOnTheThirdAndTheEighthDayOfAStreakPaysTheDayRewardThatTheTileAndTheDialogRead() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        JsonObject user = StubServer.state().userByMobile("13800000001");
        dayRewards(StubServer.state().config());
        AppStart.serverTab(9, "任务", "{\"parent\":\"Primordial\",\"android\":\"36\",\"name\":\"任务\"}");
        for (int day : new int[]{3, 8}) {
            com.google.gson.JsonArray before = new com.google.gson.JsonArray(); // the days signed in a row up to yesterday
            for (int i = day - 1; i > 0; i--) {
                before.add(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - i * 86400000L)));
            }
            user.add("signDays", before);
            MainActivity main = AppStart.main(); // the app started anew each day, on its task tab
            AppStart.tab(main, "任务");
            View root = page(main).requireView();
            TextView sign = root.findViewById(R.id.tv_sign), days = root.findViewById(R.id.tv_sign_day);
            assertTrue(AppRun.runUntil(() -> sign.isShown() && ("已连续签到" + (day - 1) + "天").contentEquals(days.getText())));
            String tile = day == 3 ? "+0.27" : "+0.64"; // on day 8 the last day's tile, its amount hidden as ???, is today's
            View today = AppRun.row(root.findViewById(R.id.rv_sign), Math.min(day, 7) - 1);
            assertEquals("可领取", ((TextView) today.findViewById(R.id.tvState)).getText().toString());
            assertEquals(day == 3 ? tile : "???", ((TextView) today.findViewById(R.id.tvNum)).getText().toString());
            for (int i = 0; i < Math.min(day, 7) - 1; i++) { // the days signed before are the first tiles
                assertEquals("已签", ((TextView) AppRun.row(root.findViewById(R.id.rv_sign), i).findViewById(R.id.tvState)).getText().toString());
            }
            AppRun.screenshot(main.getWindow().getDecorView(), "task-centre-sign-day-" + day);
            long coins = user.get("goldAccount").getAsLong();
            AppRun.tap(sign);
            assertTrue(AppRun.runUntil(() -> ("已连续签到" + day + "天").contentEquals(days.getText())));
            assertEquals("签到成功,喵币" + tile, ((TextView) AppRun.dialogWith(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
            assertEquals(coins + (day == 3 ? 27 : 64), user.get("goldAccount").getAsLong());
            AppRun.settle();
            main.finish();
        }
    }

    /** Day rewards of the sign task that differ from data.json's (5, 10, 15, 20, 25, 30, 50), its days served last first
     * (the app shows them by weight, the first day's highest). */
    private static void dayRewards(JsonObject config) {
        int[] rewards = {8, 16, 27, 32, 40, 48, 64};
        JsonObject task = config.getAsJsonArray("taskList").get(0).getAsJsonObject();
        com.google.gson.JsonArray list = task.getAsJsonArray("list"), served = new com.google.gson.JsonArray();
        for (int i = rewards.length - 1; i >= 0; i--) {
            list.get(i).getAsJsonObject().addProperty("reward", rewards[i]);
            served.add(list.get(i));
        }
        task.add("list", served);
    }

    /** The same from the launcher through the splash, with the main screen's controller to take it to the back and again. */
    private static ActivityController<MainActivity> taskTab() {
        AppStart.serverTab(9, "任务", "{\"parent\":\"Primordial\",\"android\":\"36\",\"name\":\"任务\"}");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<MainActivity> controller = AppStart.create(AppStart.throughSplash(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        AppStart.tab(controller.get(), "任务");
        return controller;
    }

    private static TaskCenterFragmentNew page(MainActivity main) {
        return (TaskCenterFragmentNew) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskCenterFragmentNew).findFirst().get();
    }

    /** The row's status button of that task, once the list shows it with that text (the task's name and times). */
    private static TextView status(RecyclerView list, String title) {
        TextView[] found = new TextView[1];
        assertTrue("no row " + title, AppRun.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) found[0] = row.findViewById(R.id.tv_status);
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** Scrolls the page so that the view stands in the middle of the screen, as a user drags it there. */
    private static void scrollTo(View page, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        page.scrollBy(0, at[1] - 600);
        AppRun.runUntil(() -> false, 200);
    }

    /**
     * 看视频 with the GDT ad filled plays the video; the reward is saved on the server,
     * credited to the user's chips and shown on the page when it comes back from the video's screen.
     */
    @Test
    public void videoPlaysAndSavesTheReward() throws Exception {
        AppRun.server();
        AppRun.login("13800000002");
        JsonObject ad = StubServer.state().config().getAsJsonArray("adConfig").get(0).getAsJsonObject();
        JsonObject user = StubServer.state().userByMobile("13800000002");
        user.addProperty("goldChip", 12);
        ad.addProperty("advertisingType", "TASKVIDEO");
        ad.addProperty("rewardMin", 7); // the video's chips: the config's range
        ad.addProperty("rewardMax", 7);
        RewardVideoAD.setFilled(true);
        try {
            ActivityController<MainActivity> controller = taskTab();
            View root = page(controller.get()).requireView();
            TextView chips = root.findViewById(R.id.tv_chip);
            assertTrue(AppRun.runUntil(() -> chips.getText().toString().startsWith("喵币碎片：12 ")));
            AppRun.settle();
            AppRun.tap(root.findViewById(R.id.tv_video));
            assertTrue(AppRun.frames(() -> AppRun.dialogWith(R.id.tv_content) != null && ((TextView) AppRun.dialogWith(R.id.tv_content)
                    .findViewById(R.id.tv_content)).getText().toString().equals("看视频奖励 7 喵币碎片")));
            AppRun.screenshot(AppRun.dialogWith(R.id.tv_content).getWindow().getDecorView(), "task-centre-video-reward");
            assertTrue(StubServer.state().list("reports").toString(), java.util.stream.StreamSupport.stream(StubServer.state().list("reports").spliterator(), false).anyMatch(r ->
                    r.getAsJsonObject().get("path").getAsString().endsWith("/pangolin/insertRecord") && "10002".equals(r.getAsJsonObject()
                    .get("userId").getAsString()) && "TASKVIDEO".equals(r.getAsJsonObject().getAsJsonObject("body").get("advertisingType").getAsString())
                    && "7".equals(r.getAsJsonObject().getAsJsonObject("body").get("reward").getAsString())));
            assertEquals(19, user.get("goldChip").getAsLong());
            AppRun.tap(AppRun.dialogWith(R.id.tv_content).findViewById(R.id.tv_sure));
            controller.pause().stop().restart().start().resume(); // the video's own screen closes: the page is back
            assertTrue(chips.getText().toString(), AppRun.runUntil(() -> chips.getText().toString().startsWith("喵币碎片：19 ")));
            AppRun.screenshot(controller.get().getWindow().getDecorView(), "task-centre-video-credited");
        } finally {
            RewardVideoAD.setFilled(false);
        }
    }

    /** The invite row's 去完成 opens the invite page, as the invite task (yqrw) does. */
    @Test
    public void inviteRowOpensTheInvitePage() throws Exception {
        AppRun.server();
        AppRun.login("13800000002");
        StubServer.state().config().getAsJsonObject("partnerReport").addProperty("firstMoney", "700");
        View root = openTaskTab().requireView();
        RecyclerView list = root.findViewById(R.id.rvList);
        TextView invite = status(list, "邀亲友赚现金");
        scrollTo(root, invite);
        AppRun.screenshot(root.getRootView(), "task-centre-invite-row");
        assertEquals("去完成", invite.getText().toString());
        AppRun.tap(invite);
        assertTrue(AppRun.runUntil(() -> AppStart.started(com.app.mine.ui.InviteUserActivityMine.class) != null));
    }

    /** A task done twice, claimed once, reads (1/2) 领取 as the server holds it, and can be claimed again. */
    @Test
    public void taskClaimedOnceOfTwiceShowsTheServersTimes() throws Exception {
        AppRun.server();
        AppRun.login("13800000002");
        StubServer.state().config().getAsJsonArray("taskList").add(JsonParser.parseString("{\"taskCode\":\"gzrw\",\"taskName\":\"收藏好物\","
                + "\"status\":1,\"weight\":7,\"taskType\":\"1\",\"list\":[{\"taskCode\":\"gzrw01\",\"reward\":7,\"times\":2,\"status\":1,"
                + "\"weight\":1}]}"));
        View root = openTaskTab().requireView();
        RecyclerView list = root.findViewById(R.id.rvList);
        AppRun.tap(status(list, "收藏好物(0/2)"));
        TextView again = status(list, "收藏好物(1/2)");
        scrollTo(root, again);
        AppRun.screenshot(root.getRootView(), "task-centre-claimed-once");
        assertEquals("领取", again.getText().toString());
        AppRun.tap(again);
        assertEquals("已领取", status(list, "收藏好物(2/2)").getText().toString());
    }

    /**
     * A new user is refused food before doing a task; once signed in, 领猫粮's 领取 gives the cat-food
     * task's food, the cat eats 100 of it, and 喂小猫's 领取 gives the chips the feed made.
     */
    @Test
    public void newUserTakesCatFoodFeedsTheCatAndTakesTheFeedsChips() throws Exception {
        AppRun.server();
        JsonObject user = StubServer.state().userByMobile("13800000002").deepCopy();
        user.addProperty("userId", "10078");
        user.addProperty("mobile", "13800000078");
        StubServer.state().list("users").add(user);
        StubServer.state().config().getAsJsonArray("foodTasks").set(0, JsonParser.parseString(
                "{\"taskCode\":\"mlrw02\",\"taskName\":\"签到领猫粮\",\"reward\":\"120\",\"tasks\":1,\"status\":1}"));
        AppRun.login("13800000078");
        View root = openTaskTab().requireView();
        TextView chips = root.findViewById(R.id.tv_chip), sign = root.findViewById(R.id.tv_sign);
        assertTrue(AppRun.runUntil(() -> sign.isShown() && chips.getText().toString().endsWith("猫粮：0")));
        AppRun.settle();
        take(root, R.id.tv_cat_food); // no task done yet
        assertTrue(AppRun.runUntil(() -> "小主人,完成任务后才可领取猫粮!".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.tap(sign);
        assertTrue(AppRun.runUntil(() -> "今日已签到".contentEquals(sign.getText())));
        AppRun.settle();
        take(root, R.id.tv_cat_food);
        assertTrue(AppRun.runUntil(() -> chips.getText().toString().endsWith("猫粮：120")));
        assertEquals("领取成功,猫粮+120", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        AppRun.screenshot(root.getRootView(), "task-centre-cat-food-taken");
        AppRun.tap(root.findViewById(R.id.iv_cat));
        assertTrue(AppRun.runUntil(() -> chips.getText().toString().endsWith("猫粮：20")));
        AppRun.settle();
        take(root, R.id.tv_feed);
        assertTrue(AppRun.runUntil(() -> chips.getText().toString().startsWith("喵币碎片：10 ")));
        assertEquals(10, user.get("goldChip").getAsInt());
        AppRun.settle();
        AppRun.screenshot(root.getRootView(), "task-centre-cat-fed-chips-taken");
        take(root, R.id.tv_feed); // the feed's chips were taken
        assertTrue(AppRun.runUntil(() -> "小主人,喂养小猫后才可领取喵币碎片!".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * A new user's search tasks read 去完成 and open the goods search. One search there
     * counts once, though its six result tabs and a sort each ask its first page: 搜索商品 reads 领取, and the twice-a-day
     * 搜索好物 reads 领取 once and then 去完成 until a second search, which clearing the history after it leaves counted.
     */
    @Test
    public void searchTasksCountEachSearchOfTheUserOnce() throws Exception {
        AppRun.server();
        JsonObject user = StubServer.state().userByMobile("13800000002").deepCopy();
        user.addProperty("userId", "10048");
        user.addProperty("mobile", "13800000048");
        StubServer.state().list("users").add(user);
        StubServer.state().config().getAsJsonArray("taskList").add(JsonParser.parseString("{\"taskCode\":\"scssrw\",\"taskName\":"
                + "\"搜索好物\",\"status\":1,\"weight\":6,\"taskType\":\"1\",\"list\":[{\"taskCode\":\"scssrw01\",\"reward\":7,"
                + "\"times\":2,\"status\":1,\"weight\":1}]}"));
        AppRun.login("13800000048");
        ActivityController<MainActivity> controller = taskTab();
        View root = page(controller.get()).requireView();
        RecyclerView list = root.findViewById(R.id.rvList);
        TextView task = status(list, "搜索商品");
        scrollTo(root, task);
        AppRun.screenshot(root.getRootView(), "task-centre-search-to-do");
        assertEquals("去完成", task.getText().toString());
        AppRun.tap(task);
        android.app.Activity search = search("毛巾", 6);
        AppRun.tap(((com.google.android.material.tabs.TabLayout) search.findViewById(com.app.mall.R.id.tabPlatform)).getTabAt(1).view);
        View taobao = ((androidx.fragment.app.FragmentStatePagerAdapter) ((androidx.viewpager.widget.ViewPager) search.findViewById(
                com.app.mall.R.id.vpResult)).getAdapter()).getItem(1).requireView();
        AppRun.tap(taobao.findViewById(com.frame.common.R.id.llCheck2)); // its price sort asks the first page again
        assertTrue(AppRun.runUntil(() -> searches() == 7));
        AppRun.settle();
        controller.pause().stop().restart().start().resume(); // back from the search: the tasks load anew
        assertTrue(AppRun.runUntil(() -> "领取".contentEquals(status(list, "搜索商品").getText())));
        long coins = user.get("goldAccount").getAsLong();
        AppRun.tap(status(list, "搜索商品"));
        assertTrue(AppRun.runUntil(() -> user.get("goldAccount").getAsLong() == coins + 10));
        AppRun.settle();
        AppRun.tap(status(list, "搜索好物(0/2)"));
        TextView second = status(list, "搜索好物(1/2)");
        assertTrue(AppRun.runUntil(() -> user.get("goldAccount").getAsLong() == coins + 17));
        scrollTo(root, second);
        AppRun.screenshot(root.getRootView(), "task-centre-search-once-of-twice");
        assertEquals("去完成", second.getText().toString());
        AppRun.tap(second);
        search = search("耳机", 13);
        android.widget.EditText field = search.findViewById(com.app.mall.R.id.etSearch);
        field.setText(""); // the search's home, with the history and its clear
        AppRun.tap(search.findViewById(com.app.mall.R.id.tvDelHistory));
        assertTrue(AppRun.runUntil(() -> searches() == 0));
        AppRun.settle();
        controller.pause().stop().restart().start().resume();
        assertTrue(AppRun.runUntil(() -> "领取".contentEquals(status(list, "搜索好物(1/2)").getText())));
        scrollTo(root, status(list, "搜索好物(1/2)"));
        AppRun.screenshot(root.getRootView(), "task-centre-search-second-claimable");
        AppRun.tap(status(list, "搜索好物(1/2)"));
        assertEquals("已领取", status(list, "搜索好物(2/2)").getText().toString());
    }

    /**
     * A new user's 填写微信号 and 绑定手机号 read 去完成 and the server refuses their claims until the user
     * has saved a WeChat id on 微信号设置 / bound a mobile on the page each row opens; then each reads 领取 and pays once.
     */
    @Test
    public void weChatAndMobileTasksPayOnceTheIdIsSavedAndTheMobileBound() throws Exception {
        AppRun.server();
        JsonObject user = StubServer.state().userByMobile("13800000002").deepCopy();
        user.addProperty("userId", "10057");
        user.addProperty("mobile", "13800000057");
        StubServer.state().list("users").add(user);
        StubServer.state().config().getAsJsonArray("taskList").add(JsonParser.parseString("{\"taskCode\":\"txwxrw\",\"taskName\":"
                + "\"填写微信号\",\"status\":1,\"weight\":6,\"taskType\":\"1\",\"list\":[{\"taskCode\":\"txwxrw01\",\"reward\":6,"
                + "\"times\":1,\"status\":1,\"weight\":1,\"reported\":true}]}"));
        StubServer.state().config().getAsJsonArray("taskList").add(JsonParser.parseString("{\"taskCode\":\"bdsjrw\",\"taskName\":"
                + "\"绑定手机号\",\"status\":1,\"weight\":7,\"taskType\":\"1\",\"list\":[{\"taskCode\":\"bdsjrw01\",\"reward\":8,"
                + "\"times\":1,\"status\":1,\"weight\":1}]}"));
        AppRun.login("13800000057");
        user.addProperty("mobile", ""); // no mobile, no WeChat id
        ActivityController<MainActivity> controller = taskTab();
        View root = page(controller.get()).requireView();
        RecyclerView list = root.findViewById(R.id.rvList);
        scrollTo(root, status(list, "填写微信号"));
        AppRun.screenshot(root.getRootView(), "task-centre-wechat-mobile-to-do");
        long coins = user.get("goldAccount").getAsLong();
        for (String code : new String[] {"txwxrw", "bdsjrw"}) {
            assertEquals("去完成", status(list, "txwxrw".equals(code) ? "填写微信号" : "绑定手机号").getText().toString());
            assertEquals("请先完成任务", claim(code).getMessage());
        }
        AppRun.tap(status(list, "填写微信号"));
        android.app.Activity wx = Robolectric.buildActivity(com.app.mine.ui.WeChatSettingActivity.class,
                AppStart.started(com.app.mine.ui.WeChatSettingActivity.class)).setup().visible().get();
        ((TextView) wx.findViewById(R.id.clearEditText)).setText("wx_10057");
        AppRun.tap(wx.findViewById(R.id.tvSave));
        assertTrue(AppRun.runUntil(wx::isFinishing));
        controller.pause().stop().restart().start().resume(); // back on the task tab
        assertTrue(AppRun.runUntil(() -> "领取".contentEquals(status(list, "填写微信号").getText())));
        assertEquals("去完成", status(list, "绑定手机号").getText().toString());
        AppRun.tap(status(list, "填写微信号"));
        assertTrue(AppRun.runUntil(() -> "已领取".contentEquals(status(list, "填写微信号").getText())));
        assertEquals(coins + 6, user.get("goldAccount").getAsLong());

        AppRun.settle();
        AppRun.tap(status(list, "绑定手机号")); // the phone page, which binds the number to this user
        android.app.Activity bind = Robolectric.buildActivity(com.bribevex.tomato.login.view.LoginActivity.class,
                AppStart.started(com.bribevex.tomato.login.view.LoginActivity.class)).setup().visible().get();
        ((TextView) bind.findViewById(com.bribevex.tomato.R.id.etMobile)).setText("13900000057");
        AppRun.tap(bind.findViewById(com.bribevex.tomato.R.id.mTvGetCode));
        assertTrue(AppRun.runUntil(() -> StubServer.state().smsCodes.get("13900000057") != null));
        ((TextView) bind.findViewById(com.bribevex.tomato.R.id.etCode)).setText(StubServer.state().smsCodes.get("13900000057"));
        AppRun.tap(bind.findViewById(com.bribevex.tomato.R.id.cbAgreement));
        AppRun.screenshot(bind.getWindow().getDecorView(), "task-centre-bind-mobile");
        TextView bindButton = bind.findViewById(com.bribevex.tomato.R.id.tvLogin);
        assertEquals("绑定", bindButton.getText().toString());
        AppRun.tap(bindButton);
        assertTrue(AppRun.runUntil(bind::isFinishing));
        assertEquals("10057", StubServer.state().userByMobile("13900000057").get("userId").getAsString());
        // back on the task tab it came from, not sent to the main screen (which opens on 首页); the row reloads by itself
        assertEquals(null, AppStart.started(MainActivity.class));
        assertTrue(page(controller.get()).isVisible());
        assertTrue(AppRun.runUntil(() -> "领取".contentEquals(status(list, "绑定手机号").getText())));
        AppRun.screenshot(controller.get().getWindow().getDecorView(), "task-centre-after-bind");
        AppRun.tap(status(list, "绑定手机号"));
        assertTrue(AppRun.runUntil(() -> "已领取".contentEquals(status(list, "绑定手机号").getText())));
        assertEquals(coins + 14, user.get("goldAccount").getAsLong());
        AppRun.settle();
        scrollTo(root, status(list, "填写微信号"));
        AppRun.screenshot(root.getRootView(), "task-centre-wechat-mobile-claimed");

        JsonObject done = user.getAsJsonObject("tasksDone"); // a later day: each was paid once for good
        user.add("tasksDone", JsonParser.parseString("{\"2000-01-01\":" + done.get(done.keySet().iterator().next()) + "}"));
        assertEquals("今日任务已完成", claim("txwxrw").getMessage());
        assertEquals("今日任务已完成", claim("bdsjrw").getMessage());
        assertEquals(coins + 14, user.get("goldAccount").getAsLong());
    }

    /** The server's answer to the claim of that task's sub-task 01, as TaskPresenter.completeTask asks it. */
    private static com.frame.core.http.bean.BaseResponse<?> claim(String code) {
        com.frame.common.entity.UpdateTaskJoinRequestParams params = new com.frame.common.entity.UpdateTaskJoinRequestParams();
        params.setTaskType("1");
        params.setTaskCode(code);
        params.setTaskDetailCode(code + "01");
        return com.app.mine.MineApp.getInstance().getService().updateTaskJoin(params).blockingFirst();
    }

    /** The goods search the task opened: the word searched, once the user's history holds that many first-page asks. */
    private static android.app.Activity search(String word, int asked) {
        android.app.Activity search = Robolectric.buildActivity(com.app.mall.ui.SearchShopGoodsListActivity.class,
                AppStart.started(com.app.mall.ui.SearchShopGoodsListActivity.class)).setup().visible().get();
        ((android.widget.EditText) search.findViewById(com.app.mall.R.id.etSearch)).setText(word);
        AppRun.tap(search.findViewById(com.app.mall.R.id.tvSearch));
        assertTrue(AppRun.runUntil(() -> searches() == asked));
        AppRun.settle();
        return search;
    }

    /** The first-page keyword asks of the new user that the server keeps as its search history. */
    private static long searches() {
        synchronized (StubServer.state()) {
            return java.util.stream.StreamSupport.stream(StubServer.state().list("searches").spliterator(), false)
                    .filter(e -> "10048".equals(e.getAsJsonObject().get("userId").getAsString())).count();
        }
    }

    /** Taps the cat-food entry and its dialog's 领取. */
    private static void take(View root, int entry) {
        AppRun.tap(root.findViewById(entry));
        android.app.Dialog dialog = AppRun.dialogWith(R.id.tv_sure);
        AppRun.frames(() -> dialog.getWindow().getDecorView().getWidth() > 0);
        AppRun.tap(dialog.findViewById(R.id.tv_sure));
    }

    /**
     * The loads the tab asks while one runs (its first show; a claim with the app brought back) run
     * after it: each section and task shows once.
     */
    @Test
    public void tabOpenedAndClaimedFromShowsEachSectionOnce() throws Exception {
        AppRun.server();
        AppRun.login("13800000002");
        JsonObject user = StubServer.state().userByMobile("13800000002");
        StubServer.state().config().getAsJsonArray("taskList").add(JsonParser.parseString("{\"taskCode\":\"xzrw\",\"taskName\":\"新任务\","
                + "\"status\":1,\"weight\":6,\"taskType\":\"1\",\"list\":[{\"taskCode\":\"xzrw01\",\"reward\":5,\"times\":1,\"status\":1,\"weight\":1}]}"));
        AppStart.serverTab(9, "任务", "{\"parent\":\"Primordial\",\"android\":\"36\",\"name\":\"任务\"}");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<MainActivity> controller = AppStart.create(AppStart.throughSplash(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        AppRun.settle();
        synchronized (StubServer.state()) { // the server answers once the page has asked all it asks on its first show
            AppStart.tab(controller.get(), "任务");
        }
        TaskCenterFragmentNew page = page(controller.get());
        RecyclerView list = page.requireView().findViewById(R.id.rvList);
        @SuppressWarnings("unchecked") BaseQuickAdapter<TaskEntity, ?> adapter = (BaseQuickAdapter<TaskEntity, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> row(adapter, "xzrw") >= 0));
        AppRun.settle();
        assertEachOnce(adapter);

        AppRun.tap(AppRun.row(list, row(adapter, "xzrw")).findViewById(R.id.tv_status));
        for (boolean claimed = false; !claimed; Thread.sleep(10)) { // claimed on the server; its answer waits for the page
            synchronized (StubServer.state()) {
                claimed = user.toString().contains("\"xzrw01\":1");
            }
        }
        synchronized (StubServer.state()) { // the claim's reload is asked, then the app comes back while it runs
            assertTrue(AppRun.runUntil(() -> AppRun.dialogWith(R.id.tv_content) != null));
            controller.pause().stop().restart().start().resume();
        }
        AppRun.settle();
        page.requireView().scrollTo(0, list.getTop());
        AppRun.screenshot(controller.get().getWindow().getDecorView(), "task-centre-sections-once");
        assertEachOnce(adapter);
        assertEquals("1", adapter.getData().get(row(adapter, "xzrw")).getUserStatus());
    }

    /** Each task and each section header (新手赚喵币, 日常赚喵币, 赚现金) stands once in the list. */
    private static void assertEachOnce(BaseQuickAdapter<TaskEntity, ?> adapter) {
        List<String> rows = adapter.getData().stream().map(t -> t.getTaskName()).collect(Collectors.toList());
        assertEquals(rows.stream().distinct().collect(Collectors.toList()), rows);
        assertTrue(rows.toString(), rows.contains("日常赚喵币") && rows.contains("赚现金 "));
    }

    /** The coins the daily group's header shows, once its row is laid out. */
    private static String headerCoins(RecyclerView list, BaseQuickAdapter<TaskEntity, ?> adapter) {
        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(row(adapter, null));
        return header == null ? null : ((TextView) header.itemView.findViewById(R.id.tv_coin)).getText().toString();
    }

    /** The row of that task code (null: the first group header). */
    private static int row(BaseQuickAdapter<TaskEntity, ?> adapter, String code) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskEntity t = adapter.getData().get(i);
            if (code == null ? t.getBgRes() != 0 : code.equals(t.getTaskCode())) return i;
        }
        return -1;
    }
}
