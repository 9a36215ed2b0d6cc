/*
 * Shows a bottom confirmation sheet with an optional tip, a confirm label and a cancel label.
 * setContents fills the views that bindView looked up, so it must be called after bindView.
 * Confirm dismisses the sheet and then calls the stored listener with the confirm view; cancel
 * only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;

import app.ui.base.BottomDialogWrapper;

public class BottomSureDialog extends BottomDialogWrapper {

    private TextView tipView;
    private LinearLayout tipLayout;
    private TextView sureView;
    private TextView cancelView;

    private View.OnClickListener clickListener;

    public BottomSureDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_sure;
    }

    @Override
    public void bindView(View rootView) {
        tipView = rootView.findViewById(R.id.tv_tip);
        tipLayout = rootView.findViewById(R.id.ll_tip);
        sureView = rootView.findViewById(R.id.tv_sure);
        cancelView = rootView.findViewById(R.id.tv_cancel);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the listener runs. The listener is optional;
                // without one, confirm just closes the sheet.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setContents(String tip, String sure, String cancel, View.OnClickListener onClickListener) {
        // An empty tip hides the whole tip row. A non-empty tip makes the row visible again, so a
        // reused dialog shows the tip once more.
        if (TextUtils.isEmpty(tip)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        }
        sureView.setText(sure);
        cancelView.setText(cancel);

        clickListener = onClickListener;
    }
}
