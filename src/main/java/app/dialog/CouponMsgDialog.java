/*
 * Shows a message dialog that the back key and outside taps cannot cancel, with an optional icon,
 * a title, plain or HTML content, a confirm button and an optional cancel button. Callers fill
 * CouponDialogBuilder through chained setters and call build. build creates the dialog, copies
 * every builder value into the dialog's public fields, and then runs fillViews on mRootView
 * through refreshDialog and refresh. fillViews turns those fields into texts, visibility, margins
 * and click handlers, and each button reports to the optional CouponDialogResultListener before
 * dismissing. Values changed after build reach the screen only when fillViews runs again.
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

public class CouponMsgDialog extends AlphaDialogWrapper {
    /**
     * These public fields are the state that fillViews renders, and build sets every one of them.
     */
    public String title;
    public String content;
    public String cancelText;
    public int iconRes;
    public String sureText;
    public boolean showCancel;
    public boolean richText;
    /**
     * Optional. When it is null, the buttons only dismiss the dialog.
     */
    public CouponMsgDialog.CouponDialogBuilder.CouponDialogResultListener resultListener;
    /**
     * When set, a tap on the content dismisses the dialog first and then passes the tapped view to
     * this listener.
     */
    public View.OnClickListener contentClickListener;

    public CouponMsgDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_com_coupon_msg_item;
    }


    /**
     * Does nothing. All view work happens in fillViews, which build reaches through refreshDialog.
     */
    @Override
    public void bindView(View view) {

    }

    /**
     * Collects values with defaults. The strings start empty rather than null, so fillViews hides
     * the title and uses the default button labels, and an iconRes of 0 means no icon.
     */
    public static class CouponDialogBuilder {
        public Context context;
        public String title = "";
        public String content = "";
        public String sureText = "";
        public CouponDialogResultListener resultListener;
        public String cancelText = "";
        public boolean richText;
        public boolean showCancel;
        public int iconRes;
        public View.OnClickListener contentClickListener;

        public CouponDialogBuilder(Context context) {
            this.context = context;
        }

        public CouponDialogBuilder setTitle3(String title) {
            this.title = title;
            return this;
        }

        public CouponDialogBuilder setContent3(String content) {
            this.content = content;
            return this;
        }

        public CouponDialogBuilder setContentClickListener(View.OnClickListener listener) {
            this.contentClickListener = listener;
            return this;
        }

        public CouponDialogBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public CouponDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }


        public CouponDialogBuilder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public CouponDialogBuilder setResultListener(CouponDialogResultListener listener) {
            this.resultListener = listener;
            return this;
        }

        public CouponDialogBuilder setRichText(boolean richText) {
            this.richText = richText;
            return this;
        }

        public CouponDialogBuilder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        /**
         * The dialog is made non-cancelable before the values are copied. refreshDialog comes
         * last, so fillViews sees every copied value.
         */
        public CouponMsgDialog build() {
            CouponMsgDialog messageDialog = new CouponMsgDialog(context);
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setTitle(title);
            messageDialog.setRichText(richText);
            messageDialog.setContent(content);
            messageDialog.setCancelText(cancelText);

            messageDialog.setSureText(sureText);
            messageDialog.setShowCancel(showCancel);
            messageDialog.setIconRes(iconRes);
            messageDialog.setResultListener(resultListener);
            messageDialog.setContentClickListaner(contentClickListener);
            refreshDialog(messageDialog);
            return messageDialog;
        }

        /**
         * onSure fires for the confirm button and onCancle for the cancel button, each just before
         * the dialog dismisses itself.
         */
        public interface CouponDialogResultListener {
            void onSure();

            void onCancle();
        }
    }

    /**
     * Public static route from build into the private refresh.
     */
    public static void refreshDialog(CouponMsgDialog dialog) {
        dialog.refresh();
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing.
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
     * Renders the current fields into the root view held by the base class.
     */
    private void refresh() {
        fillViews(mRootView);
    }

    /**
     * Dialog setters only store values, and refreshDialog must run to show them on an already
     * built dialog.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setResultListener(CouponMsgDialog.CouponDialogBuilder.CouponDialogResultListener resultListener) {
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
     * Looks up every child by id under view, so view must contain each id used here.
     */
    public void fillViews(View view) {

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tvCancel = view.findViewById(R.id.tv_cancle);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        // The confirm button is restyled only when ShapeUtils asks for it, and the numeric
        // arguments are passed as they stand.
        if (ShapeUtils.INSTANCE.isNeedChange()) {
            ShapeUtils.INSTANCE.changeViewBackground(tvSure, 4, 10);
        }

        // GONE rather than INVISIBLE, so a hidden cancel button takes no space in the layout.
        if (showCancel) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        // With richText on, content is parsed as HTML and its tags become styling. Otherwise the
        // string is shown literally.
        if (richText) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setText(content);
        }
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // An iconRes of zero or less means no icon: the icon goes INVISIBLE but keeps its space,
        // and title and content get a 10dp top margin. A positive id shows the icon and uses 30dp.
        // For example, setIconRes(0) gives 10dp, and a drawable id gives 30dp.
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
        // The edited params objects are set back so the new margins take effect.
        tvContent.setLayoutParams(contentParams);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setText(title);
        // An empty or null title removes the title view from the layout.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        // Dismiss runs before the click is forwarded to the caller's listener.
        if (contentClickListener != null) {
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    contentClickListener.onClick(view);
                }
            });
        }
        // Empty or null labels fall back to fixed default texts.
        tvSure.setText(TextUtils.isEmpty(sureText) ? "确定" : sureText);
        tvCancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        // Each button goes through onSureClick or onCancelClick, which notify resultListener and
        // then dismiss.
        tvSure.setOnClickListener((View.OnClickListener) v -> {
            onSureClick(v);
        });
        tvCancel.setOnClickListener((View.OnClickListener) v -> {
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
