/*
 * Shows a full-width dialog pinned to the top of the screen that counts down in seconds and closes
 * itself, optionally calling a JumpListener afterwards. build() must run first, because the
 * setters and both show methods use the dialog and views it creates. The countdown is an RxJava
 * intervalRange timer observed on the main thread and kept in timer, so a new show or cancelTimer
 * disposes the previous run.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.core.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 顶部弹出的倒计时提示框
 */
public class TipDialog {
    private static final int DEFAULT_COUNTDOWN = 3;
    private final Context context;
    private final Display display;
    private Dialog dialog;
    private TextView titleView;
    private ImageView iconView;
    private TextView timeView;
    private Disposable timer;
    /**
     * Number of seconds shown at the start; the timer emits countdown + 1 ticks, counting the
     * display down to 0.
     */
    private int countdown = DEFAULT_COUNTDOWN;

    public TipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * With countdown 3, values 0, 1, 2 and 3 arrive one second apart starting at once, showing 3s,
     * 2s, 1s and 0s, and completion then closes the dialog.
     */
    private void onCountdownTick(Long value) throws Exception {
        timeView.setText(countdown - value + "s");
    }

    private void onCountdownFinished() throws Exception {
        // Any exception from dismiss is swallowed, so cancelTimer still runs.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        cancelTimer();
    }

    private void onJumpCountdownTick(Long value) throws Exception {
        timeView.setText(countdown - value + "s");
    }

    /**
     * jumpTo runs only if dismiss did not throw, and exceptions from either call are swallowed.
     */
    private void onJumpCountdownFinished(final JumpListener jumpListener) throws Exception {
        try {
            dialog.dismiss();
            if (jumpListener != null) {
                jumpListener.jumpTo();
            }
        } catch (Exception e) {
        }
        cancelTimer();
    }

    /**
     * Needs build() first, since timeView is created there.
     */
    public TipDialog setTimeVisible(boolean isVisible) {
        timeView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TipDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        titleView = view.findViewById(R.id.tv_title);
        iconView = view.findViewById(R.id.img_icon);
        timeView = view.findViewById(R.id.tv_time);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        // Top gravity and the display width together place the dialog as a banner across the top.
        lp.gravity = Gravity.TOP;
        return this;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.dispose();
        }
    }

    public TipDialog setCanceledOnTouchOutside(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /**
     * Read by show and showAndJump when they start the timer; changing it during a run also shifts
     * the displayed number, since each tick computes countdown - value.
     */
    public TipDialog setCountdown(int countdown) {
        this.countdown = countdown;
        return this;
    }

    /**
     * A null or empty title keeps the text already in the layout.
     */
    public TipDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public void show() {
        // The earlier timer is disposed first so that two countdowns never write to the same view.
        cancelTimer();
        dialog.show();
        // Starts at 0 with no initial delay, so the full count is shown at once.
        timer = Flowable.intervalRange(0, countdown + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((value) -> onCountdownTick(value))
                .doOnComplete(() -> onCountdownFinished())
                .subscribe();
    }

    /**
     * Same countdown, but completion also calls jumpListener after dismissing; disposing the timer
     * early with cancelTimer skips the jump.
     */
    public void showAndJump(JumpListener jumpListener) {
        cancelTimer();
        dialog.show();
        timer = Flowable.intervalRange(0, countdown + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((value) -> onJumpCountdownTick(value))
                .doOnComplete(() -> onJumpCountdownFinished(jumpListener))
                .subscribe();
    }

    public interface JumpListener {
        void jumpTo();
    }
}
