/*
 * Runs mall presenters directly, without their screens. Each test attaches an anonymous view built
 * on AppRun.View2Stub and one of the small abstract adapters at the end, which stub the contract
 * callbacks a test does not watch. The test then triggers a request and waits until a callback
 * stores its result in a holder. Some tests edit the server's state through StubServer.state()
 * between two requests to see how the presenter filters the data or reports an error. setUp
 * restarts the server, so those edits do not carry over.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.mall.contract.KaolaIndexContract;
import com.app.mall.contract.KaolaIndexListContract;
import com.app.mall.contract.WphShopGoodsDetailContract;
import com.app.mall.presenter.KaolaIndexListPresenter;
import com.app.mall.presenter.KaolaIndexPresenter;
import com.app.mall.presenter.ToAppResponseConsumer;
import com.app.mall.presenter.WphShopGoodsDetailPresenter;
import com.bribevex.tomato.AppRun;
import com.frame.common.entity.CateTittleEntity;
import com.frame.common.entity.BannerListEntity;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.GoodsRulesEntity;
import com.frame.common.entity.GridListEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.ui.contract.PddShopGoodsListContract;
import com.frame.common.ui.presenter.PddShopGoodsListPresenter;
import com.frame.common.entity.KlGoodsListDataEntity;
import com.frame.common.entity.KlGoodsListEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.widget.GoodsChainLoadingDialog;
import com.frame.core.http.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The mall jobs through their presenters, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Before public void setUp() {
        AppRun.stop(); // each test starts on the data file's state: a commission another test set stays out
        AppRun.server();
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    /**
     * AppRun.runUntil returns false when the condition never came true, so the failure message
     * names the wait that timed out.
     */
    private static void await(String what, BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    /** The Kaola channel lists its categories, and a logged-in user's goods link is converted. */
    @Test
    public void kaolaChannelListsCategoriesAndConvertsALink() {
        // The link conversion in this test runs for a logged-in user, so the login comes before
        // any request.
        AppRun.login("13800000001");
        // The view callbacks write these holders and the waits read them. Final references let
        // both the anonymous class and the lambdas share them.
        AtomicReference<List<CateTittleEntity>> cates = new AtomicReference<>();
        AtomicReference<KlGoodsListEntity> converted = new AtomicReference<>();
        KaolaIndexPresenter presenter = new KaolaIndexPresenter();
        presenter.attachView(new KaolaView() {
            @Override public void taskList(ArrayList<CateTittleEntity> list) {}
            @Override public void cateList(ArrayList<CateTittleEntity> list) { cates.set(list); }
            @Override public void transformSucc(KlGoodsListEntity data) { converted.set(data); }
            @Override public void doGridRules(GoodsRulesEntity data) {}
        });
        presenter.getKlCateList();
        await("categories", () -> cates.get() != null);
        // The count must equal the server's klCategories array, so the presenter passes every
        // category through. For example, 5 on the server means 5 listed.
        assertEquals(StubServer.state().config().getAsJsonArray("klCategories").size(), cates.get().size());
        presenter.getKlLinkTransform("https://goods.kaola.com/product/970001.html");
        // Only the arrival of a converted result is checked, not its content.
        await("converted link", () -> converted.get() != null);
    }

    /** Kaola's selected goods keep only goods that pay a commission. */
    @Test
    public void kaolaSelectedGoodsKeepOnlyGoodsWithACommission() {
        AtomicReference<List<? extends KlGoodsListDataEntity>> goods = new AtomicReference<>();
        KaolaIndexListPresenter presenter = new KaolaIndexListPresenter();
        presenter.attachView(new KaolaListView() {
            @Override public void goodsList(List<? extends KlGoodsListDataEntity> list) { goods.set(list); }
        });
        presenter.getGoodsList(1, null);
        await("goods", () -> goods.get() != null);
        int paying = goods.get().size();
        assertTrue(paying > 0);
        // Sets the first KL goods' commission rate to "0" in the server's data. The next list must
        // then drop exactly that goods, for example 6 goods becoming 5.
        StubServer.state().goods("KL").get(0).getAsJsonObject().getAsJsonObject("commissionInfo")
                .addProperty("commissionRate", "0");
        // Clearing the holder makes the wait block for the new response instead of seeing the
        // earlier list.
        goods.set(null);
        presenter.getGoodsList(1, null);
        await("goods again", () -> goods.get() != null);
        assertEquals(paying - 1, goods.get().size());
    }

    /** The sort codes reach the server as each list sends them: PDD's sort_type 5 and 4 (the app's "3", "4"). */
    @Test
    public void pddSearchSortsByPriceUpAndBySalesDown() {
        AtomicReference<List<GoodsEntityWithAd<PddGoodsEntity>>> rows = new AtomicReference<>();
        PddShopGoodsListPresenter presenter = new PddShopGoodsListPresenter();
        presenter.attachView(new PddListView() {
            @Override public void doListWithAd(List<GoodsEntityWithAd<PddGoodsEntity>> list, String listId) { rows.set(list); }
        });
        // Sort code "3" must come back ordered by price, lowest first. Rows with no goods data are
        // skipped. Since price starts at 0, the first goods only needs a non-negative price, and
        // each later price must be no lower than the one before it.
        presenter.getGoodsListSearch(1, null, "3", null, false);
        await("price up", () -> rows.get() != null);
        double price = 0;
        for (GoodsEntityWithAd<PddGoodsEntity> r : rows.get()) {
            if (r.getGoodsData() == null) continue;
            assertTrue(Double.parseDouble(r.getGoodsData().getMin_group_price()) >= price);
            price = Double.parseDouble(r.getGoodsData().getMin_group_price());
        }
        rows.set(null);
        presenter.getGoodsListSearch(1, null, "4", null, false);
        await("sales down", () -> rows.get() != null);
        // Under code "4" the first row must be a goods row, since its data is read without a null
        // check, and it must show the highest sales tip.
        assertEquals("10万+", rows.get().get(0).getGoodsData().getSales_tip());
    }

    /** A Vipshop link conversion that the server refuses hides the page's loading and tells the user why. */
    @Test
    public void vipshopRefusedLinkHidesTheLoadingAndTellsWhy() {
        // A bare activity hosts the loading dialog and serves as the context the consumer is
        // given.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous view record the call from inside its method.
        boolean[] hidden = {false};
        WphView view = new WphView() { @Override public void hideLoading() { hidden[0] = true; } };
        WphShopGoodsDetailPresenter presenter = new WphShopGoodsDetailPresenter();
        presenter.attachView(view);
        BaseResponse<String> refused = new BaseResponse<>();
        refused.setCode("011001");
        refused.setMessage("商品已下架");
        // The consumer is called with the refused response directly, with no network call. It gets
        // a main-looper Handler, a loading dialog on the activity, and the activity itself.
        new ToAppResponseConsumer(presenter, new Handler(Looper.getMainLooper()), new GoodsChainLoadingDialog(activity), activity).accept(refused);
        await("the refusal", () -> hidden[0]);
        // The toast must carry the server's message unchanged.
        assertEquals("商品已下架", view.toast);
    }

    /**
     * Empty bodies for the callbacks the PDD test ignores, so its anonymous view only has to
     * supply doListWithAd.
     */
    abstract static class PddListView extends AppRun.View2Stub implements PddShopGoodsListContract.View {
        @Override public void doList(List<? extends PddGoodsEntity> list, String listId) {}
        @Override public void doTitleList(List<? extends PddGoodsEntity> list) {}
        @Override public void doTitleList() {}
        @Override public void doGridList(List<? extends GridListEntity> list) {}
        @Override public void doGridRules(GoodsRulesEntity rules) {}
        @Override public void doBannerList(List<? extends BannerListEntity> list) {}
    }

    /**
     * Empty bodies for every Vipshop detail callback, so a test overrides only the method it
     * watches, such as hideLoading.
     */
    abstract static class WphView extends AppRun.View2Stub implements WphShopGoodsDetailContract.View {
        @Override public void doImgList(List<? extends WphGoodsEntity> list) {}
        @Override public void doGoodsToUrl(WphGoodsEntity entity) {}
        @Override public void doImg(String img) {}
        @Override public void doGoodsDetail(WphGoodsEntity result) {}
        @Override public void doBannerList(List<? extends WphGoodsEntity> list) {}
        @Override public void doIsCollect(boolean isCollect) {}
    }

    /**
     * These stay abstract with no bodies, so a test's anonymous view must supply every contract
     * method that View2Stub leaves open.
     */
    abstract static class KaolaView extends AppRun.View2Stub implements KaolaIndexContract.View {}
    abstract static class KaolaListView extends AppRun.View2Stub implements KaolaIndexListContract.View {}
}
