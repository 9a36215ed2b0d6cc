// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheel pickers built from android.widget.NumberPicker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
