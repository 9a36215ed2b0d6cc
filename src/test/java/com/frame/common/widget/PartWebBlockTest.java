/*
 * Builds a bare fragment host, adds the mall page fragment, puts a PartWebViewFragment view into
 * the same container and initialises it with a page URL, then reads the block's WebView through
 * its Robolectric shadow. The first check is on the last loaded URL. The second calls the bridge
 * registered under the name "android", as the page's script would. The stub server and the login
 * come first because the copied link is expected to start with that server's address.
 */
package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bribevex.tomato.AppRun;
import com.frame.common.ui.BlankWithUpdateFragment;
import com.frame.common.ui.WebPageTest;

import app.jsbridge.WebBridge;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The embedded H5 block of the mall's pages (PartWebViewFragment): it loads its page and its bridge answers the page. */
@RunWith(RobolectricTestRunner.class)
public class PartWebBlockTest {

    /**
     * Runs once after every test in the class, so the server started by AppRun.server() is stopped
     * here.
     */
    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    @Test
    public void blockLoadsItsPageAndCopiesTheEleMeLinkThePageAsksFor() {
        AppRun.server();
        AppRun.login("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlankWithUpdateFragment page = BlankWithUpdateFragment.Companion.creat(); // the mall page hosting the row
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        PartWebViewFragment block = new PartWebViewFragment(host);
        ((FrameLayout) page.requireView().getParent()).addView(block);
        block.initFragment("https://h5.example/block", page, host, "{}", 0); // as the mall's H5 row does
        ShadowWebView web = WebPageTest.page(block);
        assertEquals("https://h5.example/block", web.getLastLoadedUrl());

        ((WebBridge) web.getJavascriptInterface("android")).elmCopy();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is polled rather than read once because it is expected to fill after
        // elmCopy returns; startsWith checks only the server prefix of the link.
        assertTrue(AppRun.runUntil(() -> clipboard.hasPrimaryClip()
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://127.0.0.1:18080/go/TB/ele")));
    }
}
