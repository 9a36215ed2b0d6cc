package app.mine.reward;

import android.content.res.Resources;

import com.app.mine.entity.TaskRankOpenEntity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import com.bribevex.tomato.AppRun;
import app.task.contract.InviteContract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankPresenterImplTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /** J35: loading the rank again replaces its rows instead of adding them a second time. */
    @Test
    public void reloadingTheRankKeepsOneCopyOfEachRow() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        AtomicInteger updates = new AtomicInteger();
        RankPresenterImpl presenter = new RankPresenterImpl();
        presenter.attachView(new RankView(updates));

        presenter.loadRank("");
        AppRun.runUntil(() -> updates.get() == 1);
        int rows = presenter.getRankList().size();
        assertTrue(rows > 0);

        presenter.loadRank("");
        AppRun.runUntil(() -> updates.get() == 2);
        assertEquals(rows, presenter.getRankList().size());
    }

    private static class RankView implements InviteContract.RankView {
        private final AtomicInteger updates;

        RankView(AtomicInteger updates) {
            this.updates = updates;
        }

        @Override public void onRankUpdated() { updates.incrementAndGet(); }
        @Override public void onRankOpened(TaskRankOpenEntity openEntity) { }
        @Override public void showLoading() { }
        @Override public void showLoading(String title) { }
        @Override public void showLoading(int strId) { }
        @Override public void showLoading(boolean show) { }
        @Override public void hideLoading() { }
        @Override public void hideLoading(int code) { }
        @Override public void showToast(String mag) { }
        @Override public void showToast(int strId) { }
        @Override public void showTipDialog(String msg) { }
        @Override public void showTipDialog(int strId) { }
        @Override public void hideTipDialog() { }
        @Override public void finishActivity() { }
        @Override public Resources getContextResource() { return null; }
        @Override public boolean isShowLoading() { return false; }
    }
}
