// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheel pickers built from android.widget.NumberPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Wheels for the fields that type switches on (year, month, day, hour, minute, second), within the given range. */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, ViewGroup decorView, int layoutRes,
                          CustomListener customListener, boolean[] type, boolean cyclic, Calendar date,
                          Calendar startDate, Calendar endDate, int cancelColor, int submitColor) {
        super(context, decorView, layoutRes, customListener, cancelColor, submitColor);
        this.listener = listener;
        start = startDate != null ? startDate : yearStart(1900);
        end = endDate != null ? endDate : yearStart(2101);
        if (endDate == null) {
            end.add(Calendar.SECOND, -1);
        }
        selected = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            // With no type set, all six wheels show here, whereas the library's default type shows
            // only year, month and day.
            if (type == null || (i < type.length && type[i])) {
                final int field = FIELDS[i];
                NumberPicker picker = new NumberPicker(context);
                picker.setWrapSelectorWheel(cyclic);
                picker.setOnValueChangedListener((p, oldValue, newValue) -> {
                    int day = field == Calendar.DAY_OF_MONTH ? newValue : selected.get(Calendar.DAY_OF_MONTH);
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(field, field == Calendar.MONTH ? newValue - 1 : newValue);
                    selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    clamp();
                    refresh();
                });
                pickers[i] = picker;
                wheels.addView(picker);
            }
        }
        refresh();
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    private void clamp() {
        if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
        if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
    }

    /** Sets each wheel's range to what the other fields allow (e.g. the days of the chosen month) and its value. */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) continue;
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = selected.getActualMinimum(field);
            int max = selected.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            }
            picker.setMinValue(min + offset);
            picker.setMaxValue(max + offset);
            picker.setValue(selected.get(field) + offset);
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The view passed here is null, whereas the library passes the view that was clicked.
            listener.onTimeSelect(selected.getTime(), null);
        }
    }
}
