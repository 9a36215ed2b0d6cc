/*
 * Shows a message dialog with an optional icon, a title, plain or HTML content, a confirm button
 * and an optional cancel button. The builder decides whether the back key and outside taps can
 * close it. MessageDialogBuilder collects values through chained setters. build creates the
 * dialog, copies the values into its public fields and calls refreshDialog, which runs fillViews
 * on mRootView. fillViews turns the fields into texts, visibility, margins and click handlers, and
 * each button reports to the optional MessageDialogResultListener before dismissing. Setters on
 * the dialog only store values, so the screen changes only after another refreshDialog call.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.core.utils.ShapeUtils;

import app.ui.base.AlphaDialogWrapper;
import app.ui.util.DpUtil;

public class MessageDialog extends AlphaDialogWrapper {
    public String title;
    public String content;
    public String cancelText;
    public int iconRes;
    public String sureText;
    public boolean showCancel;
    public boolean richText;
    /**
     * Optional. When it is null, the buttons just dismiss the dialog.
     */
    public MessageDialogBuilder.MessageDialogResultListener resultListener;
    public View.OnClickListener contentClickListener;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_com_msg_item;
    }


    /**
     * Does nothing. All view work happens in fillViews.
     */
    @Override
    public void bindView(View view) {

    }

    public static class MessageDialogBuilder {
        public Context context;
        public String title = "";
        public String content = "";
        public String sureText = "";
        public MessageDialogResultListener resultListener;
        public String cancelText = "";
        /**
         * Defaults to false. Unless it is set, neither the back key nor taps outside or on the
         * backdrop views close the dialog.
         */
        public boolean outsideCancelable = false;
        public boolean richText;
        public boolean showCancel;
        public int iconRes;
        public View.OnClickListener contentClickListener;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle2(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setContent2(String content) {
            this.content = content;
            return this;
        }

        public MessageDialogBuilder setContentClickListener(View.OnClickListener listener) {
            this.contentClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public MessageDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public MessageDialogBuilder setOutsideCancelable(boolean cancelable) {
            this.outsideCancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public MessageDialogBuilder setResultListener(MessageDialogResultListener listener) {
            this.resultListener = listener;
            return this;
        }

        public MessageDialogBuilder setRichText(boolean richText) {
            this.richText = richText;
            return this;
        }

        public MessageDialogBuilder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        /**
         * setCancelable and setCanceledOnTouchOutside are first set to false and then overwritten
         * with outsideCancelable, so the builder value wins. refreshDialog runs last so that
         * fillViews renders every copied value.
         */
        public MessageDialog build() {
            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setTitle(title);
            messageDialog.setRichText(richText);
            messageDialog.setContent(content);
            messageDialog.setCancelText(cancelText);
            messageDialog.setCancelable(outsideCancelable);
            messageDialog.setCanceledOnTouchOutside(outsideCancelable);
            messageDialog.setSureText(sureText);
            messageDialog.setShowCancel(showCancel);
            messageDialog.setIconRes(iconRes);
            messageDialog.setResultListener(resultListener);
            messageDialog.setContentClickListaner(contentClickListener);
            refreshDialog(messageDialog);
            return messageDialog;
        }

        /**
         * onSure and onCancle each fire just before the matching button dismisses the dialog.
         */
        public interface MessageDialogResultListener {
            void onSure();

            void onCancle();
        }
    }

    public static void refreshDialog(MessageDialog dialog) {
        dialog.refresh();
    }

    /**
     * The callback runs first and dismiss second, so the listener is called while the dialog is
     * still showing.
     */
    private void onSureClick(View view) {
        if (resultListener != null) {
            resultListener.onSure();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if (resultListener != null) {
            resultListener.onCancle();
        }
        dismiss();
    }

    /**
     * Renders the current fields into the root view kept by the base class.
     */
    private void refresh() {
        fillViews(mRootView);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setResultListener(MessageDialogBuilder.MessageDialogResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setRichText(boolean richText) {
        this.richText = richText;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    /**
     * Renders the current fields into views under view. Title visibility and the content click
     * handler are set both ways, so running it again after the setters shows the new title and
     * listener state.
     */
    public void fillViews(View view) {

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tvCancel = view.findViewById(R.id.tv_cancle);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        View vCenter2 = view.findViewById(R.id.v_center2);
        View csyRoot = view.findViewById(R.id.csy_root);
        // Both buttons are restyled only when ShapeUtils requests it, and the numeric arguments
        // are passed through unchanged.
        if (ShapeUtils.INSTANCE.isNeedChange()) {
            ShapeUtils.INSTANCE.changeViewBackground(tvSure, 4, 22);
            ShapeUtils.INSTANCE.changeViewBackground(tvCancel, 6, 22);
            ShapeUtils.INSTANCE.changeTvColor(tvCancel, 1);
        }

        // A tap on the root view closes the dialog only while isCancelable() is true. build sets
        // cancelability from outsideCancelable.
        csyRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCancelable()) {
                    return;
                }
                dismiss();
            }
        });
        // GONE removes the cancel button from the layout rather than leaving an empty space.
        if (showCancel) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        // richText parses content as HTML. Plain mode shows the string literally.
        if (richText) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setText(content);
        }
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // An iconRes of zero or less keeps the icon INVISIBLE but holding its space, and sets the
        // title and content top margins to 10dp. A positive id shows the icon and sets both
        // margins to 30dp, converted to pixels by DpUtil.
        if (iconRes <= 0) {
            ivIcon.setVisibility(View.INVISIBLE);
            contentParams.topMargin = DpUtil.dp2px(mContext, 10.0F);
            titleParams.topMargin = DpUtil.dp2px(mContext, 10.0F);
        } else {
            ivIcon.setImageResource(iconRes);
            ivIcon.setVisibility(View.VISIBLE);
            contentParams.topMargin = DpUtil.dp2px(mContext, 30.0F);
            titleParams.topMargin = DpUtil.dp2px(mContext, 30.0F);
        }
        // Same check as on the root view: a tap here is ignored unless the dialog is cancelable.
        vCenter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCancelable()) {
                    return;
                }
                dismiss();
            }
        });
        // Setting the params back applies the edited margins.
        tvContent.setLayoutParams(contentParams);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        // With a listener, a tap on the content dismisses the dialog before forwarding the click.
        // With no listener, any earlier handler is removed.
        if (contentClickListener != null) {
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    contentClickListener.onClick(v);
                }
            });
        } else {
            tvContent.setOnClickListener(null);
        }
        // Empty or null labels fall back to fixed default texts.
        tvSure.setText(TextUtils.isEmpty(sureText) ? "确定" : sureText);
        tvCancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        // New handlers replace the earlier ones on each fillViews call.
        tvSure.setOnClickListener((View.OnClickListener)v -> {
            onSureClick(v);
        });
        tvCancel.setOnClickListener((View.OnClickListener)v ->{
            onCancelClick(v);
        });
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentClickListaner(View.OnClickListener contentClickListaner) {
        this.contentClickListener = contentClickListaner;
    }

}
