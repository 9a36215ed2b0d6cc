/*
 * Shows a centred dialog whose content view fades in from half opacity when shown, and lets
 * callers choose whether and how much the window behind is dimmed. The constructor stores the dim
 * choices and the setters store the cancel and animation flags. onCreate copies them onto the
 * window when the dialog is first created, so later changes to those fields do not reach a dialog
 * that already exists. Every setContentView overload records the view it is given, because the
 * show animation runs on that view and does nothing while it is null. show and dismiss catch
 * exceptions and call the matching listener only when the platform call returned normally.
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

import androidx.annotation.NonNull;

import com.frame.core.R;

public class AlphaDialog extends Dialog {
    private static final int ANIMATION_DURATION = 200;
    private boolean animating = false;
    private DismissListener dismissListener;
    private View contentView;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean alphaEnabled = true;
    private boolean animEnable = true;
    /**
     * A negative value keeps the theme's dim, because onCreate copies this field only when it is
     * zero or more.
     */
    private float dimAmount = -1.0f;

    private ShowListener showListener;

    /**
     * isSetAlpha and dimAmount take effect only in onCreate, and there isSetAlpha wins over
     * dimAmount.
     */
    public AlphaDialog(Context context, boolean isSetAlpha, float dimAmount) {
        super(context, R.style.Dialog_BaseDialog);
        this.alphaEnabled = isSetAlpha;
        this.dimAmount = dimAmount;
    }

    public AlphaDialog(Context context, int themeResId, boolean isSetAlpha, float dimAmount) {
        super(context, themeResId);
        this.alphaEnabled = isSetAlpha;
        this.dimAmount = dimAmount;
    }

    private void dismissWithAnimation() {
        if (contentView == null) return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(ANIMATION_DURATION);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlphaDialog.super.dismiss();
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
        contentView.startAnimation(animationSet);
    }

    /**
     * Animates alpha from 0.5 to 1.0 over 200 ms on a decelerating curve, so most of the change
     * happens early; fillAfter holds the end state once it finishes.
     */
    private void showWithAnimation() {
        if (contentView == null) return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(ANIMATION_DURATION);
        animationSet.setFillAfter(true);
        contentView.startAnimation(animationSet);
    }

    @Override
    public void dismiss() {
        if (animating) return;
        // The dismiss listener runs only if super.dismiss returns without throwing; a failure is
        // printed and the listener is skipped.
        try {
            super.dismiss();
            if (dismissListener != null) dismissListener.onDismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isDialogCancelable() {
        return cancelable;
    }

    public void setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** Whether the window behind is dimmed to 0.8 when the dialog is first created. */
    public void setDimEnabled(boolean dimEnabled) {
        this.alphaEnabled = dimEnabled;
    }

    /** Whether the content fades in on show. */
    public void setAnimEnable(boolean animEnable) {
        this.animEnable = animEnable;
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
        // The window is centred, and its width wraps the content.
        lp.gravity = Gravity.CENTER;
        // Example: dimAmount 0.4 with alphaEnabled false gives 0.4; any dimAmount with
        // alphaEnabled true ends at 0.8, because the next check overwrites it; -1 with false
        // leaves the theme's value.
        if (dimAmount >= 0) {
            lp.dimAmount = dimAmount;
        }
        if (alphaEnabled) {
            lp.dimAmount = 0.8f;
        }
        dialogWindow.setAttributes(lp);
        // Cancel settings reach the platform only here, so setDialogCancelable and
        // setDialogCanceledOnTouchOutside must be called before the dialog is first created.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so the root's layout_ attributes are ignored; the
        // view is kept so show can animate it.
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
        // Returns without showing when there is no context or its activity is finishing.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            boolean isFinishing = ((Activity) context).isFinishing();
            if (isFinishing) return;
        }
        try {
            // The window must be shown first so the content view is attached before its animation
            // starts; if show throws, the listener is skipped.
            super.show();
            if (animEnable) showWithAnimation();
            if (showListener != null) showListener.onShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
