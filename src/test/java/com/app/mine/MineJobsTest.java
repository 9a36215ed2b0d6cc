package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.group.contract.GroupIndexFragmentContract;
import com.app.group.entity.GroupBannerEntity;
import com.app.group.entity.GroupCatEntity;
import com.app.group.entity.GroupPointEntity;
import com.app.group.presenter.GroupIndexFragmentPresenter;
import com.app.mine.contract.BindAliPayContract;
import com.app.mine.contract.MessageContract;
import com.app.mine.contract.MyEarningsContract;
import com.app.mine.contract.MyOrderSearchContract;
import com.app.mine.contract.MyCollectContract;
import com.app.mine.contract.MyFootprintsContract;
import com.app.mine.entity.CoinRecordEntity;
import com.app.mine.entity.ComissionStaticEntity;
import com.app.mine.entity.EarningsEntity;
import com.app.mine.entity.OrderEntity;
import com.app.mine.presenter.BindAliPayPresenter;
import com.app.mine.presenter.GoldCoinPresenterImpl;
import com.app.mine.presenter.InviteRecordPresenterImpl;
import com.app.mine.presenter.MessagePresenter;
import com.app.mine.presenter.MyCollectPresenter;
import com.app.mine.presenter.MyEarningsPresenter;
import com.app.mine.presenter.MyFootprintsPresenter;
import com.app.mine.presenter.MyOrderSearchPresenter;
import com.app.module_kittehcoin.contract.KittehIndexContract;
import com.app.module_kittehcoin.presenter.KittehIndexPresenter;
import com.bribevex.tomato.AppRun;
import com.app.mine.presenter.MsgSettingPresenterImpl;
import com.app.mine.entity.UserMsgSettingEntity;
import com.app.mine.presenter.MyIncomePresenterImpl;
import com.app.mine.entity.MyIncomeEntity;
import com.app.mine.contract.MineContract;
import com.app.mine.presenter.MinePresenter;
import com.frame.common.entity.BannerListEntity;
import com.frame.common.entity.TmallCouponListEntity;
import com.app.mine.entity.WithdrawEntity;
import com.app.mine.entity.UserCommiExtraentity;
import com.frame.common.entity.UserMealEntity;
import com.frame.common.entity.UserTeacherEntity;
import com.app.mine.entity.PersonDecorateBean;
import com.frame.common.entity.CashMessageEntity;
import com.app.mine.contract.WithDrawNewContract;
import com.app.mine.presenter.WithdrawNewPresenter;
import com.app.mine.entity.KittehCoinCashEntity;
import com.app.mine.entity.WithdrawPriceEntity;
import com.app.mine.entity.UserWithdrawTypeBean;
import com.frame.core.entity.BaseInfo;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.InviteLachineRecordEntity;
import com.frame.common.entity.MallCollectEntity;
import com.frame.common.entity.TaskGoldChipEntity;
import com.frame.core.entity.GroupGoodsListEntity;
import com.frame.core.entity.KittehListEntity;
import com.frame.core.entity.NoticeEntity;
import com.frame.core.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.task.contract.CoinTaskContract;
import app.task.contract.InviteContract;
import server.StubServer;

