/*
 * Produces a year-month-day pickerview picker on demand and stores it in a field. Unlike a builder
 * that does this in its constructor, the picker exists only after buildPicker() runs. The layout's
 * cancel and confirm handlers look the picker up through the static getPicker when tapped, so they
 * use whichever picker the last buildPicker call stored.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.frame.core.R;

/**
 * @Description 日期类型选择器
 */
public class TimePickerFactory {
    private final Activity activity;
    private TimePickerView picker;
    private static final int DEFAULT_FLAG = 0;

    public TimePickerFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null until buildPicker has been called on the given factory.
     */
    public static TimePickerView getPicker(TimePickerFactory timePickerFactory) {
        return timePickerFactory.picker;
    }

    /**
     * Each call builds a new picker and replaces the stored one. The settings match the date
     * selector: wrapping wheels, zero offsets, empty labels, only the year, month and day wheels,
     * attached to the activity's content view.
     */
    public TimePickerView buildPicker(OnTimeSelectListener listener) {
        picker = new TimePickerBuilder(activity, listener)
                .setLayoutRes(R.layout.pickerview_date_select, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView cancel = v.findViewById(R.id.tv_cancle);
                        final TextView confirm = v.findViewById(R.id.tv_confirm);

                        cancel.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the picker from the field when clicked, and the
                                        // field is assigned once build() returns, so it is set by
                                        // the time any click arrives.
                                        getPicker(TimePickerFactory.this).dismiss();
                                    }
                                });

                        confirm.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Delivers the chosen date to the listener passed to
                                        // buildPicker and then closes the picker; cancel closes it
                                        // without delivering anything.
                                        getPicker(TimePickerFactory.this).returnData();
                                        getPicker(TimePickerFactory.this).dismiss();
                                    }
                                });
                    }
                })
                .isCyclic(true)
                .setTextXOffset(DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG,
                        DEFAULT_FLAG)
                .setLabel("", "", "", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDecorView(
                        (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        return picker;
    }
}
