/*
 * Vertical index bar that draws a list of letters evenly from top to bottom and reports the letter
 * under the finger. dispatchTouchEvent maps the touch y to an index and notifies the listener when
 * the index changes. It also shows the popup TextView from setTextView and schedules it to hide,
 * while onDraw highlights the selected letter. selectedIndex is shared by touch handling, the
 * delayed hide task and drawing, with -1 meaning no selection.
 */
package com.frame.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.frame.common.R;

public class SideBar extends View {

    private final Context context;
    /**
     * Defaults to "#" then A to Z, 27 entries; it must not be empty because onDraw divides the
     * height by its length.
     */
    private String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Reused for every letter and reset after each one, so the highlight color and bold do not
     * carry over to the next letter.
     */
    private final Paint paint = new Paint();

    private TouchingLetterListener listener;

    private int selectedIndex = -1;

    private TextView letterView;

    /**
     * Kept so the next letter can cancel the pending hide before posting a new one.
     */
    private Runnable hideTask;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel; for example, 11dp at density 2.75 gives 30.25 + 0.5, cast to
     * 30.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Consumes every event by returning true. For example, with height 540 and 27 letters, y=100
     * gives 100/540*27 = 5.0, so "E". The int cast truncates toward zero, so a slightly negative y
     * maps to index 0.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final TouchingLetterListener letterListener = this.listener;
        final int letterIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            // Lifting the finger clears the selection and hides the popup at once; every other
            // action, including cancel, is handled like a move.
            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.color.shadow_normal_bg);
                selectedIndex = -1;
                invalidate();
                if (letterView != null) {
                    letterView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The pressed background is set on every event, even when the index is unchanged
                // or outside the bar.
                setBackgroundResource(R.color.color_d5d5d5);

                // Same letter as before, or outside the bar: no callback and no popup update.
                if (oldSelectedIndex == letterIndex || letterIndex < 0 || letterIndex >= letters.length) {
                    break;
                }
                if (letterListener != null) {
                    letterListener.onTouchingLetterChanged(letters[letterIndex]);
                }
                if (letterView != null) {
                    letterView.setText(letters[letterIndex]);
                    letterView.setVisibility(View.VISIBLE);

                    // Each new letter replaces the pending hide with a new one after 1000 ms, so
                    // the popup stays up for one second after the latest letter.
                    letterView.removeCallbacks(hideTask);
                    hideTask = new Runnable() { //延时隐藏
                        @Override
                        public void run() {
                            // Does nothing if ACTION_UP has already hidden the popup.
                            if (letterView != null && letterView.getVisibility() == View.VISIBLE) {
                                setBackgroundResource(R.color.shadow_normal_bg);
                                selectedIndex = -1;
                                invalidate();
                                letterView.setVisibility(View.INVISIBLE);
                            }
                        }
                    };
                    letterView.postDelayed(hideTask, 1000);
                }
                selectedIndex = letterIndex;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Restores the idle background whenever nothing is selected, which covers redraws caused
        // by the hide task.
        if (selectedIndex == -1) {
            setBackgroundResource(R.color.shadow_normal_bg);
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division, so leftover pixels stay unused at the bottom; for example, 540 / 27 =
        // 20.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(R.color.color_999999));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(dpToPx(context, 11));
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.app_color));
                paint.setFakeBoldText(true);
            }

            // Centers each letter horizontally within the bar.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i; for example, i=0 gives 20 and i=1 gives
            // 40 for 20-pixel slots.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);

            paint.reset();
        }
    }

    /**
     * Redraws but keeps selectedIndex, which may now fall outside a shorter array.
     */
    public void setLetter(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(
            TouchingLetterListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * Popup for the current letter; while null, no popup is shown and no hide task is posted.
     */
    public void setTextView(TextView mTextDialog) {
        this.letterView = mTextDialog;
    }

    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String s);
    }

}
