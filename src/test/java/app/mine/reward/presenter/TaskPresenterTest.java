package app.mine.reward.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mall.ui.TaskBrowGoodsListActivity;
import com.app.mine.ui.TaskCenterActivity;
import com.bribevex.tomato.login.view.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.TaskEntity;
import com.frame.core.entity.BaseInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.bribevex.tomato.AppRun;

import server.StubServer;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskPresenterTest {

    @After // each test starts from the data file's state, whatever ran before it
    public void stopServer() {
        AppRun.stop();
    }

    /** The task center lists the server's daily tasks; tapping a row's claim button pays its coins and marks it. */
    @Test
    public void taskCenterListsTheTasksAndClaimsOne() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        StubServer.state().list("searchActs").add(com.google.gson.JsonParser.parseString("{\"id\":\"1\",\"keyword\":\"保温杯\",\"userId\":\"10001\","
                + "\"time\":\"" + java.time.LocalDate.now() + " 08:00:00\"}")); // the user searched today
        TextView status = claimButtonOf("ssrw");
        RecyclerView list = activity.findViewById(com.app.mine.R.id.rvList);
        assertEquals(adapter.getItemCount(), list.getChildCount()); // every task row shows, one under another
        AppRun.screenshot(list, "task-center");
        assertEquals(activity.getString(com.app.mine.R.string.str_receive), status.getText().toString());
        long coins = StubServer.state().userByMobile("13800000001").get("goldAccount").getAsLong();
        AppRun.tap(status);
        assertTrue(AppRun.runUntil(() -> "1".equals(adapter.getData().get(row).getUserStatus())));
        assertEquals(coins + 10, StubServer.state().userByMobile("13800000001").get("goldAccount").getAsLong());
        TextView content = AppRun.dialogWith(com.app.mine.R.id.tv_content).findViewById(com.app.mine.R.id.tv_content);
        assertEquals("领取了0.10喵币", content.getText().toString());
    }

    /**
     * Coin exchange: the task center's cash exchange refuses an amount beyond the coins held; a valid one is spent
     * after the second confirm, the server moving the coins to the balance.
     */
    @Test
    public void coinsAreExchangedForCashAfterTheSecondConfirm() throws Exception {
        AppRun.server();
        JsonObject user = StubServer.state().userByMobile("13800000001");
        user.addProperty("goldAccount", 20000);
        AppRun.login("13800000001");
        long account = Long.parseLong(user.get("account").getAsString());
        activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View entry = activity.findViewById(com.app.mine.R.id.tv_exchange_cash);
        AtomicReference<Dialog> dialog = new AtomicReference<>();
        assertTrue(AppRun.runUntil(() -> {
            AppRun.tap(entry);
            dialog.set(AppRun.dialogWith(com.app.mine.R.id.et_result));
            return dialog.get() != null;
        }));
        EditText amount = dialog.get().findViewById(com.app.mine.R.id.et_result);
        View sure = dialog.get().findViewById(com.app.mine.R.id.tv_sure);
        TextView title = dialog.get().findViewById(com.app.mine.R.id.tv_title);
        amount.setText("3");
        AppRun.tap(sure);
        assertEquals("喵币不足", ((TextView) dialog.get().findViewById(com.app.mine.R.id.tv_tips)).getText().toString());
        assertEquals("", title.getText().toString());

        amount.setText("1");
        AppRun.tap(sure);
        assertEquals("确定兑换", title.getText().toString());
        AppRun.tap(sure);
        assertTrue(AppRun.runUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(10000, user.get("goldAccount").getAsLong());
        assertEquals(account + 100, Long.parseLong(user.get("account").getAsString()));
    }

    /** Gold chips: the chip exchange turns chipRate chips into each coin asked for; more than the chips allow is refused. */
    @Test
    public void chipsAreExchangedForCoins() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        JsonObject user = StubServer.state().userByMobile("13800000001");
        long coins = user.get("goldAccount").getAsLong();
        activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        assertTrue(AppRun.runUntil(() -> "10".equals(page().getChipRate()))); // the page has the chip rule
        Dialog dialog = exchangeChips("4");
        assertEquals("兑换规则：10喵币碎片 = 1喵币", ((TextView) dialog.findViewById(com.app.mine.R.id.tv_rule)).getText().toString());
        assertTrue(AppRun.runUntil(() -> "喵币碎片不足".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(((TextView) dialog.findViewById(com.app.mine.R.id.tv_chip)).getText().toString().endsWith("30"));

        exchangeChips("3");
        assertTrue(AppRun.runUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, user.get("goldChip").getAsLong());
        assertEquals(coins + 300, user.get("goldAccount").getAsLong());
    }

    private Dialog exchangeChips(String coins) {
        AppRun.tap(activity.findViewById(com.app.mine.R.id.tv_exchange));
        Dialog dialog = AppRun.dialogWith(com.app.mine.R.id.et_num);
        ((EditText) dialog.findViewById(com.app.mine.R.id.et_num)).setText(coins);
        AppRun.tap(dialog.findViewById(com.app.mine.R.id.tv_sure));
        return dialog;
    }

    /** A claim whose login the server no longer knows is refused: its message is shown, the row stays. */
    @Test
    public void aClaimWithAnExpiredLoginShowsTheServersMessage() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        StubServer.state().config().getAsJsonArray("taskList").add(com.google.gson.JsonParser.parseString("{\"taskCode\":\"xzrw\","
                + "\"taskName\":\"新任务\",\"status\":1,\"weight\":6,\"taskType\":\"1\",\"list\":[{\"taskCode\":\"xzrw01\",\"reward\":5,"
                + "\"times\":1,\"status\":1,\"weight\":1}]}"));
        TextView status = claimButtonOf("xzrw");
        StubServer.state().userByMobile("13800000001").addProperty("accessToken", "expired");
        AppRun.tap(status);
        assertTrue(AppRun.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", adapter.getData().get(row).getUserStatus());
    }

    /**
     * Feeding the cat: a tap on the cat with less than 100 food is refused; with enough, the server takes the food
     * and the user is reloaded.
     */
    @Test
    public void tappingTheCatFeedsItOnlyWithEnoughFood() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View cat = activity.findViewById(com.app.mine.R.id.iv_cat);
        AppRun.tap(cat);
        assertEquals("小主人,您的猫粮已不足!", ShadowToast.getTextOfLatestToast());
        AppRun.settle(); // the page's own load of the user has answered: it cannot overwrite the food given next

        JsonObject user = StubServer.state().userByMobile("13800000001");
        user.addProperty("foodNum", 105);
        AppRun.login("13800000001");
        AppRun.tap(cat);
        assertTrue(AppRun.runUntil(() -> "5".equals(BaseInfo.getInstance().getUserInfo().getFoodNum()))); // a feed takes 100
    }

    /** Task routing: a task the user has not done yet shows "去完成"; its tap goes where TaskRouter sends it. */
    @Test
    public void aTaskNotYetDoneRoutesToItsPage() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        TextView status = claimButtonOf("fxrw");
        Intent next = routeOf(status);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    /** Taps a "去完成" row; returns the screen it starts. */
    private Intent routeOf(TextView status) throws Exception {
        assertEquals(activity.getString(com.app.mine.R.string.to_finish), status.getText().toString());
        AppRun.tap(status);
        AtomicReference<Intent> next = new AtomicReference<>();
        assertTrue(AppRun.runUntil(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        }));
        return next.get();
    }

    /** Browse task: its row opens the task's goods; once the timer ends the browse is reported, then the claim pays. */
    @Test
    public void browsingCreditsTheCoinsOnceTheTimerEnds() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        JsonObject user = StubServer.state().userByMobile("13800000001");
        long coins = user.get("goldAccount").getAsLong();
        Intent browse = routeOf(claimButtonOf("llrw"));
        assertEquals("1", browse.getStringExtra("task_id"));
        Robolectric.buildActivity(TaskBrowGoodsListActivity.class, browse).setup();
        assertTrue(AppRun.runUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return StubServer.state().list("reports").toString().contains("llrw01");
        }));
        TextView status = claimButtonOf("llrw");
        assertEquals(activity.getString(com.app.mine.R.string.str_receive), status.getText().toString());
        AppRun.tap(status);
        assertTrue(AppRun.runUntil(() -> user.get("goldAccount").getAsLong() == coins + 10));
    }

    /** Reward video: with the server's task ad config loaded (GDT, as AppComUtils.isTencentAd picks), the ad service's "no ad" reaches the user readably. */
    @Test
    public void rewardVideoWithoutAnAdTellsTheUser() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        assertTrue(AppRun.runUntil(() -> ReflectionHelpers.getField(page(), "adConfig") != null)); // the page has its ad config
        AppRun.tap(activity.findViewById(com.app.mine.R.id.tv_video));
        assertTrue(AppRun.runUntil(() -> "暂未找到视频广告资源".equals(ShadowToast.getTextOfLatestToast())));
    }

    private com.app.mine.ui.fragment.TaskCenterFragmentNew page() {
        return (com.app.mine.ui.fragment.TaskCenterFragmentNew) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.app.mine.ui.fragment.TaskCenterFragmentNew).findFirst().get();
    }

    private TaskCenterActivity activity;
    private BaseQuickAdapter<TaskEntity, ?> adapter;
    private int row;

    @SuppressWarnings("unchecked")
    private TextView claimButtonOf(String taskCode) {
        activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.app.mine.R.id.rvList);
        adapter = (BaseQuickAdapter<TaskEntity, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> !adapter.getData().isEmpty())); // the rows, not the empty view getItemCount counts
        row = 0;
        while (!taskCode.equals(adapter.getData().get(row).getTaskCode())) row++;
        list.scrollToPosition(row);
        assertTrue(AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(row) != null));
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(com.app.mine.R.id.tv_status);
    }
}
