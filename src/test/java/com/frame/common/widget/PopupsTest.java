/*
 * Drives one MainActivity of a logged-in user through four popups in turn: the server's popup
 * shown at start, an EXPAND notice push, a MAPRED push, and the hot-fix prompt raised by RxBus
 * event 1226. Each step waits with AppRun.runUntil. Dialog fragments are found through the shown
 * helper, and plain dialogs through AppRun.dialogWith by a view id they contain. The same push
 * entity is posted twice on event 1304, so the notice flag "1" set once holds for both posts while
 * only the content and the skip plate change. All steps share the activity, so a later step sees
 * what earlier ones left behind, such as queued started activities.
 */
package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bribevex.tomato.AppRun;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.common.R;
import com.frame.common.entity.UmPushDataExtraEntity;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.frame.core.widget.AppAdDialog;
import com.google.gson.JsonElement;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Popups: the main screen shows the server's popup (AppAdDialog), a push's notice popup (AppAdPushDialog)
 * a map red-envelope push (MapRedenvlopeDialog) and the hot-fix prompt (HotFixSuccessDialog). */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    @AfterClass
    public static void stopServer() {
        AppRun.stop();
    }

    /**
     * Scans only the fragments added directly to the activity's support fragment manager and
     * returns the first of the given type, or null, so that runUntil can poll until a dialog
     * fragment appears.
     */
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void serverPopupOpensItsTargetAndAPushShowsItsNotice() {
        AppRun.server();
        AppRun.login("13800000001");
        ActivityController<MainActivity> controller = AppRun.createPastExit(Robolectric.buildActivity(MainActivity.class));
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the popup check starts 500 ms after the start
        assertTrue(AppRun.runUntil(() -> shown(main, AppAdDialog.class) != null));
        AppAdDialog ad = shown(main, AppAdDialog.class);
        assertTrue(AppRun.runUntil(() -> ad.getDialog().findViewById(R.id.img).isShown())); // shown once its picture has loaded
        android.view.View picture = ad.getDialog().findViewById(R.id.img); // sized to the screen's width: whole in its window
        // The picture must be laid out with a nonzero width that fits inside its parent, so a
        // picture wider than its container fails here.
        assertTrue(picture.getWidth() > 0 && picture.getWidth() <= ((android.view.View) picture.getParent()).getWidth());
        AppRun.tap(ad.getDialog().findViewById(R.id.img));
        // The target may be started through the application or through the activity, so either
        // shadow's queue counts; peek leaves the intent queued.
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(main).peekNextStartedActivity() != null));
        assertTrue("the popup's showing is reported", AppRun.runUntil(() -> {
            synchronized (StubServer.state()) { // the server adds reports under this lock while the app's requests come in
                for (JsonElement r : StubServer.state().list("reports")) {
                    // endsWith matches the report whatever prefix the request path has.
                    if (r.getAsJsonObject().get("path").getAsString().endsWith("addPopTimes")) return true;
                }
            }
            return false;
        }));

        UmPushDataExtraEntity push = new UmPushDataExtraEntity();
        push.setNoticePop("1");
        push.setNoticePopContent("{\"popType\":\"EXPAND\",\"img\":\"http://127.0.0.1:18080/img/push.png\"}");
        RxBus.getInstance().post(new RxBusEvent<>(1304, push));
        assertTrue(AppRun.runUntil(() -> shown(main, AppAdPushDialog.class) != null));
        android.view.View notice = shown(main, AppAdPushDialog.class).getDialog().findViewById(R.id.img);
        assertTrue(AppRun.runUntil(() -> notice.isShown() && notice.getWidth() > 0 && notice.getWidth() <= ((android.view.View) notice.getParent()).getWidth()));

        // a map red-envelope push (MAPRED): its dialog tells the count and leads to the push's target
        push.setNoticePopContent("{\"popType\":\"MAPRED\",\"times\":\"3\",\"redType\":\"2\"}");
        push.setSkipPlate("{\"parent\":\"Primordial\",\"android\":\"63\",\"name\":\"百亿补贴\"}");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The two loops above drain both started-activity queues, including the intent the popup
        // tap left queued, so the check after the go tap sees only the activity that this tap
        // starts.
        RxBus.getInstance().post(new RxBusEvent<>(1304, push));
        assertTrue(AppRun.runUntil(() -> AppRun.dialogWith(R.id.tv_btn_go) != null));
        Dialog red = AppRun.dialogWith(R.id.tv_btn_go);
        assertEquals("新用户专享", ((TextView) red.findViewById(R.id.tvName)).getText().toString());
        // The count 3 in the title matches the times value of the push content.
        assertEquals("恭喜您获得3次地图红包领取资格", ((TextView) red.findViewById(R.id.tv_title)).getText().toString());
        AppRun.tap(red.findViewById(R.id.tv_btn_go));
        assertTrue(AppRun.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(main).peekNextStartedActivity() != null));
        // Tapping go both starts the target and closes the dialog.
        assertFalse(red.isShowing());

        // the hot-fix prompt (RxBus 1226, when the settings show it): "later" closes it, the app goes on
        com.frame.core.entity.SysEntity settings = com.frame.core.entity.BaseInfo.getInstance().getSysInfo();
        settings.setHotUpdateShow(1);
        // The changed settings object is written back to BaseInfo so that the 1226 event finds hot
        // update show set to 1.
        com.frame.core.entity.BaseInfo.getInstance().setSysInfo(settings);
        RxBus.getInstance().post(new RxBusEvent<>(1226, null));
        assertTrue(AppRun.runUntil(() -> AppRun.dialogWith(R.id.tvCanCel) != null));
        Dialog fix = AppRun.dialogWith(R.id.tvCanCel);
        AppRun.tap(fix.findViewById(R.id.tvCanCel));
        assertFalse(fix.isShowing());
        assertFalse(main.isFinishing());
    }
}
