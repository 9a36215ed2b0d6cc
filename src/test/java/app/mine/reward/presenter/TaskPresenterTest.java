package app.mine.reward.presenter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mine.ui.TaskCenterActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.TaskEntity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.bribevex.tomato.AppRun;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskPresenterTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /** J35: the task center lists the server's daily tasks; tapping a row's claim button pays its coins and marks it. */
    @Test
    public void taskCenterListsTheTasksAndClaimsOne() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        TextView status = claimButtonOf("ssrw");
        assertEquals(activity.getString(com.app.mine.R.string.str_receive), status.getText().toString());
        long coins = StubServer.state().userByMobile("13800000001").get("goldAccount").getAsLong();
        status.performClick();
        assertTrue(AppRun.runUntil(() -> "1".equals(adapter.getData().get(row).getUserStatus())));
        assertEquals(coins + 10, StubServer.state().userByMobile("13800000001").get("goldAccount").getAsLong());
    }

    /** J38: a claim whose login the server no longer knows is refused: its message is shown, the row stays. */
    @Test
    public void aClaimWithAnExpiredLoginShowsTheServersMessage() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        TextView status = claimButtonOf("llrw");
        StubServer.state().userByMobile("13800000001").addProperty("accessToken", "expired");
        status.performClick();
        assertTrue(AppRun.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", adapter.getData().get(row).getUserStatus());
    }

    private TaskCenterActivity activity;
    private BaseQuickAdapter<TaskEntity, ?> adapter;
    private int row;

    @SuppressWarnings("unchecked")
    private TextView claimButtonOf(String taskCode) {
        activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.app.mine.R.id.rvList);
        assertTrue(AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        adapter = (BaseQuickAdapter<TaskEntity, ?>) list.getAdapter();
        row = 0;
        while (!taskCode.equals(adapter.getData().get(row).getTaskCode())) row++;
        list.scrollToPosition(row);
        AppRun.runUntil(() -> true);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(com.app.mine.R.id.tv_status);
    }
}
