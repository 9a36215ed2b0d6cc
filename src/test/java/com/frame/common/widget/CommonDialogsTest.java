/*
 * Drives the shared dialogs directly on a Robolectric FragmentActivity and checks what each one
 * reports back. The pay tests go through PayPasswordHelper, which opens either the keypad or the
 * set-password prompt depending on the pay password stored on the UserInfo held by BaseInfo, so
 * payPassword must run before showPayDialog. The notice and bind dialogs are built by hand and
 * given a listener that counts onSure calls. Each is shown and tapped through AppRun.tap, and the
 * test then checks the count and that the captured Dialog no longer shows.
 */
package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bribevex.tomato.AppRun;
import com.frame.common.R;
import com.frame.common.utils.PayPasswordHelper;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common dialogs that the jobs open: pay password, notice prompt, bind reminder. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity; setup()
     * resumes it, so its fragment manager can commit the keypad.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Replaces the user on BaseInfo with a fresh UserInfo carrying only the pay-password flag; the
     * tests use "1" for set and "0" for not set.
     */
    private void payPassword(String set) {
        UserInfo user = new UserInfo();
        user.setPayPassword(set);
        BaseInfo.getInstance().setUserInfo(user);
    }

    /** With a pay password set, the keypad takes six digits (a backspace undoes one) and hands them back. */
    @Test
    public void payDialogHandsBackTheSixDigitsTyped() {
        payPassword("1");
        AtomicReference<String> typed = new AtomicReference<>();
        PayPasswordHelper.INSTANCE.showPayDialog(activity, typed::set);
        // Idling the main looper runs the fragment transaction that adds the keypad before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The keypad is looked up under the empty tag; the cast fails if a fragment of another
        // type holds that tag.
        PayDialog pay = (PayDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        Dialog d = pay.getDialog();
        // Trace: 1, 2 and 9 are typed, btn_cancel takes back the 9, then 3 to 6 follow, so exactly
        // 1 2 3 4 5 6 reach the callback.
        for (int id : new int[] {R.id.pay_dialog_1, R.id.pay_dialog_2, R.id.pay_dialog_9, R.id.btn_cancel,
                R.id.pay_dialog_3, R.id.pay_dialog_4, R.id.pay_dialog_5, R.id.pay_dialog_6}) {
            AppRun.tap(d.findViewById(id));
        }
        // Runs whatever the sixth digit queued on the main looper before the callback's value and
        // the dismissal are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123456", typed.get());
        assertFalse(pay.isAdded());
    }

    /** With no pay password ("0"), the user is asked to set one and no keypad opens. */
    @Test
    public void withoutAPayPasswordTheUserIsAskedToSetOne() {
        payPassword("0");
        PayPasswordHelper.INSTANCE.showPayDialog(activity, s -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // No fragment holds the keypad's tag, and a dialog holding tv_confirm is the set-password
        // prompt.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        assertNotNull(AppRun.dialogWith(R.id.tv_confirm));
    }

    /** The notice prompt reports the confirm and closes. */
    @Test
    public void noticeDialogReportsTheConfirmAndCloses() {
        NoticeDialog notice = new NoticeDialog(activity, -1, -2);
        AtomicInteger sure = new AtomicInteger();
        notice.setComDialogResultListener(new NoticeDialog.ComDialogResultListener() {
            @Override public void onSure() { sure.incrementAndGet(); }
            @Override public void onCancle() { }
        });
        notice.show();
        // Kept before the tap, so the check afterwards is on the dialog that was on screen.
        Dialog shown = notice.mDialog;
        AppRun.tap(notice.mRootView.findViewById(R.id.tvSure));
        assertEquals(1, sure.get());
        assertFalse(shown.isShowing());
    }

    /** The bind reminder for WeChat shows its texts; the bind tap reports and closes it. */
    @Test
    public void bindReminderForWeChatReportsTheBindTap() {
        BindRemindDialog remind = new BindRemindDialog(activity, -1, -2);
        AtomicInteger sure = new AtomicInteger();
        remind.setComDialogResultListener(new BindRemindDialog.ComDialogResultListener() {
            @Override public void onCancel() { }
            @Override public void onSure() { sure.incrementAndGet(); }
        });
        // The remind line checked below is none of these arguments, so the dialog must derive it
        // from type 0.
        remind.setData(0, "绑定微信领红包", "去绑定");
        remind.show();
        Dialog shown = remind.mDialog;
        assertEquals("点击下方按钮绑定您的微信", ((TextView) remind.mRootView.findViewById(R.id.tv_remind)).getText().toString());
        AppRun.tap(remind.mRootView.findViewById(R.id.ll_bind));
        assertEquals(1, sure.get());
        assertFalse(shown.isShowing());
    }
}
