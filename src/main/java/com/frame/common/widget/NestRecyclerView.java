/*
 * A RecyclerView that, when startControl is on, decides during each gesture whether its parent may
 * intercept the touch. The parent is held off while the list can still scroll in the drag
 * direction and released at an edge. An item touch listener feeds the events it receives into
 * handleTouch without consuming them, so normal scrolling and clicks proceed.
 */
package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {
    private boolean startControl = false;
    private int downX;
    private int downY;

    public NestRecyclerView(Context context) {
        super(context);
        installTouchListener(context);
    }


    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        installTouchListener(context);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installTouchListener(context);
    }

    private void installTouchListener(Context context) {
        try {
            this.addOnItemTouchListener(new OnItemTouchListener() {
                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }

                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent ev) {
                    NestRecyclerView.this.handleTouch(ev);
                    // Returning false never claims the gesture, so the listener only observes.
                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // On press, the parent is blocked only when startControl is set, before any
                // direction is known.
                this.getParent().requestDisallowInterceptTouchEvent(startControl);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);
                if (startControl) {
                    // The axis with the larger travel from the press point decides, and ties go
                    // vertical. Direction 1 means the finger moved left or up, toward the list's
                    // end. Example: press at (100, 200) and move to (40, 210); disX 60 beats disY
                    // 10 and downX - moveX is 60, so canScrollHorizontally(1) is asked. At the
                    // right edge it returns false and the parent may take over.
                    if (disX > disY) {
                        this.getParent().requestDisallowInterceptTouchEvent(this.canScrollHorizontally(downX - moveX > 0 ? 1 : -1));
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(this.canScrollVertically(downY - moveY > 0 ? 1 : -1));
                    }
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel lets the parent intercept again for the next gesture.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
    }

    public boolean isStartControl() {
        return startControl;
    }

    /**
     * May change between gestures; the new value applies from the next handled event.
     */
    public void setStartControl(boolean startControl) {
        this.startControl = startControl;
    }
}
