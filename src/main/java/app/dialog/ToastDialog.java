/*
 * A dialog that shows a short text without dimming the screen, cannot be cancelled by the back key
 * or an outside tap, and dismisses itself 1500 ms after its views are bound.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.core.utils.LocalStringUtils;

import app.ui.base.AlphaDialogWrapper;

public class ToastDialog extends AlphaDialogWrapper {
    public TextView tvContent;

    public ToastDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Needs bindView to have run, since tvContent is assigned there. Empty text leaves the
     * layout's own text in place.
     */
    public ToastDialog setToastText(String content) {
        if (!LocalStringUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        return this;
    }

    @Override
    public void bindView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        tvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1500);
    }

    @Override
    public float getDialogDimAmount() {
        return 0.00f;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dlalog_common_toast;
    }
}
