/*
 * Drives mine-module presenters directly against a local server that AppRun starts and logs into
 * before each test and stops after it. Each presenter gets an anonymous view whose callbacks
 * record what arrives in atomic holders. Each test then calls a presenter method and waits through
 * await, which fails with a timeout message if the condition never holds. The views extend
 * AppRun.View2Stub, which supplies the view methods a test leaves out and holds the last toast in
 * its toast field. The avatar test also reads the server's stored state through
 * StubServer.state().
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.mine.contract.MessageContract;
import com.app.mine.contract.MyEarningsContract;
import com.app.mine.contract.MyOrderSearchContract;
import com.app.mine.entity.CoinRecordEntity;
import com.app.mine.entity.ComissionStaticEntity;
import com.app.mine.entity.EarningsEntity;
import com.app.mine.entity.OrderEntity;
import com.app.mine.presenter.GoldCoinPresenterImpl;
import com.app.mine.presenter.MessagePresenter;
import com.app.mine.presenter.MyChatCollectPresenter;
import com.app.mine.presenter.MyEarningsPresenter;
import com.app.mine.presenter.MyOrderSearchPresenter;
import com.bribevex.tomato.AppRun;
import com.frame.common.entity.TaskGoldChipEntity;
import com.frame.core.entity.NoticeEntity;
import com.frame.core.entity.UserInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.task.contract.CoinTaskContract;
import server.StubServer;

/**
 * Mine jobs and rules through their presenters (those no screen test reaches) and the app's network set-up, against
 * the stand-in server, logged in as its seed user 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Login number of the server's seed user, also compared with the mobile the income test
     * receives.
     */
    private static final String MOBILE = "13800000001";

    @Before
    public void login() {
        // The server must be running before the login, which is made against it.
        AppRun.server();
        AppRun.login(MOBILE);
    }

    @After // each test starts from the data file's state, whatever ran before it
    public void stopServer() {
        AppRun.stop();
    }

    /**
     * Lets AppRun.runUntil run until the condition holds, and fails with the given label when it
     * returns false, that is, when the condition did not hold in time.
     */
    private static void await(String what, java.util.function.BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    /** Gold chips exchange for gold coins. */
    @Test
    public void goldChipsExchange() {
        AtomicBoolean exchanged = new AtomicBoolean();
        CoinView view = new CoinView() {
            @Override public void onDataSuccess(List<CoinRecordEntity> list) {}
            @Override public void submitSucc() { exchanged.set(true); }
            @Override public void updateTaskGoldChip(TaskGoldChipEntity data) {}
            @Override public void doUserInfo() {}
        };
        GoldCoinPresenterImpl presenter = new GoldCoinPresenterImpl();
        presenter.attachView(view);
        presenter.exchargeCoin("1");
        // Waiting on a toast as well as on success ends the wait at once on a refusal; the next
        // assert then shows the toast text as its failure message.
        await("exchange", () -> exchanged.get() || view.toast != null);
        assertTrue(view.toast, exchanged.get());
    }

    /** An order search by number finds only the orders no user has claimed. */
    @Test
    public void orderSearchFindsUnclaimedOrdersByNumber() {
        AtomicReference<List<OrderEntity>> found = new AtomicReference<>();
        MyOrderSearchPresenter presenter = new MyOrderSearchPresenter();
        presenter.attachView(new OrderSearchView() {
            @Override public void doSuc() {}
            @Override public void doList(List<OrderEntity> list) { found.set(list); }
        });
        // This number is expected to match exactly one unclaimed order in the server's data.
        presenter.getList(1, "2026121300004");
        await("unclaimed order", () -> found.get() != null);
        assertEquals(1, found.get().size());
        // Clearing the holder makes the next await wait for the second search's reply instead of
        // passing on the first list.
        found.set(null);
        presenter.getList(1, "JD2026031000002");
        await("claimed order", () -> found.get() != null);
        // The second number belongs to an order already claimed, so the reply is an empty list
        // rather than no callback.
        assertTrue(found.get().isEmpty());
    }

    /** The income page gets the user, then the commission figures. */
    @Test
    public void incomePageGetsTheUserThenTheCommission() {
        AtomicReference<UserInfo> user = new AtomicReference<>();
        AtomicReference<ComissionStaticEntity> commission = new AtomicReference<>();
        MyEarningsPresenter presenter = new MyEarningsPresenter();
        presenter.attachView(new EarningsView() {
            @Override public void doIsUserInfo(UserInfo data) { user.set(data); }
            @Override public void doList(List<EarningsEntity> list) {}
            @Override public void doEarnings(List<EarningsEntity> list, Integer a, Integer b) {}
            @Override public void doIsComissionStatic(ComissionStaticEntity data) { commission.set(data); }
        });
        // Only getUserInfo is called, so waiting for the commission too checks that the presenter
        // requests the figures after the user arrives.
        presenter.getUserInfo();
        await("user and commission", () -> user.get() != null && commission.get() != null);
        assertEquals(MOBILE, user.get().getMobile());
    }

    /** A notice read from the message list shows as read when the list comes again. */
    @Test
    public void aReadNoticeListsAsRead() {
        AtomicReference<List<? extends NoticeEntity>> notices = new AtomicReference<>();
        AtomicReference<Integer> readAt = new AtomicReference<>();
        MessagePresenter presenter = new MessagePresenter();
        presenter.attachView(new MessageView() {
            @Override public void doNewNotice(NoticeEntity data) {}
            @Override public void doNoticeList(List<? extends NoticeEntity> list) { notices.set(list); }
            @Override public void updateNoticeSucc() {}
            @Override public void onReadItemSuccess(int position) { readAt.set(position); }
            @Override public void onReadSuccess() {}
        });
        presenter.getNoticeList(1, 2);
        await("notices", () -> notices.get() != null);
        NoticeEntity notice = notices.get().get(0);
        // The first notice must start unread, status 0, for the later status 1 to show a change.
        assertEquals(0, notice.getReadStatus());
        // The test takes onReadItemSuccess as the sign that the server saved the read.
        presenter.saveNoticeRead(String.valueOf(notice.getId()), 0);
        await("read", () -> readAt.get() != null);
        // Cleared so the next await waits for the reloaded list.
        notices.set(null);
        presenter.getNoticeList(1, 2);
        await("notices again", () -> notices.get() != null);
        // A status of 1 on the reloaded list shows the read was stored on the server.
        assertEquals(1, notices.get().get(0).getReadStatus());
    }

    /** A chat collect the server no longer holds is not deleted: the loading ends and the server's message shows. */
    @Test
    public void refusedChatCollectDeleteEndsTheLoading() {
        AtomicBoolean loading = new AtomicBoolean();
        ChatCollectView view = new ChatCollectView() {
            @Override public void showLoading() { loading.set(true); }
            @Override public void hideLoading() { loading.set(false); }
            @Override public void doSuc() {}
            @Override public void doList(List<? extends com.frame.common.entity.CollectEntity> list) {}
        };
        MyChatCollectPresenter presenter = new MyChatCollectPresenter();
        presenter.attachView(view);
        // Id 99 is not in the server's collect data, so the delete is refused.
        presenter.deleteGoodsCollect("99");
        await("refusal", () -> view.toast != null);
        assertEquals("记录不存在", view.toast);
        // Loading ends false, so any showLoading the presenter made on this path was followed by
        // hideLoading.
        assertFalse(loading.get());
    }

    /**
     * The avatar goes to Qiniu's form upload (the stand-in server, by the base host setting) under the server's
     * token, and its key becomes the user's icon. No screen calls updateAvatar.
     */
    @Test
    public void avatarUploadBecomesTheUsersIcon() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File picture = new java.io.File(context.getCacheDir(), "avatar.png");
        // A few bytes written to the cache directory give updateAvatar a real file to upload.
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        AtomicReference<UserInfo> shown = new AtomicReference<>();
        com.app.mine.presenter.SettingPresenter presenter = new com.app.mine.presenter.SettingPresenter();
        presenter.attachView(new SettingView() {
            @Override public void doIsUserInfo(UserInfo data) { shown.set(data); }
        });
        presenter.updateAvatar(context, picture);
        // The presenter reports the refreshed user through doIsUserInfo once the upload and icon
        // update are done.
        await("new icon", () -> shown.get() != null);
        com.google.gson.JsonArray uploads = StubServer.state().list("uploads");
        // The newest upload is the last element of the server's uploads list, and its key is what
        // the user's icon must equal.
        String key = uploads.get(uploads.size() - 1).getAsJsonObject().get("key").getAsString();
        assertEquals(key, StubServer.state().userByMobile(MOBILE).get("icon").getAsString());
    }

    /**
     * Gives both doSendSms overloads empty bodies, so the anonymous settings view need only
     * override doIsUserInfo.
     */
    abstract static class SettingView extends AppRun.View2Stub implements com.app.mine.contract.SettingContract.View {
        public void doSendSms() {}
        public void doSendSms(String img, String uuid) {}
    }

    /**
     * Each of these abstract holders joins View2Stub to one contract's view interface, so a test's
     * anonymous class gets the stub's shared behaviour plus that contract's callbacks.
     */
    abstract static class ChatCollectView extends AppRun.View2Stub implements com.app.mine.contract.MyChatCollectContract.View {}
    abstract static class OrderSearchView extends AppRun.View2Stub implements MyOrderSearchContract.View {}
    abstract static class EarningsView extends AppRun.View2Stub implements MyEarningsContract.View {}
    abstract static class MessageView extends AppRun.View2Stub implements MessageContract.View {}
    abstract static class CoinView extends AppRun.View2Stub implements CoinTaskContract.CoinView {}
}
