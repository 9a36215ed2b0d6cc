/*
 * Shows a non-cancelable message dialog whose text is set by setContent, which needs bindView to
 * have run first. It closes when its button is tapped, or on its own two seconds after binding.
 */
package app.mine.exchange;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.mine.R;

import app.ui.base.AlphaDialogWrapper;

/***********************************************
 ** function: 领钱弹框
 **********************************************/
public class ReceiveCoinDialog extends AlphaDialogWrapper {

    public TextView contentText;

    public ReceiveCoinDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void bindView(View view) {
        contentText = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        // Closes the dialog by itself 2000 ms after the views are bound, posted on the content
        // view.
        contentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dlalog_receive_coin;
    }

    public ReceiveCoinDialog setContent(String content) {
        contentText.setText(content);
        return this;
    }
}
