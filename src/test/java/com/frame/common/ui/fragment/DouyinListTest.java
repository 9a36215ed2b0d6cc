/*
 * Robolectric test that starts the stub server, logs in and hosts the Douyin goods list fragment
 * in a bare FragmentActivity. It polls until the first card shows the server's Douyin goods and
 * its price, then taps the card and checks that the activity it starts is the Douyin detail
 * screen.
 */
package com.frame.common.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bribevex.tomato.AppRun;
import com.frame.common.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Douyin goods list as the mall's Douyin tab creates it: the server's Douyin goods as cards; a card opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class DouyinListTest {

    /**
     * Runs once after all tests in the class and stops the stub server they share.
     */
    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /**
     * Joins the text of every TextView under a view, depth-first, each followed by "|", so an
     * assertion can pin where a label ends.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        // The instanceof check in the loop condition makes a view that is neither a TextView nor a
        // group give an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    @Test
    public void douyinTabListsTheServersGoodsAndOpensTheirDetail() throws Exception {
        AppRun.server();
        AppRun.login("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction() // as MallChildrenShop(WithBg)ConfigFragment's tab 8 does
                .add(android.R.id.content, DYGoodsListFragment.Companion.createNew("1", true, "", false, true, false, 1)).commitNow();
        RecyclerView list = host.findViewById(R.id.rvList);
        // The list loads asynchronously, so the first card is polled until it holds the goods
        // title.
        assertTrue(AppRun.runUntil(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("抖音好物 零食大礼包")));
        // "¥20|" only matches a label whose text ends in "¥20".
        assertTrue(texts(list.getChildAt(0)).contains("¥20|"));
        AppRun.tap(list.getChildAt(0));
        // peek leaves the intent in place, so the following get still returns it.
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(detail.getComponent().getClassName().endsWith("DYGoodsDetailActivity"));
    }
}
