/*
 * Shows a top-aligned dialog whose content grows from 60% size while fading in, and shrinks and
 * fades out before the window is removed. dismiss starts the exit animation and returns at once.
 * The window itself is removed by a posted task after the animation ends, and the animating flag
 * makes repeated dismiss calls in between do nothing. Cancel settings kept in fields are applied
 * in onCreate, so they take effect only if set before the dialog is first created. Every
 * setContentView overload records its view, because both animations run on it.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import com.frame.core.R;

public class ScaleDialog extends Dialog {
    private static final int ANIMATION_DURATION = 200;
    private boolean animating = false;
    private DismissListener dismissListener;
    private View contentView;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    private ShowListener showListener;

    public ScaleDialog(Context context) {
        super(context, R.style.Dialog_BaseComDialog);
    }

    public ScaleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void dismissWithAnimation() {
        if (contentView == null) return;
        // Pivots at 0.5 of the view's own size scale it about its centre, so a view 200 px wide
        // ends 120 px wide; AnimationSet(true) gives both parts one shared decelerating curve.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(ANIMATION_DURATION);
        // fillAfter keeps the shrunken, transparent state until the window goes away, so the
        // content does not flash back to full size.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to the view's message queue, so it runs after this callback
                // returns; any failure there is ignored.
                animating = false;
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ScaleDialog.super.dismiss();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The flag is set here as well as in onAnimationStart, so a second dismiss before the
        // first animation frame is already ignored.
        animating = true;
        contentView.startAnimation(animationSet);
    }

    private void showWithAnimation() {
        if (contentView == null) return;
        // Mirrors the exit animation: 60% to full size and alpha 0 to 1, scaled about the centre
        // over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(ANIMATION_DURATION);
        animationSet.setFillAfter(true);
        contentView.startAnimation(animationSet);
    }

    @Override
    public void dismiss() {
        if (animating) return;
        dismissWithAnimation();
        // The listener fires just after the exit animation starts, before the window is actually
        // removed.
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public View getContentView() {
        return contentView;
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度

        // FLAG_LAYOUT_IN_OVERSCAN is added to the flags the theme set, keeping them all.
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN;
        // Unlike AlphaDialog, the window sits at the top of the screen, and its width wraps the
        // content.
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
        // Applied only here, so setDialogCancelable and setDialogCanceledOnTouchOutside must be
        // called before the first show.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so the root's layout_ attributes are ignored.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    public void setOnDialogDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setOnDialogShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Nothing is shown for a finishing activity; otherwise the show animation always runs,
        // with no flag to turn it off.
        if (context instanceof Activity) {
            boolean isFinishing = ((Activity) context).isFinishing();
            if (isFinishing) return;
        }
        super.show();
        showWithAnimation();
        if (showListener != null) showListener.onShow();
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ShowListener {
        void onShow();
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        super.setContentView(view);
    }
}
