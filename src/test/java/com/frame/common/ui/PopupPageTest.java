/*
 * Robolectric test of the H5 pop-up made by WebViewSubDialogFragment.create on a plain
 * FragmentActivity. The test logs in, grants storage write permission and creates the pop-up with
 * a page URL and an Ele.me code. It lets the main looper run briefly so the view and web view
 * exist, then calls the bridge's elmCopy and elmShare as the page's script would. The clipboard
 * must hold the code, and choosing save in the share sheet must end in the saved-to-SD-card toast.
 */
package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bribevex.tomato.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.common.constants.SharePlats;
import com.frame.common.widget.InviteGroupDetailFragment;

import java.time.Duration;

import app.jsbridge.WebBridge;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The H5 pop-up (WebViewSubDialogFragment): its page's Ele.me calls copy the code and share a poster of the page. */
@RunWith(RobolectricTestRunner.class)
public class PopupPageTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /**
     * Looks only in the host activity's own fragment manager and returns null until an
     * InviteGroupDetailFragment is added there.
     */
    private static InviteGroupDetailFragment sheet(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof InviteGroupDetailFragment) return (InviteGroupDetailFragment) f;
        return null;
    }

    @Test
    public void eleMeCallsCopyTheCodeAndSaveAPosterOfThePage() {
        AppRun.server();
        AppRun.login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ELE-CODE-1 is the code that elmCopy is later expected to put on the clipboard.
        WebViewSubDialogFragment popup = WebViewSubDialogFragment.Companion.create(null, "https://h5.example/pop", null, "ELE-CODE-1",
                host.getSupportFragmentManager(), 300, 400);
        // 100 ms of main-looper time lets the dialog build its view; requireView would throw if it
        // had not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WebBridge bridge = (WebBridge) WebPageTest.page(popup.requireView()).getJavascriptInterface("android");

        bridge.elmCopy();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(AppRun.runUntil(clipboard::hasPrimaryClip));
        assertEquals("ELE-CODE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bridge.elmShare();
        assertTrue(AppRun.runUntil(() -> sheet(host) != null));
        BaseQuickAdapter<SharePlats, ?> targets = (BaseQuickAdapter<SharePlats, ?>) ((androidx.recyclerview.widget.RecyclerView)
                sheet(host).getDialog().findViewById(R.id.rcy_share_plats)).getAdapter();
        // Picks SAVE_PHOTOS by its position in the sheet's data rather than by a fixed index.
        targets.getOnItemClickListener().onItemClick(targets, null, targets.getData().indexOf(SharePlats.SAVE_PHOTOS));
        // String.valueOf turns a missing toast (null) into "null", so startsWith does not throw
        // while waiting.
        assertTrue(AppRun.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存至SD卡:")));
    }
}
