// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheel pickers built from android.widget.NumberPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** One wheel over the items' texts; confirm hands the chosen index to the listener. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, ViewGroup decorView, int selected,
                             int cancelColor, int submitColor) {
        super(context, decorView, 0, null, cancelColor, submitColor);
        this.listener = listener;
        this.selected = selected;
        picker = new NumberPicker(context);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> this.selected = newValue);
        wheels.addView(picker);
    }

    public void setPicker(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Items show their toString text, whereas the library shows an IPickerViewData item's
            // getPickerViewText.
            texts[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, texts.length - 1));
        picker.setDisplayedValues(texts.length == 0 ? null : texts);
        setSelectOptions(selected);
    }

    public void setSelectOptions(int option) {
        selected = Math.max(picker.getMinValue(), Math.min(option, picker.getMaxValue()));
        picker.setValue(selected);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The view passed here is null, whereas the library passes the view that was clicked.
            listener.onOptionsSelect(selected, 0, 0, null);
        }
    }
}
