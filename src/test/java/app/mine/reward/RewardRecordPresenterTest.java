/*
 * Robolectric tests that start the stub server, log in a user and open the invite-record page
 * through its own start method, then wait on that page's list adapters until server data arrives.
 * Each test builds a bare Activity only to call start, then builds the invite page from the intent
 * it started. The second test adds users to server state before login and stops the server in its
 * finally block, so later tests see the data file's users again.
 */
package app.mine.reward;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mine.entity.RewardDetailItemEntity;
import com.app.mine.ui.InviteNewUserActivityMine;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.bribevex.tomato.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardRecordPresenterTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /** Reward records: an invite activity's page (opened as the invite record list opens it) counts and lists the invited users. */
    @Test
    public void inviteRecordPageCountsAndListsTheInvitedUsers() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        // The bare Activity is only the caller of start; its next started intent is the one the
        // invite page is built from.
        Activity records = Robolectric.buildActivity(Activity.class).setup().get();
        InviteNewUserActivityMine.start(records, "1");
        InviteNewUserActivityMine page = Robolectric.buildActivity(InviteNewUserActivityMine.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        RecyclerView tiles = page.findViewById(com.app.mine.R.id.rv_item);
        RecyclerView list = page.findViewById(com.app.mine.R.id.rv_list);
        // The wait checks adapter data rather than item counts, because an empty view is counted
        // as an item; the first tile must also read "1".
        assertTrue(AppRun.runUntil(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty() // rows, not the empty view
                && !((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getData().isEmpty()
                && "1".equals(((RewardDetailItemEntity) ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getData().get(0)).getValue())));
        // A holder for position 0 exists only once layout has bound that row.
        assertTrue(AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.mine.R.id.tv_name);
        assertEquals("粉丝一号", name.getText().toString());
    }

    /** Reward records: with more invited users than a page holds, scrolling to the end loads the next page. */
    @Test
    public void inviteRecordListLoadsTheNextPage() throws Exception {
        try {
            AppRun.server();
            com.google.gson.JsonArray users = server.StubServer.state().list("users");
            com.google.gson.JsonObject fan = server.StubServer.state().userByMobile("13800000002");
            // Ten copies of the second user under new ids are added: for i = 0, userId "20000" and
            // mobile "13900000000". The test expects a first page of 10 rows and 11 after
            // scrolling.
            for (int i = 0; i < 10; i++) {
                com.google.gson.JsonObject more = fan.deepCopy();
                more.addProperty("userId", "2000" + i);
                more.addProperty("mobile", "1390000000" + i);
                users.add(more);
            }
            AppRun.login("13800000001");
            Activity records = Robolectric.buildActivity(Activity.class).setup().get();
            InviteNewUserActivityMine.start(records, "1");
            InviteNewUserActivityMine page = Robolectric.buildActivity(InviteNewUserActivityMine.class,
                    shadowOf(records).getNextStartedActivity()).setup().get();
            RecyclerView list = page.findViewById(com.app.mine.R.id.rv_list);
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
            assertTrue(AppRun.runUntil(() -> rows.getData().size() == 10));
            // Scrolling to the last row is what asks the adapter for the next page; the wait below
            // is given 15000 as its longer limit.
            list.scrollToPosition(rows.getItemCount() - 1);
            assertTrue(AppRun.runUntil(() -> rows.getData().size() == 11, 15000));
        } finally {
            AppRun.stop(); // the next test starts from the data file's users
        }
    }
}
