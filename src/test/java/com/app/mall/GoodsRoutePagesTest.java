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

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The JD and Kaola goods detail pages and the share page (one page base for JD, Suning, HDK and Kaola, shown by the
 * JD one), each opened as MallRouterManager opens it from a goods row (its ARouter path and extras), showing the goods
 * the stand-in server holds under that id.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsRoutePagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() throws Exception {
        AppRun.server();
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

}
