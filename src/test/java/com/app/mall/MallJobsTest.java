package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.mall.contract.KaolaIndexContract;
import com.app.mall.contract.KaolaIndexListContract;
import com.app.mall.presenter.KaolaIndexListPresenter;
import com.app.mall.presenter.KaolaIndexPresenter;
import com.bribevex.tomato.AppRun;
import com.frame.common.entity.CateTittleEntity;
import com.frame.common.entity.GoodsRulesEntity;
import com.frame.common.entity.KlGoodsListDataEntity;
import com.frame.common.entity.KlGoodsListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The mall jobs through their presenters, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Before public void setUp() { AppRun.server(); }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private static void await(String what, BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done));
    }

    /** J6: the Kaola channel lists its categories, and a logged-in user's goods link is converted. */
    @Test
    public void kaolaChannelListsCategoriesAndConvertsALink() {
        AppRun.login("13800000001");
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
        assertEquals(StubServer.state().config().getAsJsonArray("klCategories").size(), cates.get().size());
        presenter.getKlLinkTransform("https://goods.kaola.com/product/970001.html");
        await("converted link", () -> converted.get() != null);
    }

    /** J6: Kaola's selected goods keep only goods that pay a commission. */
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
        StubServer.state().goods("KL").get(0).getAsJsonObject().getAsJsonObject("commissionInfo")
                .addProperty("commissionRate", "0");
        goods.set(null);
        presenter.getGoodsList(1, null);
        await("goods again", () -> goods.get() != null);
        assertEquals(paying - 1, goods.get().size());
    }

    abstract static class KaolaView extends AppRun.View2Stub implements KaolaIndexContract.View {}
    abstract static class KaolaListView extends AppRun.View2Stub implements KaolaIndexListContract.View {}
}
