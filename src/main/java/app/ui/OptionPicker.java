/*
 * Wraps an Android-PickerView options picker over a list of strings and attaches it inside the
 * activity's content view instead of a separate window. The library calls the selection listener
 * passed in with the chosen index.
 */
package app.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.frame.core.R;

import java.util.List;

/**
 * 数据选择器
 */
public class OptionPicker {
    private final Activity activity;
    private final OptionsPickerView pickerView;

    /**
     * selectPosition is the index in dataList that is highlighted when the picker first opens.
     */
    public OptionPicker(int selectPosition, List<String> dataList, Activity activity,
                        OnOptionsSelectListener selectListener) {
        this.activity = activity;
        pickerView = new OptionsPickerBuilder(activity, selectListener)
                .setTextColorCenter(R.color.text_color_blue)
                .setLineSpacingMultiplier(2.0f)
                .setSelectOptions(selectPosition)
                .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pickerView.setPicker(dataList);
    }

    public void dismiss() {
        pickerView.dismiss();
    }

    public void show() {
        pickerView.show();
    }

    /**
     * Moves the highlighted row before showing, for reopening the picker at a different index.
     */
    public void showAtPosition(int selectPosition) {
        pickerView.setSelectOptions(selectPosition);
        pickerView.show();
    }
}
