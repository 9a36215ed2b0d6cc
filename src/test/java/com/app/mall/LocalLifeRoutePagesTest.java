/*
 * Drives three mall pages under Robolectric: each test navigates the way the app does, takes the
 * Intent the shadow application recorded, builds that activity from it and polls its lists until
 * the expected rows appear. The openedPage, view and rows helpers share the application's
 * resources to look up view ids by name, so no generated id class is needed. The server is started
 * before each test and stopped once after all of them.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mall.entity.LocalLifeListParam;
import com.bribevex.tomato.AppRun;
import com.frame.common.http.CommonServerApi;
import com.frame.core.common.RxBus;
import com.frame.core.entity.SingParmWithId;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.router.RouterManager;
import com.google.gson.Gson;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local-life flash-sale and search pages, opened as LocalLifeFragment opens them (path and list param as JSON),
 * and the photo-search results page, opened as CaptureScanFileActivity opens it and fed its goods on RxBus 1324.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLifeRoutePagesTest {
    /**
     * The Robolectric application serves both as the shadow that records started activities and as
     * the source of resources for id lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() throws Exception {
        AppRun.server();
    }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    /**
     * Takes the next started Intent off the shadow's queue, so each call consumes one start. It
     * checks that the Intent names the expected class, then builds that class from the same Intent
     * so its extras reach the page, and runs it through create, start and resume.
     */
    private Activity openedPage(String page) throws Exception {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals("com.app.mall.ui." + page, opened.getComponent().getClassName());
        return Robolectric.buildActivity(Class.forName("com.app.mall.ui." + page).asSubclass(Activity.class), opened)
                .setup().get();
    }

    private View view(Activity activity, String id) {
        return activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /** The row texts (tv_name) the list of that id shows now. */
    private String rows(Activity activity, String listId) {
        // A RecyclerView only binds rows once it is laid out, so the list is measured and laid out
        // at a fixed 1080 by 1920 pixels first; only the rows that fit that height are read.
        RecyclerView list = (RecyclerView) view(activity, listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        // Each row layout must hold a tv_name TextView. The texts are joined with a trailing '|',
        // so three rounds read "10:00场|14:00场|20:00场|" and an empty list reads "".
        int name = app.getResources().getIdentifier("tv_name", "id", app.getPackageName());
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(name)).getText()).append('|');
        }
        return out.toString();
    }

    @Test
    public void flashSalePageShowsTheRoundsAndTheDealsOfATappedRound() throws Exception {
        // The param extra is the JSON of a default LocalLifeListParam. Calling navigation() with
        // no context starts the page from the application, where the shadow records it.
        ARouter.getInstance().build("/mall/LocalLifeSecActivity").withString("param", new Gson().toJson(new LocalLifeListParam()))
                .navigation();
        Activity page = openedPage("LocalLifeSecActivity");
        assertTrue(AppRun.runUntil(() -> rows(page, "rvTitle").equals("10:00场|14:00场|20:00场|")));
        // The deals of the first round must have loaded before the tap, so the last check sees the
        // list of the tapped round.
        assertTrue(AppRun.runUntil(() -> !rows(page, "rvList").isEmpty()));
        // Index 1 is the second round, 14:00场, whose deals start with 奶茶两杯.
        AppRun.tap(((RecyclerView) view(page, "rvTitle")).getChildAt(1));
        assertTrue(AppRun.runUntil(() -> rows(page, "rvList").startsWith("奶茶两杯")));
    }

    @Test
    public void searchPageListsTheDealsOfTheShopTyped() throws Exception {
        ARouter.getInstance().build("/mall/LocalLifeSearchActivity").withString("param", new Gson().toJson(new LocalLifeListParam()))
                .navigation();
        Activity page = openedPage("LocalLifeSearchActivity");
        ((EditText) view(page, "etSearch")).setText("奶茶铺");
        AppRun.tap(view(page, "tvSearch"));
        // The exact match requires the search to return one row and no more.
        assertTrue(AppRun.runUntil(() -> rows(page, "rvList").equals("奶茶两杯|")));
    }

    @Test
    public void photoSearchResultsListTheRecognisedGoodsAndOpenOne() throws Exception {
        RouterManager.Mall.routerToPicRecogResult("/sdcard/photo.png");
        Activity page = openedPage("TBPicRecogGoodsActivity");
        SingParmWithId photo = new SingParmWithId();
        photo.setId("http://127.0.0.1:18080/img/tb1.png"); // a picture of the thermos
        // Fetches the recognised goods through the same API the app uses; blockingFirst waits for
        // the response, and its data is posted as JSON under code 1324, which the page listens
        // for.
        Object found = RetrofitUtil.getInstance().createApi(CommonServerApi.class).getTBPicScan(photo).blockingFirst().getData();
        RxBus.getInstance().post(new RxBusEvent<>(1324, new Gson().toJson(found)));
        assertTrue(AppRun.runUntil(() -> rows(page, "rvList").startsWith("番茄保温杯 500ml|")));
        AppRun.tap(((RecyclerView) view(page, "rvList")).getChildAt(0));
        // The page's own start was consumed by openedPage, so the next started Intent is the one
        // the tapped row sent.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.app.mall.ui.DtkShopGoodsDetailActivity", detail.getComponent().getClassName());
    }
}
