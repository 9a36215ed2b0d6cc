/*
 * Shows a popup with a title, a message whose count phrase can be highlighted, a close icon, and a
 * button that dismisses and then calls RouterManager.Mine.routerToRedEnvlopeList. bindView finds
 * the views and wires the clicks, setMessage fills in the texts, and dismiss clears the dialog
 * stored in CommonApp.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.frame.common.R;
import com.frame.common.base.CommonApp;
import com.frame.core.router.RouterManager;
import com.frame.core.utils.ClickUtils;

import app.ui.base.AlphaDialogWrapper;

public class RedEnvelopeDialog extends AlphaDialogWrapper {


    public TextView contentView;
    public TextView titleView;
    public String content;
    public String title;

    public RedEnvelopeDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        // Content goes into the view with id tv_title, and the title goes into the one with id
        // tvTitle.
        contentView = view.findViewById(R.id.tv_title);
        titleView = view.findViewById(R.id.tvTitle);
        View childView = view.findViewById(R.id.tv_btn_go);
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                RouterManager.Mine.routerToRedEnvlopeList();
            }
        });

        View redBg = view.findViewById(R.id.lly_msg_container);
        redBg.setBackgroundResource(R.drawable.shape_redenvlope_bg_ff0d35);
        View cloeView = view.findViewById(R.id.iv_close);
        cloeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_receive_red_item;
    }

    /**
     * Both click handlers go through here, so each of them clears the dialog stored in CommonApp.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        CommonApp.getInstance().setOrderRedDialog(null);
    }

    /**
     * content must not be null. The first occurrence of total followed by the suffix gets the
     * c_ff00b2 color. For example, total 3 with content "ab3次cd" gives markStr "3次" and colors
     * positions 2 to 4. Views are written only if bindView has already assigned them.
     */
    public RedEnvelopeDialog setMessage(String title, String content, int total) {
        this.title = title;
        this.content = content;
        String markStr = total + "次";
        if (content.contains(markStr)) {
            int subIndex = content.indexOf(markStr);
            if (contentView != null) {
                contentView.setText(ClickUtils.INSTANCE.changeTextColor(content, ContextCompat.getColor(mContext, R.color.c_ff00b2), subIndex, subIndex + markStr.length()));
            }
        } else {
            if (contentView != null) {
                contentView.setText(content);
            }
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;

    }
}
