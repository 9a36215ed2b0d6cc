/*
 * Shows a confirm-and-cancel message dialog built on AlphaDialogWrapper, with an optional icon,
 * title, HTML content and a clickable content area. Builder collects the options, and its create()
 * copies them onto a new dialog through the setters and then calls bindDialog, which runs
 * bindViews on mRootView. bindViews copies the field values into the views at the moment it runs.
 * Sure and cancel clicks notify the ResultListener, if one is set, and then dismiss.
 */
package app.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.core.R;
import com.frame.core.utils.ShapeUtils;

import app.ui.base.AlphaDialogWrapper;
import app.ui.util.DpUtil;

public class CommonMsgDialog2  extends AlphaDialogWrapper {

    /**
     * Display state read by bindViews; being public, these can also be set directly before
     * binding.
     */
    public String title,content,sureText,cancelText;
    /**
     * richText makes bindViews parse content as HTML, and showCancel chooses between showing the
     * cancel button and removing it from the layout.
     */
    public boolean showCancel,richText;
    public Builder.ResultListener resultListener;
    /**
     * Zero or negative means no icon, which also gives smaller top margins.
     */
    public int iconResId;
    public View.OnClickListener contentClickListener;


    public CommonMsgDialog2(Context context) {
        super(context);
    }
    /**
     * Binds the layout on the dialog's root view; create() calls this only after copying every
     * option, so the views show those values.
     */
    public static void bindDialog(CommonMsgDialog2 dialog) {
        dialog.bindRootView();
    }
    private void bindRootView() {
        bindViews(mRootView);
    }


    /**
     * Left empty; the views are filled by bindViews, which create() triggers.
     */
    @Override
    public void bindView(View v) {

    }
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_cor_msg_item;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelText(String cancleText) {
        this.cancelText = cancleText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setResultListener(Builder.ResultListener comDialogResultListener) {
        resultListener = comDialogResultListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowCancel(boolean showCancle) {
        this.showCancel = showCancle;
    }

    public void setRichText(boolean richText) {
        this.richText = richText;
    }

    public void setIconResId(int ivSrc) {
        this.iconResId = ivSrc;
    }

    public void setContentClickListaner(View.OnClickListener contentClickListaner) {
        this.contentClickListener = contentClickListaner;
    }

    public void bindViews(View v) {
        TextView tvTitle = v.findViewById(R.id.tv_title);
        TextView tvContent = v.findViewById(R.id.tv_content);
        TextView tvSure = v.findViewById(R.id.tv_sure);
        TextView tvCancel = v.findViewById(R.id.tv_cancle);
        ImageView ivIcon = v.findViewById(R.id.iv_icon);
        // When ShapeUtils.isNeedChange() is true, both button backgrounds and the cancel text
        // colour are restyled before any text is set.
        if (ShapeUtils.INSTANCE.isNeedChange()) {
            ShapeUtils.INSTANCE.changeViewBackground(tvSure,4,22);
            ShapeUtils.INSTANCE.changeViewBackground(tvCancel,6,22);
            ShapeUtils.INSTANCE.changeTvColor(tvCancel,1);
        }
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // With richText, content goes through Html.fromHtml so markup such as <b> is rendered;
        // otherwise the text is shown as it stands.
        if (richText) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setText(content);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // Margins follow the icon: with no icon it is made INVISIBLE, which still keeps its space,
        // and title and content get 10dp top margins; with an icon both get 30dp.
        if (iconResId <= 0) {
            ivIcon.setVisibility(View.INVISIBLE);
            layoutParams.topMargin = DpUtil.dp2px(mContext, 10);
            titleParams.topMargin = DpUtil.dp2px(mContext, 10);
        } else {
            ivIcon.setImageResource(iconResId);
            ivIcon.setVisibility(View.VISIBLE);
            layoutParams.topMargin = DpUtil.dp2px(mContext, 30);
            titleParams.topMargin = DpUtil.dp2px(mContext, 30);
        }
        tvContent.setLayoutParams(layoutParams);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setText(title);
        // A null or empty title removes the title row entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        if (contentClickListener != null) {
            // A content tap dismisses the dialog before forwarding to the listener; with no
            // listener, no click handler is attached.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    contentClickListener.onClick(v);
                }
            });
        }
        // Null or empty button texts fall back to the built-in Chinese labels, so Builder's
        // empty-string defaults produce those labels.
        tvSure.setText(TextUtils.isEmpty(sureText) ? "确定" : sureText);
        tvCancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        tvSure.setOnClickListener(view -> onSureClick(view));
        tvCancel.setOnClickListener(view -> onCancelClick(view));
    }


    /**
     * The listener is called first, and the dialog is dismissed whether or not a listener is set.
     */
    private void onSureClick(View v) {
        if (resultListener != null) {
            resultListener.onSure();
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        if (resultListener != null) {
            resultListener.onCancle();
        }
        dismiss();
    }

    /**
     * Collects options through chainable setters. Strings default to empty rather than null, so an
     * unset title is hidden and unset button texts use the built-in labels.
     */
    public static class Builder {
        public Context context;
        public String title = "";
        public String content = "";
        public String sureText = "";
        public String cancelText = "";
        public boolean showCancel;
        public boolean richText;
        public int iconResId;
        public ResultListener resultListener;
        public View.OnClickListener contentClickListener;
        /**
         * onSure and onCancle are called only from the two buttons, since create() makes the
         * dialog non-cancelable by back press or outside touch.
         */
        public interface ResultListener {
            void onSure();

            void onCancle();
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent5(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentClickListener(View.OnClickListener contentClickListener) {
            this.contentClickListener = contentClickListener;
            return this;
        }

        public Builder setIconResId(int ivSrc) {
            this.iconResId = ivSrc;
            return this;
        }

        public Builder setCancelText(String cancleText) {
            this.cancelText = cancleText;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setResultListener(ResultListener comDialogResultListener) {
            this.resultListener = comDialogResultListener;
            return this;
        }

        public Builder setRichText(boolean richText) {
            this.richText = richText;
            return this;
        }

        public Builder setShowCancel(boolean showCancle) {
            this.showCancel = showCancle;
            return this;
        }

        public Builder setTitle5(String title) {
            this.title = title;
            return this;
        }

        /**
         * Copies every option across and binds the views last so bindViews sees the final values;
         * binding before the setters would show empty text and only the default labels.
         */
        public CommonMsgDialog2 create() {
            CommonMsgDialog2 dialog = new CommonMsgDialog2(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(title);
            dialog.setRichText(richText);
            dialog.setContent(content);
            dialog.setCancelText(cancelText);
            dialog.setSureText(sureText);
            dialog.setShowCancel(showCancel);
            dialog.setIconResId(iconResId);
            dialog.setResultListener(resultListener);
            dialog.setContentClickListaner(contentClickListener);
            bindDialog(dialog);
            return dialog;
        }
    }


}
