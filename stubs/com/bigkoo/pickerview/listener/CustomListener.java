// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheel pickers built from android.widget.NumberPicker.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Handed the caller's own header layout once it is inflated, to bind its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
