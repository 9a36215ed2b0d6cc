/*
 * Offers two ways to complete a promotion authorization for a goods entity. The cancel button
 * opens the first promotion entry's mobile URL in WebViewActivity; the sure button opens the
 * WeChat mini program described by that entry. Builder collects the options, and build copies them
 * onto a new dialog and calls bindRootView. bindView is empty, so build is the only shown path
 * that wires the buttons. On each button the result listener is told first; then a missing entity
 * or an unusable entry produces a toast.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.common.constants.CommonHttpConst;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.PddWXInfo;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ToastUtil;
import com.frame.core.utils.WxHelper;

import app.ui.base.AlphaDialogWrapper;

public class PddAuthDialog extends AlphaDialogWrapper {


    public String cancelText;    //取消文本
    public String sureText;    //确认文本
    public String content;    //内容
    public String title;    //标题
    /**
     * Called from the button handlers before any navigation is attempted.
     */
    public Builder.ResultListener resultListener;    //接口
    public int iconSrc;    //图标
    public PddGoodsEntity goodsEntity;    //实体
    public boolean richText;
    public boolean showCancel;    //true显示   false不显示
    public View.OnClickListener contentClickListaner;    //点击事件

    public PddAuthDialog(Context context) {
        super(context);
    }

    /**
     * Wires the buttons on the wrapper's mRootView. Builder.build calls this, since bindView does
     * nothing here.
     */
    private void bindRootView() {
        bindButtons(mRootView);   //绑定事件

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pddauth_item;
    }

    //设置取消文本
    public void setCancelText(String cancleText) {
        this.cancelText = cancleText;
    }

    //设置确认文本
    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setShowCancel(boolean showCancle) {
        this.showCancel = showCancle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResultListener(Builder.ResultListener comDialogResultListener) {
        this.resultListener = comDialogResultListener;
    }

    public void setIconSrc(int ivSrc) {
        this.iconSrc = ivSrc;
    }

    public void setGoodsEntity(PddGoodsEntity pddGoodsEntity) {
        this.goodsEntity = pddGoodsEntity;
    }

    /**
     * Left empty; the click handlers are attached through bindRootView instead.
     */
    @Override
    public void bindView(View rootView) {

    }

    public void bindButtons(View rootView) {
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);

        View tvCancle = rootView.findViewById(R.id.tv_cancle);
        View tvSure = rootView.findViewById(R.id.tv_sure);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        //取消，备案，显示链接
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCancle fires first, whether or not the page can then be opened.
                if (resultListener != null) {
                    resultListener.onCancle();
                }
                // With no entity or context, only a toast is shown, and the dialog stays open.
                if (goodsEntity == null || mContext == null) {
                    ToastUtil.showShortToast(mContext, "授权失败，请更换授权方式");
                    return;
                } else {
                    try {
                        // Takes the first entry of the URL list. A null response, a null list or
                        // an empty list throws here, and the catch below turns that into a toast
                        // without dismissing.
                        PddGoodsEntity urlEntity = goodsEntity.getRp_promotion_url_generate_response().getUrl_list().get(0);
                        if (urlEntity == null || LocalStringUtils.isEmpty(urlEntity.getMobile_url())) {
                            ToastUtil.showShortToast(mContext, "授权失败，请更换授权方式");
                        } else {
                            WebViewActivity.Companion.create(mContext, "拼多多备案", urlEntity.getMobile_url(), 1);

                        }
                        // Runs after both the toast and the open branch, so the dialog closes
                        // whenever no exception was thrown.
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(mContext, "授权失败，请更换授权方式");
                        return;

                    }

                }
            }
        });
        //确认，备案，没有网页
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null) {
                    // onSure fires first, before the entity is checked.
                    resultListener.onSure();
                }
                if (goodsEntity == null || mContext == null) {
                    ToastUtil.showShortToast(mContext, "授权失败，请更换授权方式");
                } else {
                    try {
                        // Uses the same first-entry path as the cancel button but reads its
                        // mini-program info, with the same exception handling.
                        PddWXInfo wxInfo = goodsEntity.getRp_promotion_url_generate_response().getUrl_list().get(0).getWe_app_info();
                        if (wxInfo == null || LocalStringUtils.isEmpty(wxInfo.getUser_name())) {
                            ToastUtil.showShortToast(mContext, "授权失败，请更换授权方式");
                        } else {
                            // Opens the mini program by its user name and page path, with the app
                            // id taken from CommonHttpConst.
                            WxHelper.getInstance().openWxMinPro(mContext, wxInfo.getUser_name(), wxInfo.getPage_path(), CommonHttpConst.Companion.getWeiXinAppID());

                        }
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(mContext, "授权失败，请更换授权方式");
                    }

                }
            }
        });
        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Chainable setters fill public fields, and build copies them onto a new PddAuthDialog.
     * Strings default to empty and outCancelable to false.
     */
    public static class Builder {
        public Context context;
        public String title = "";
        public String content = "";
        public String sureText = "";
        public String cancelText = "";
        public boolean outCancelable = false;
        public ResultListener resultListener;
        public int iconSrc;
        public PddGoodsEntity goodsEntity;    //实体

        public boolean showCancel;
        public View.OnClickListener contentClickListener;

        public Builder setContentClickListener(View.OnClickListener contentClickListaner) {

            this.contentClickListener = contentClickListaner;
            return this;
        }

        public Builder setRichText(boolean richText) {
            this.richText = richText;

            return this;
        }

        public boolean richText;

        public Builder setIconSrc(int ivSrc) {
            this.iconSrc = ivSrc;
            return this;
        }

        public Builder setCancelText(String cancleText) {
            this.cancelText = cancleText;
            return this;
        }

        public Builder setShowCancel(boolean showCancle) {
            this.showCancel = showCancle;
            return this;
        }

        public Builder setOutCancelable(boolean outCancleAble) {
            this.outCancelable = outCancleAble;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setResultListener(ResultListener comDialogResultListener) {
            this.resultListener = comDialogResultListener;
            return this;
        }

        public Builder setGoodsEntity(PddGoodsEntity pddGoodsEntity) {
            this.goodsEntity = pddGoodsEntity;

            return this;
        }

        public PddAuthDialog build() {


            PddAuthDialog commonUiDialog = new PddAuthDialog(context);
            // These two calls are overridden further down by outCancelable. With the default
            // false, neither the back key nor an outside touch closes the dialog.
            commonUiDialog.setCancelable(false);
            commonUiDialog.setCanceledOnTouchOutside(false);

            commonUiDialog.setTitle(title);
            commonUiDialog.setRichText(richText);
            commonUiDialog.setContent(content);
            commonUiDialog.setCancelText(cancelText);
            commonUiDialog.setCancelable(outCancelable);
            commonUiDialog.setCanceledOnTouchOutside(outCancelable);
            commonUiDialog.setSureText(sureText);
            commonUiDialog.setShowCancel(showCancel);
            commonUiDialog.setIconSrc(iconSrc);
            commonUiDialog.setGoodsEntity(goodsEntity);
            commonUiDialog.setResultListener(resultListener);
            commonUiDialog.setContentClickListaner(contentClickListener);
            // Called last, after the setters. The click handlers read goodsEntity and
            // resultListener only when clicked, so later setter calls on the dialog still take
            // effect.
            commonUiDialog.bindRootView();
            return commonUiDialog;
        }

        /**
         * One callback per button, both called before that button tries to navigate.
         */
        public interface ResultListener {
            void onCancle();

            void onSure();
        }
    }

    public void setContentClickListaner(View.OnClickListener contentClickListaner) {

        this.contentClickListaner = contentClickListaner;
    }

    public void setRichText(boolean richText) {
        this.richText = richText;
    }

}
