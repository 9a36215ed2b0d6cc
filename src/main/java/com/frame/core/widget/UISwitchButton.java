package com.frame.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch that reports each change to one listener.
 */
public class UISwitchButton extends SwitchCompat {
    private OnSwitchStateChangeListener listener;

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) listener.onSwitchStateChange(isChecked, !isChecked);
        });
    }

    /** Shows the state without reporting it: only the user's toggles reach the listener. */
    public void setOn(boolean on) {
        OnSwitchStateChangeListener saved = listener;
        listener = null;
        setChecked(on);
        listener = saved;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn, boolean isOff);
    }
}
