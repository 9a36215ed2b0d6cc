/*
 * Image view that plays an idle frame animation and, when tapped, pauses it to play a one-off hand
 * sequence, then resumes the idle one. Both image sets come from resource arrays chosen by the
 * AppComUtils task style: 2 and 3 have their own arrays, and any other value uses the default.
 * frameAnimator holds the idle animation, and animating blocks new taps while the hand sequence
 * runs.
 */
package com.app.mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.app.mine.R;
import app.dialog.FrameAnimator;
import com.frame.core.utils.AppComUtils;

public class TaskCatView extends AppCompatImageView {

    public FrameAnimator frameAnimator = null;//帧播放的动画

    /**
     * Set when the hand sequence starts its cycle and cleared when it ends; this keeps tap
     * sequences from overlapping.
     */
    private boolean animating = false;

    public TaskCatView(Context context) {
        this(context, null);
    }

    public TaskCatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskCatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(final Context context) {
        initAnimation(context);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnimation(context);
            }
        });
    }

    private void startAnimation(final Context context) {
        if (animating)return;
        // Pauses the idle animation only if it is running, so it is not paused twice.
        if (!frameAnimator.isPaused()) {
            frameAnimator.pause();
        }
        // The hand animator is not kept in a field; its listener resumes the idle animation once
        // it ends.
        new FrameAnimator(this,getHandRes(),83,false).setListener(new FrameAnimator.AnimationListener() {
            @Override
            public void onCycleStart() {
                animating = true;
            }

            @Override
            public void onCycleEnd() {
            }

            @Override
            public void onAnimationEnd() {
                animating = false;
                initAnimation(context);
            }
        });
    }

    /**
     * Copies the chosen array's resource ids into an int array, and any entry that is not a
     * resource becomes -1. The TypedArray is recycled before returning.
     */
    private int[] getHandRes() {
        final TypedArray typedArray = AppComUtils.INSTANCE.getTaskStyle() == 2 ? getResources().obtainTypedArray(R.array.taskViewHandPics2) :
                (AppComUtils.INSTANCE.getTaskStyle() == 3 ? getResources().obtainTypedArray(R.array.taskViewHandPics3) : getResources().obtainTypedArray(R.array.taskViewHandPics));

        final int length = typedArray.length();
        int[] resId = new int[length];
        for (int i = 0; i < length; i++) {
            resId[i] = typedArray.getResourceId(i,-1);
        }
        typedArray.recycle();
        return resId;
    }

    private int[] getRes() {
        final TypedArray typedArray = AppComUtils.INSTANCE.getTaskStyle() == 2 ? getResources().obtainTypedArray(R.array.taskViewPics2) :
                (AppComUtils.INSTANCE.getTaskStyle() == 3 ? getResources().obtainTypedArray(R.array.taskViewPics3) : getResources().obtainTypedArray(R.array.taskViewPics));

        final int length = typedArray.length();
        int[] resId = new int[length];
        for (int i = 0; i < length; i++) {
            resId[i] = typedArray.getResourceId(i,-1);
        }
        typedArray.recycle();
        return resId;
    }

    /**
     * Creates the idle animator only once and resumes it if paused, so repeated calls do not stack
     * animators.
     */
    private void initAnimation(Context context) {
        if (frameAnimator == null) {
            frameAnimator = new FrameAnimator(this,getRes(),83,true);
        }
        if (frameAnimator.isPaused())frameAnimator.resume();
    }

    public void replay() {
        startAnimation(getContext());
    }

    /**
     * Stops and drops the idle animator so that initAnimation builds a new one with the current
     * task style's images.
     */
    public void reset(Context context) {
        if (frameAnimator != null) {
            frameAnimator.pause();
            frameAnimator.stop();
            frameAnimator = null;
        }
        initAnimation(context);
    }
}
