package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bribevex.tomato.AppRun;
import com.frame.common.utils.MallRouterManager;
import com.frame.core.entity.AppSkipGoodsDetailBean;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The JD and Kaola goods detail pages and the JD, Suning, HDK and Kaola share pages, each opened as MallRouterManager
 * opens it from a goods row (its ARouter path and extras), showing the goods the stand-in server holds under that id.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsRoutePagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ARouter keeps the Application of the first test in this JVM and starts its screens from it; each Robolectric
     * test has a new one, so it is handed the current one.
     */
    @Before public void setUp() throws Exception {
        AppRun.server();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private static AppSkipGoodsDetailBean goods(String pltType, String goodsIds) {
        AppSkipGoodsDetailBean bean = new AppSkipGoodsDetailBean();
        bean.setPltType(pltType);
        bean.setGoodsIds(goodsIds);
        return bean;
    }

    /** Opens the screen the router asked for and waits until the view of that id shows the expected text. */
    private void assertOpenedPageShows(String page, String viewId, String expected) throws Exception {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals("com.app.mall.ui." + page, opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Class.forName("com.app.mall.ui." + page)
                .asSubclass(Activity.class), opened).setup().get();
        TextView view = activity.findViewById(app.getResources().getIdentifier(viewId, "id", app.getPackageName()));
        assertTrue("the page never showed " + expected, AppRun.runUntil(() -> view.getText().toString().contains(expected)));
    }

    @Test
    public void jdDetailShowsTheGoods() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), goods("JD", "700001"));
        assertOpenedPageShows("JdShopGoodsDetailActivity", "tvTitle", "京东自营 电饭煲 4L");
    }

    @Test
    public void kaolaDetailShowsTheGoods() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetail(new WeakReference<>(app), goods("KL", "970001"));
        assertOpenedPageShows("KaolaGoodsDetailActivity", "tvTitle", "考拉海购 面霜");
    }

    @Test
    public void jdSharePageShowsTheGoods() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods("JD", "700001"), null);
        assertOpenedPageShows("JDShopGoodsDetailShareActivity", "tv_share_content", "京东自营 电饭煲 4L");
    }

    @Test
    public void suningSharePageShowsTheGoodsOfSupplierAndCommodity() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods("SN", "0070-950001"), null);
        assertOpenedPageShows("SNShopGoodsDetailShareActivity", "tv_share_content", "苏宁 空气炸锅");
    }

    @Test
    public void hdkSharePageShowsTheGoods() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods("HDK", "600001"), null);
        assertOpenedPageShows("HdkShopGoodsDetailComShareActivity", "tv_share_content", "番茄保温杯 500ml");
    }

    @Test
    public void kaolaSharePageShowsTheGoods() throws Exception {
        MallRouterManager.INSTANCE.routerToGoodsDetailShare(new WeakReference<>(app), goods("KL", "970001"), null);
        assertOpenedPageShows("KlGoodsDetailShareActivity", "tv_share_content", "考拉海购 面霜");
    }
}
