/*
 * Text switcher that cycles through a list of texts on a main-thread handler, sliding each new one
 * up from below. The self-reposting runnable next moves currentId forward and shows that text, so
 * startAutoScroll and stopAutoScroll only post or remove it. Style setters update the field read
 * by the view factory and the text views already made, and a click reports the index shown.
 */
package com.frame.core.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text scroller (search hints): shows each text of a list in turn, sliding up, and
 * reports a click with the index of the text shown.
 */
public class VerticalTextview extends TextSwitcher {
    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 while nothing from the list is shown.
     */
    private int currentId = -1;
    /**
     * Milliseconds each text stays before the next one.
     */
    private long stillTime = 3000;
    private int textColor = 0xff999999;
    private float textSize = 14;
    private int padding;
    private OnItemClickListener itemClickListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the loop, since nothing is posted again.
            if (textList.isEmpty()) return;
            // Wraps around: with three texts, 0, 1, 2, then 0 again.
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            // Reposts itself, so the loop runs until removeCallbacks.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory reads the style fields as each text view is made; views made earlier are
        // changed only by the setters' child loops.
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setPadding(padding, padding, padding, padding);
            return textView;
        });
        setAnimTime(300);
        setOnClickListener(v -> {
            // The bounds check covers a list that has shrunk since the text was shown.
            if (itemClickListener != null && currentId >= 0 && currentId < textList.size()) {
                itemClickListener.onItemClick(currentId);
            }
        });
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /** Text size (sp), padding (px) and colour of the scrolling texts. */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(textSize);
            getChildAt(i).setPadding(padding, padding, padding, padding);
        }
        // Applies the colour to the field and to every existing child.
        setTextColor(textColor);
    }

    public void setAnimTime(long animDuration) {
        AnimationSet in = new AnimationSet(true);
        // The incoming text starts one parent height below and slides into place while fading in.
        in.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.ABSOLUTE, 0));
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.setDuration(animDuration);
        AnimationSet out = new AnimationSet(true);
        // The outgoing text slides up one parent height while fading out.
        out.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, -1f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /** Shows the first text at once; the scroll moves on from it. */
    public void setTextList(List<String> titles) {
        textList.clear();
        if (titles != null) textList.addAll(titles);
        // Shows the first text without animation; a running loop goes on from it to index 1.
        currentId = textList.isEmpty() ? -1 : 0;
        if (currentId == 0) setCurrentText(textList.get(0));
    }

    public void startAutoScroll() {
        // Removing first keeps repeated calls from stacking several loops.
        handler.removeCallbacks(next);
        // With nothing shown, the first step runs at once; otherwise the current text stays a full
        // stillTime first.
        if (currentId < 0) next.run();
        else handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    public void startScroll() {
        // Same as startAutoScroll.
        startAutoScroll();
    }

    public void stopScroll() {
        // Same as stopAutoScroll.
        stopAutoScroll();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
