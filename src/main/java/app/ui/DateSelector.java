/*
 * Builds a year-month-day picker with the pickerview library as soon as it is constructed, using a
 * custom layout whose own cancel and confirm views drive the picker. The picker is attached to the
 * activity's content view. dismiss() and show() forward to it, and the static getPicker lets the
 * layout's click handlers reach the picker built for this instance.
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
public class DateSelector {
    private final Activity activity;
    private final TimePickerView parent;
    private static final int DEFAULT_FLAG = 0;

    public DateSelector(Activity activity, OnTimeSelectListener listener) {
        this.activity = activity;

        // The type array enables only the year, month and day wheels. The wheels wrap around, all
        // six text offsets are zero and all unit labels are empty.
        parent = new TimePickerBuilder(activity, listener)
            .setLayoutRes(R.layout.pickerview_date_select, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    // The ids tv_cancle and tv_confirm must exist in pickerview_date_select, or
                    // the listeners below are attached to null.
                    final TextView cancel = v.findViewById(R.id.tv_cancle);
                    final TextView confirm = v.findViewById(R.id.tv_confirm);

                    cancel.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPicker(DateSelector.this).dismiss();
                            }
                        });

                    confirm.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() hands the selected date to the OnTimeSelectListener
                                // before the picker is dismissed, so the listener fires on confirm
                                // only.
                                getPicker(DateSelector.this).returnData();
                                getPicker(DateSelector.this).dismiss();
                            }
                        });
                }
                })
            .isCyclic(true)
            .setTextXOffset(DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG,
                DEFAULT_FLAG)
            .setLabel("", "", "", "", "", "")
            .setType(new boolean[] { true, true, true, false, false, false })
            .setDecorView(
                (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
            .build();
    }

    public void dismiss() {
        this.parent.dismiss();
    }

    public void show() {
        this.parent.show();
    }

    /**
     * Returns the picker of the given instance, which is how the anonymous listeners above reach
     * the final field.
     */
    public static TimePickerView getPicker(DateSelector timePickerFactory) {
        return timePickerFactory.parent;
    }
}
