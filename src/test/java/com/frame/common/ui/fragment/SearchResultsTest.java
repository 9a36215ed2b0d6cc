/*
 * Robolectric test that opens the search screen by its ARouter route with only a keyword, starts
 * the stub server and polls until the screen's goods list holds at least one row of the server's
 * data.
 */
package com.frame.common.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.AppRun;
import com.frame.common.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen, opened by its route with a keyword, lists the server's goods that match it. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    @Test
    public void searchListsTheMatchingGoods() throws Exception {
        // No login here, unlike the other screen tests: the search needs only the server.
        AppRun.server();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the keyword extra is passed; no platform id is given.
        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withString("id1", "保温杯").navigation(from);
        // ARouter starts the activity through from, and Robolectric records that intent instead of
        // launching it.
        Intent opened = shadowOf(from).getNextStartedActivity();
        // Builds the recorded activity class with the same intent and drives it through its
        // lifecycle to resumed.
        Activity search = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        // The list is looked up on the activity's whole view tree.
        RecyclerView list = search.findViewById(R.id.rvList);
        // the rows themselves: the adapter's count holds its empty view
        assertTrue(AppRun.runUntil(() -> list.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0));
    }
}
