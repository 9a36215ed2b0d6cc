/*
 * Robolectric tests that call the PT H5 activity screen's JavaScript bridge directly, as the
 * page's script would. Each test prepares app state through PTH5ActPageTest.setUp, logs in and
 * opens the screen for a target id through PTH5ActPageTest.open. It then waits until a web view
 * exists in the window, takes the object registered under the name "android" and calls one bridge
 * method on it. The outcome is read from the fragment tree, the queue of started activities or the
 * activity's finishing flag.
 */
package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bribevex.tomato.AppRun;
import com.frame.common.widget.InviteGroupDetailFragment;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jsbridge.WebBridge;

/** The PT H5 activity page's own calls reach the callbacks the page set on its bridge. */
@RunWith(RobolectricTestRunner.class)
public class PTH5ActBridgeTest {
    /**
     * Stops AppRun's server once, after all of this class's tests have run, so the tests share it.
     */
    @AfterClass public static void stopServer() { AppRun.stop(); }

    /** Ride share: the ride page's share call (ddShare) draws its share poster and opens the share sheet on it. */
    @Test
    public void ridePageSharesItsPoster() throws Exception {
        // setUp is an instance method, so a new PTH5ActPageTest is made only to reuse its
        // preparation: server, cleared login and the system settings that hold the H5 base
        // address.
        new PTH5ActPageTest().setUp();
        AppRun.login("13800000001");
        WebViewActivity page = PTH5ActPageTest.open("54");
        // The page's web view is not assumed to exist right after setup, so the loop runs until
        // one shows up in the decor view; before that there is no bridge object to call.
        assertTrue(AppRun.runUntil(() -> WebPageTest.page(page.getWindow().getDecorView()) != null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((WebBridge) WebPageTest.page(page.getWindow().getDecorView()).getJavascriptInterface("android")).ddShare();
        // The share sheet is added as a child of PTH5ActFragment rather than of the activity, so
        // the fragment is found first and its child manager is searched.
        Fragment pt = page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PTH5ActFragment).findFirst().get();
        assertTrue(AppRun.runUntil(() -> pt.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InviteGroupDetailFragment)));
        InviteGroupDetailFragment sheet = (InviteGroupDetailFragment) pt.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InviteGroupDetailFragment).findFirst().get();
        // A height above zero means the list of share targets has been laid out, so the dialog is
        // on screen before the screenshot is taken.
        assertTrue("share targets shown", AppRun.runUntil(() -> sheet.getDialog().findViewById(com.frame.common.R.id.rcy_share_plats).getHeight() > 0));
        AppRun.screenshot(sheet.getDialog().getWindow().getDecorView(), "pth5-ride-share");
    }

    /** The ride page's receive call with an empty value asks for no act, and the page goes on. */
    @Test
    public void ridePageReceiveWithAnEmptyValueKeepsThePage() throws Exception {
        new PTH5ActPageTest().setUp();
        AppRun.login("13800000001");
        WebViewActivity page = PTH5ActPageTest.open("54");
        assertTrue(AppRun.runUntil(() -> WebPageTest.page(page.getWindow().getDecorView()) != null));
        ((WebBridge) WebPageTest.page(page.getWindow().getDecorView()).getJavascriptInterface("android")).ddReceive("");
        // Draining the main looper runs whatever ddReceive posted, so a finish request would
        // already show in isFinishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!page.isFinishing());
    }

    /**
     * The takeaway page (target 34) hands a link to onActivityClick, and another WebViewActivity
     * must start carrying that link.
     */
    @Test
    public void activityClickOnThePageOpensTheLinkInANewWebScreen() throws Exception {
        new PTH5ActPageTest().setUp();
        AppRun.login("13800000001");
        WebViewActivity page = PTH5ActPageTest.open("34");
        assertTrue(AppRun.runUntil(() -> WebPageTest.page(page.getWindow().getDecorView()) != null));
        WebBridge bridge = (WebBridge) WebPageTest.page(page.getWindow().getDecorView()).getJavascriptInterface("android");
        // Empties the queue of activities started so far, so the next read sees only the start
        // caused by onActivityClick.
        shadowOf(page).getNextStartedActivity();
        WebViewActivity.Companion.setStartWebTime(0); // past the screen's one-second double-tap guard
        bridge.onActivityClick("http://127.0.0.1:18080/h5/act.html");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The link is searched for in the extras' text form, so the test does not depend on the
        // key it is stored under.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("/h5/act.html"));
    }
}
