/*
 * Runs the goods share activity under Robolectric against a local server that AppRun starts. It
 * checks that the activity, opened with a goods id in its intent, ends up showing that goods' name
 * in its share text view.
 */
package com.app.mall.ui;

import android.content.Intent;
import android.widget.TextView;

import com.app.mall.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bribevex.tomato.AppRun;

import static org.junit.Assert.assertTrue;

/** The Vipshop share page opened with a goods id asks the server for the goods and shows its name. */
@RunWith(RobolectricTestRunner.class)
public class WphShareTest {

    /**
     * Runs once, after every test in the class, and ends the server that the test started.
     */
    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    @Test
    public void sharePageShowsTheGoodsItWasOpenedFor() throws Exception {
        AppRun.server();
        // The id extra names the server record whose name the final assertion looks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WPHShopGoodsDetailShareActivity.class)
                .putExtra("id", "900001");
        WPHShopGoodsDetailShareActivity activity =
                Robolectric.buildActivity(WPHShopGoodsDetailShareActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_share_content);
        // The name arrives asynchronously, so runUntil keeps running until the text contains it;
        // assertTrue fails on the false it returns if that never happens.
        assertTrue(AppRun.runUntil(() -> name.getText().toString().contains("运动鞋 轻便款")));
    }
}
