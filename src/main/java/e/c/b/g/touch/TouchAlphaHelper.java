/*
 * Fades a host view to show its pressed and disabled states: full opacity normally, 0.7 while
 * pressed and 0.3 when disabled, unless other values are passed in. The view is held weakly so the
 * helper does not keep it alive, and every method does nothing once it has been collected.
 * setChangeAlphaWhenDisabled reapplies the alpha at once, while setChangeAlphaWhenPressed waits
 * for the next applyPressedAlpha call.
 */
package e.c.b.g.touch;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class TouchAlphaHelper {
    private final WeakReference<View> viewRef;
    private final float normalAlpha = 1f;
    private float pressedAlpha = 0.7f;
    private float disabledAlpha = 0.3f;

    private boolean changeAlphaWhenPressed = true;
    private boolean changeAlphaWhenDisabled = true;

    public TouchAlphaHelper(@NonNull View hostView) {
        this.viewRef = new WeakReference<>(hostView);
    }

    public TouchAlphaHelper(@NonNull View hostView, float pressedAlpha, float disabledAlpha) {
        this.viewRef = new WeakReference<>(hostView);
        this.pressedAlpha = pressedAlpha;
        this.disabledAlpha = disabledAlpha;
    }

    /**
     * 设置 view 是否可以点击，同时恢复 view 的显示透明度
     *.
     * @param changeIgnore 若为目标 view 本身，则不调用其 setEnabled 方法，只设置透明度
     */
    public void setEnabledWithAlpha(View changeIgnore, boolean enabled) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        float alpha = normalAlpha;
        if (changeAlphaWhenDisabled && !enabled) {
            alpha = disabledAlpha;
        }
        // Example: enabled false with changeAlphaWhenDisabled true gives alpha 0.3; with that flag
        // false, the view returns to 1 even while disabled. setEnabled is skipped when the state
        // already matches.
        if (changeIgnore != view && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
        view.setAlpha(alpha);
    }

    /**
     * 根据按下状态改变透明度
     *.
     * @param current 接收事件的 view，根据其 enabled 与 clickable 状态决定透明度
     */
    public void applyPressedAlpha(View current, boolean isMotionDown) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        // current may be a different view from the host. A disabled current with
        // changeAlphaWhenDisabled false leaves the alpha untouched, and a pressed current that is
        // not clickable stays at 1.
        if (current.isEnabled()) {
            float alpha = changeAlphaWhenPressed && isMotionDown && current.isClickable() ? pressedAlpha : normalAlpha;
            view.setAlpha(alpha);
        } else {
            if (changeAlphaWhenDisabled) {
                view.setAlpha(disabledAlpha);
            }
        }
    }

    /**
     * 设置不可点击状态下是否需要改变透明度
     */
    public void setChangeAlphaWhenDisabled(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisabled = changeAlphaWhenDisable;
        View view = viewRef.get();
        if (view != null) {
            // Passing the host as changeIgnore refreshes only the alpha and leaves its enabled
            // state unchanged.
            setEnabledWithAlpha(view, view.isEnabled());
        }
    }

    /**
     * changeAlphaWhenPress = true 表示按下时会变一下透明度
     */
    public void setChangeAlphaWhenPressed(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPressed = changeAlphaWhenPress;
    }
}
