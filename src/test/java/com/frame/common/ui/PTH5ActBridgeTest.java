package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bribevex.tomato.AppRun;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.jsbridge.WebBridge;

/** The PT H5 activity page's own calls reach the callbacks the page set on its bridge. */
@RunWith(RobolectricTestRunner.class)
public class PTH5ActBridgeTest {
    @AfterClass public static void stopServer() { AppRun.stop(); }

    @Test
    public void activityClickOnThePageOpensTheLinkInANewWebScreen() throws Exception {
        new PTH5ActPageTest().setUp();
        AppRun.login("13800000001");
        WebViewActivity page = PTH5ActPageTest.open("34");
        AppRun.runUntil(() -> WebPageTest.page(page.getWindow().getDecorView()) != null);
        WebBridge bridge = (WebBridge) WebPageTest.page(page.getWindow().getDecorView()).getJavascriptInterface("android");
        shadowOf(page).getNextStartedActivity();
        WebViewActivity.Companion.setStartWebTime(0); // past the screen's one-second double-tap guard
        bridge.onActivityClick("http://127.0.0.1:18080/h5/act.html");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("/h5/act.html"));
    }
}
