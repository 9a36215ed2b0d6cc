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
import com.frame.common.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void eachPlatformListsItsMatchingGoodsAndOpensTheirDetail() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        // The app's settings, as the splash keeps them.
        BaseInfo.getInstance().setSysInfo(AppBaseApplication.get().getService().selectSysParams(new SysEntity.param())
                .blockingFirst().getData());
        Object[][] cases = {
            {1, "保温杯", SearchDtkShopGoodsListFragment.class, "DtkShopGoodsDetailActivity"},
            {2, "水果", SearchPddShopGoodsListFragment.class, "PddShopGoodsDetailActivity"},
            {3, "键盘", SearchJdShopGoodsListFragment.class, null},
        };
        for (Object[] c : cases) {
            FragmentActivity screen = search((Integer) c[0], (String) c[1]);
            // the platform's tab is the one shown, and hosts that platform's list
            assertEquals(c[0], ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.vpResult)).getCurrentItem());
            androidx.fragment.app.Fragment shown = null;
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) if (f.getClass() == c[2]) shown = f;
            RecyclerView list = shown.requireView().findViewById(R.id.rvList);
            assertTrue(AppRun.runUntil(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains((String) c[1])));
            if (c[3] != null) {
                AppRun.tap(list.getChildAt(0));
                assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
                Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertTrue(c[0] + " " + detail, detail != null && detail.getComponent().getClassName().endsWith((String) c[3]));
            }
        }
    }
}