/**
 * The mine, group and kitteh-coin jobs through their presenters and the app's network set-up, against the stand-in
 * server, logged in as its seed user 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private static final String MOBILE = "13800000001";

    @Before
    public void login() {
        AppRun.server();
        AppRun.login(MOBILE);
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    private static void await(String what, java.util.function.BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    /** J41: the collect list comes from the server, and a delete is confirmed. */
    @Test
    public void collectListsTheMallCollectsAndDeletes() {
        AtomicReference<List<MallCollectEntity>> received = new AtomicReference<>();
        AtomicBoolean deleted = new AtomicBoolean();
        MyCollectPresenter presenter = new MyCollectPresenter();
        presenter.attachView(new CollectView() {
            @Override public void doSuc() { deleted.set(true); }
            @Override public void doList(List<MallCollectEntity> list) { received.set(list == null ? new ArrayList<>() : list); }
        });
        presenter.getList(1);
        await("collects", () -> received.get() != null);
        assertFalse(received.get().isEmpty());
        presenter.deleteGoodsCollect(received.get().get(0).getId());
        await("delete", deleted::get);
    }

    /** J42: footprints get a date row before each new date. */
    @Test
    public void footprintsPutADateRowBeforeEachNewDate() {
        AtomicReference<List<? extends GoodsEntityWithAd<MallCollectEntity>>> rows = new AtomicReference<>();
        MyFootprintsPresenter presenter = new MyFootprintsPresenter();
        presenter.attachView(new FootprintsView() {
            @Override public void doSuc() {}
            @Override public void doList(List<? extends GoodsEntityWithAd<MallCollectEntity>> list) { rows.set(list); }
        });
        presenter.getList(1);
        await("footprints", () -> rows.get() != null);
        assertEquals(2, rows.get().size());
        assertEquals("2026-03-02", rows.get().get(1).getGoodsData().getDateHead());
    }

    /** J44: binding Alipay is refused without a code, and done with the code the server sent. */
    @Test
    public void bindAlipayNeedsTheSmsCodeTheServerSent() {
        AtomicBoolean bound = new AtomicBoolean();
        AtomicBoolean smsSent = new AtomicBoolean();
        BindView view = new BindView() {
            @Override public void doBindSuccess() { bound.set(true); }
            @Override public void doSendSms(String img, String uuid) {}
            @Override public void doSendSms() { smsSent.set(true); }
        };
        BindAliPayPresenter presenter = new BindAliPayPresenter();
        presenter.attachView(view);
        presenter.bindingAliPay("", "new@example.com", "张三");
        assertEquals("请输入验证码", view.toast);

        presenter.sendSms("+86", MOBILE);
        await("sms", smsSent::get);
        presenter.bindingAliPay(StubServer.state().smsCodes.get(MOBILE), "new@example.com", "张三");
        await("binding", bound::get);
        assertEquals("new@example.com", StubServer.state().userByMobile(MOBILE).get("alipay").getAsString());
    }

    /** J46: gold-coin records load and gold chips exchange. */
    @Test
    public void goldCoinRecordsAndChipExchange() {
        AtomicReference<List<CoinRecordEntity>> records = new AtomicReference<>();
        AtomicBoolean exchanged = new AtomicBoolean();
        CoinView view = new CoinView() {
            @Override public void onDataSuccess(List<CoinRecordEntity> list) { records.set(list); }
            @Override public void submitSucc() { exchanged.set(true); }
            @Override public void updateTaskGoldChip(TaskGoldChipEntity data) {}
            @Override public void doUserInfo() {}
        };
        GoldCoinPresenterImpl presenter = new GoldCoinPresenterImpl();
        presenter.attachView(view);
        presenter.getDatas(1);
        await("coin records", () -> records.get() != null);
        presenter.exchargeCoin("1");
        await("exchange", () -> exchanged.get() || view.toast != null);
        assertTrue(view.toast, exchanged.get());
    }

    /** J46: invite records are listed. */
    @Test
    public void inviteRecordsAreListed() {
        AtomicReference<List<InviteLachineRecordEntity>> rows = new AtomicReference<>();
        InviteRecordPresenterImpl presenter = new InviteRecordPresenterImpl();
        presenter.attachView(new InviteView() {
            @Override public void onDataSuccess(List<InviteLachineRecordEntity> list) { rows.set(list); }
        });
        presenter.getDatas(1);
        await("invite records", () -> rows.get() != null);
    }

    /** J47 and J48: the kitteh-coin index and the group-buying categories load. */
    @Test
    public void kittehIndexAndGroupCategoriesLoad() {
        AtomicReference<List<KittehListEntity>> items = new AtomicReference<>();
        KittehIndexPresenter kitteh = new KittehIndexPresenter();
        kitteh.attachView(new KittehView() {
            @Override public void getKittehCoinList(List<KittehListEntity> data) { items.set(data == null ? new ArrayList<>() : data); }
        });
        kitteh.getKittenCoinList(0, 1);
        await("kitteh list", () -> items.get() != null);
        assertFalse(items.get().isEmpty());

        AtomicReference<List<GroupCatEntity>> cats = new AtomicReference<>();
        GroupIndexFragmentPresenter group = new GroupIndexFragmentPresenter();
        group.attachView(new GroupView() {
            @Override public void bannerList(ArrayList<GroupBannerEntity> data) {}
            @Override public void groupNewPoint(GroupPointEntity data) {}
            @Override public void groupCatList(ArrayList<GroupCatEntity> data) { cats.set(data == null ? new ArrayList<>() : data); }
            @Override public void onGoodsSpecialList(List<GroupGoodsListEntity> datas) {}
        });
        group.getGroupCat();
        await("group categories", () -> cats.get() != null);
        assertFalse(cats.get().isEmpty());
    }

    /** J40: an order search by number finds only the orders no user has claimed. */
    @Test
    public void orderSearchFindsUnclaimedOrdersByNumber() {
        AtomicReference<List<OrderEntity>> found = new AtomicReference<>();
        MyOrderSearchPresenter presenter = new MyOrderSearchPresenter();
        presenter.attachView(new OrderSearchView() {
            @Override public void doSuc() {}
            @Override public void doList(List<OrderEntity> list) { found.set(list); }
        });
        presenter.getList(1, "2026121300004");
        await("unclaimed order", () -> found.get() != null);
        assertEquals(1, found.get().size());
        found.set(null);
        presenter.getList(1, "JD2026031000002");
        await("claimed order", () -> found.get() != null);
        assertTrue(found.get().isEmpty());
    }

    /** J43: the income page gets the user, then the commission figures. */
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
        presenter.getUserInfo();
        await("user and commission", () -> user.get() != null && commission.get() != null);
        assertEquals(MOBILE, user.get().getMobile());
    }

    /** J39: a notice read from the message list shows as read when the list comes again. */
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
        assertEquals(0, notice.getReadStatus());
        presenter.saveNoticeRead(String.valueOf(notice.getId()), 0);
        await("read", () -> readAt.get() != null);
        notices.set(null);
        presenter.getNoticeList(1, 2);
        await("notices again", () -> notices.get() != null);
        assertEquals(1, notices.get().get(0).getReadStatus());
    }

    /** J45: message settings load, and a saved change comes back. */
    @Test
    public void messageSettingsLoadAndSaveTheWholeEntity() {
        AtomicReference<UserMsgSettingEntity> shown = new AtomicReference<>();
        MsgSettingPresenterImpl presenter = new MsgSettingPresenterImpl();
        presenter.attachView(new MsgSettingView() {
            @Override public void onDataSuccess(UserMsgSettingEntity data) { shown.set(data); }
        });
        presenter.getData();
        await("settings", () -> shown.get() != null);
        assertEquals(1, shown.get().getStatus());
        UserMsgSettingEntity edited = shown.get();
        edited.setCouponStatus(0);
        shown.set(null);
        presenter.updateSetting(edited);
        await("reloaded settings", () -> shown.get() != null);
        assertEquals(0, shown.get().getCouponStatus());
    }

    /** J43: this month's income has a row per platform. */
    @Test
    public void incomeOfThisMonthHasPlatformRows() {
        AtomicReference<MyIncomeEntity> income = new AtomicReference<>();
        AtomicBoolean failed = new AtomicBoolean();
        MyIncomePresenterImpl presenter = new MyIncomePresenterImpl();
        presenter.attachView(new MyIncomeView() {
            @Override public void onDataSuccess(MyIncomeEntity data) { income.set(data); }
            @Override public void onDataFail() { failed.set(true); }
        });
        presenter.getDatas(3);
        await("income", () -> income.get() != null || failed.get());
        assertFalse(income.get().getList().isEmpty());
    }

    /** J39: the mine tab reads the user and the commission figures. */
    @Test
    public void mineTabReadsTheUserAndTheCommission() {
        AtomicBoolean userShown = new AtomicBoolean();
        AtomicReference<ComissionStaticEntity> commission = new AtomicReference<>();
        MinePresenter presenter = new MinePresenter();
        presenter.attachView(new MineView() {
            @Override public void doIsUserInfo() { userShown.set(true); }
            @Override public void doIsComissionStatic(ComissionStaticEntity entity) { commission.set(entity); }
        });
        presenter.getUserInfo();
        await("user and commission", () -> userShown.get() && commission.get() != null);
        assertEquals("番茄用户", BaseInfo.getInstance().getUserInfo().getNickName());
    }

    /** J44: the withdraw page gets the rule and the bound accounts. */
    @Test
    public void withdrawPageGetsTheRuleAndTheAccounts() {
        AtomicReference<WithdrawEntity> rule = new AtomicReference<>();
        AtomicReference<UserWithdrawTypeBean> accounts = new AtomicReference<>();
        WithdrawNewPresenter presenter = new WithdrawNewPresenter();
        presenter.attachView(new WithdrawView() {
            @Override public void withdrawParms(WithdrawEntity data) { rule.set(data); }
            @Override public void getKittehData(KittehCoinCashEntity data) {}
            @Override public void doBannerList(List<? extends BannerListEntity> data) {}
            @Override public void showWithdrawPriceConfig(WithdrawPriceEntity restrict) {}
            @Override public void onWithdrawHistory(String a, String b, String c, String d) {}
            @Override public void onBindedAccountList(UserWithdrawTypeBean data) { accounts.set(data); }
        });
        presenter.getWithdrawParms();
        await("rule and accounts", () -> rule.get() != null && accounts.get() != null);
        assertEquals("1", rule.get().getSumMin());
    }

    abstract static class MsgSettingView extends AppRun.View2Stub implements MessageContract.MsgSettingView {}
    abstract static class MyIncomeView extends AppRun.View2Stub implements MyEarningsContract.MyIncomeView {}
    abstract static class WithdrawView extends AppRun.View2Stub implements WithDrawNewContract.WithDrawNewView {}
    abstract static class MineView extends AppRun.View2Stub implements MineContract.View {
        public void doBannerList(List<? extends BannerListEntity> list) {}
        public void doIsUserInfo() {}
        public void doIsComissionStatic(ComissionStaticEntity entity) {}
        public void doNum(int num) {}
        public void doTmallCouponGoods(List<? extends TmallCouponListEntity> data) {}
        public void doWithdraw(WithdrawEntity entity) {}
        public void doShowExtraData(UserCommiExtraentity data) {}
        public void doActivity(int type) {}
        public void doFuLiList(List<? extends BannerListEntity> list) {}
        public void doUserMeal(UserMealEntity entity) {}
        public void userTeacherResult(UserTeacherEntity data) {}
        public void doCollectList(List<MallCollectEntity> list) {}
        public void doList(List<MallCollectEntity> list) {}
        public void doPersonToolsList(List<PersonDecorateBean> data, int type, PersonDecorateBean bean) {}
        public void cashMessageList(ArrayList<CashMessageEntity> list, boolean isNew) {}
        public void updateRedpacState(boolean isShow) {}
    }

    abstract static class OrderSearchView extends AppRun.View2Stub implements MyOrderSearchContract.View {}
    abstract static class EarningsView extends AppRun.View2Stub implements MyEarningsContract.View {}
    abstract static class MessageView extends AppRun.View2Stub implements MessageContract.View {}
    abstract static class CollectView extends AppRun.View2Stub implements MyCollectContract.View {}
    abstract static class FootprintsView extends AppRun.View2Stub implements MyFootprintsContract.View {}
    abstract static class BindView extends AppRun.View2Stub implements BindAliPayContract.View {}
    abstract static class CoinView extends AppRun.View2Stub implements CoinTaskContract.CoinView {}
    abstract static class InviteView extends AppRun.View2Stub implements InviteContract.InviteView {}
    abstract static class KittehView extends AppRun.View2Stub implements KittehIndexContract.View {}
    abstract static class GroupView extends AppRun.View2Stub implements GroupIndexFragmentContract.View {}
}
