/*
 * Robolectric tests of two dialog-kit pieces. BottomSureDialog is shown in a set-up activity, its
 * sure view is tapped, and the test checks the callback count and that the dialog closed.
 * FrameAnimator is checked by advancing the paused main looper's clock and counting cycle ends.
 */
package app.dialog;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import com.bribevex.tomato.AppRun;

@RunWith(RobolectricTestRunner.class)
public class DialogKitTest {

    /** The bottom confirm sheet shows its texts, hands the sure tap back and closes. */
    @Test
    public void bottomSureDialogHandsTheTapBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger taps = new AtomicInteger();
        BottomSureDialog dialog = new BottomSureDialog(activity);
        // The last argument is the sure listener; the test counts how often it runs.
        dialog.setContents("确定删除吗", "删除", "取消", v -> taps.incrementAndGet());
        dialog.show();
        AppRun.tap(dialog.mRootView.findViewById(com.frame.common.R.id.tv_sure));
        assertEquals(1, taps.get());
        // The sheet must close after the sure tap, not only run the listener.
        assertFalse(dialog.mDialog.isShowing());
    }

    /** After the pause between cycles, the next frames keep their own durations. */
    @Test
    public void frameDurationsReturnAfterTheCyclePause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        AtomicInteger cycleEnds = new AtomicInteger();
        int frame = com.frame.common.R.drawable.bg_task_1;
        // Two frames of 100 and 200 ms with a 1000 ms pause between cycles, so the first cycle
        // ends at 300 ms.
        FrameAnimator animator = new FrameAnimator(view, new int[]{frame, frame}, new int[]{100, 200}, 1000);
        animator.setListener(new FrameAnimator.AnimationListener() {
            @Override public void onAnimationEnd() { }
            @Override public void onCycleStart() { }
            @Override public void onCycleEnd() { cycleEnds.incrementAndGet(); }
        });
        // 400 ms passes the first cycle end at 300 ms but stops inside the pause, so exactly one
        // end is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, cycleEnds.get());
        // pause 1000 ms, then frame 0 (at 1300 ms) and frame 1 after its own 200 ms (1500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1150));
        // The two waits total 1550 ms. The second end is counted only if frame durations after the
        // pause stay at 100 and 200 ms rather than taking on the pause's length.
        assertEquals(2, cycleEnds.get());
    }
}
