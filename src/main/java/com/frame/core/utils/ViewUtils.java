package com.frame.core.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fading views in and out.
 */
public class ViewUtils {

    /** Shows the view and fades it in over duration ms. */
    public static void fadeIn(View view, long duration, Animator.AnimatorListener listener, boolean animate) {
        view.setVisibility(View.VISIBLE);
        if (!animate) {
            view.setAlpha(1f);
            return;
        }
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setListener(listener);
    }

    /** Fades the view out over duration ms, then hides it (GONE). */
    public static void fadeOut(View view, long duration, Animator.AnimatorListener listener, boolean animate) {
        if (!animate) {
            view.setVisibility(View.GONE);
            return;
        }
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
    }
}
