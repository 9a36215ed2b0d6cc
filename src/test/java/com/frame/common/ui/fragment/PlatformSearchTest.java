package com.frame.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.application.AppBaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.frame.common.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Keyword search per platform: the search screen opened with a platform ("id" 1 Taobao, 2 Pinduoduo, 3 JD, as the
 * search entries pass it) shows that platform's list with the server's matching goods; a card opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSearchTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static FragmentActivity search(int platform, String keyword) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", platform).withString("id1", keyword).navigation(from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        return (FragmentActivity) Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
    }

    @Before
    public void setUp() {
        AppRun.stop(); // each test starts on the data file's state
        AppRun.server();
        AppRun.login("13800000001");
        // The app's settings, as the splash keeps them.
        BaseInfo.getInstance().setSysInfo(AppBaseApplication.get().getService().selectSysParams(new SysEntity.param())
                .blockingFirst().getData());
    }

    private static androidx.fragment.app.Fragment shown(FragmentActivity screen, Class<?> type) {
        androidx.fragment.app.Fragment shown = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) if (f.getClass() == type) shown = f;
        return shown;
    }

    @Test
    public void eachPlatformListsItsMatchingGoodsAndOpensTheirDetail() throws Exception {
        Object[][] cases = {
            {1, "保温杯", SearchDtkShopGoodsListFragment.class, "DtkShopGoodsDetailActivity"},
            {2, "水果", SearchPddShopGoodsListFragment.class, "PddShopGoodsDetailActivity"},
            {3, "键盘", SearchJdShopGoodsListFragment.class, null},
        };
        for (Object[] c : cases) {
            FragmentActivity screen = search((Integer) c[0], (String) c[1]);
            // the platform's tab is the one shown, and hosts that platform's list
            assertEquals(c[0], ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.vpResult)).getCurrentItem());
            RecyclerView list = shown(screen, (Class<?>) c[2]).requireView().findViewById(R.id.rvList);
            assertTrue(AppRun.runUntil(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains((String) c[1])));
            if (c[3] != null) {
                AppRun.tap(list.getChildAt(0));
                assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
                Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertTrue(c[0] + " " + detail, detail != null && detail.getComponent().getClassName().endsWith((String) c[3]));
            }
        }
    }

    /** Taobao search of a word the server has one full page of (10 goods): at the list's end the next page is asked
     *  for, the server answers it empty, and the footer turns to its end ("no more") instead of loading on. */
    @Test
    public void taobaoSearchPastTheLastPageEndsLoadMore() throws Exception {
        JsonArray goods = StubServer.state().goods("TB");
        JsonObject towels = goods.get(1).getAsJsonObject(); // 纯棉毛巾三条装, the only 毛巾 so far
        for (int i = 1; i <= 9; i++) {
            JsonObject copy = towels.deepCopy();
            copy.addProperty("goodsId", "61000" + i);
            goods.add(copy);
        }
        RecyclerView list = shown(search(1, "毛巾"), SearchDtkShopGoodsListFragment.class).requireView().findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppRun.runUntil(() -> adapter.getData().size() == 10));
        list.scrollToPosition(adapter.getItemCount() - 1); // the user scrolls down to the footer: it asks for page 2
        assertTrue(AppRun.frames(() -> adapter.getLoadMoreView().getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT));
        AppRun.settle(); // page 2 answered (empty)
        assertEquals("footer state (4 end, 2 loading)", LoadMoreView.STATUS_END, adapter.getLoadMoreView().getLoadMoreStatus());
        assertEquals(10, adapter.getData().size());
        assertTrue(AppRun.frames(() -> list.findViewById(com.frame.core.R.id.load_more_load_end_view) != null
                && list.findViewById(com.frame.core.R.id.load_more_load_end_view).isShown()));
    }
}
