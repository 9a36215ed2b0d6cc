/*
 * Shows a non-cancelable prompt asking the user to bind an account, styled for one of two binding
 * kinds. bindView looks up the views once the layout from getLayoutRes is inflated. setData then
 * fills those views and wires the two buttons, so it only has an effect after bindView has run;
 * before that every view field is null and each safe call is skipped. The caller learns the
 * outcome through comDialogResultListener.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.frame.common.R

import app.ui.base.AlphaDialogWrapper

class BindRemindDialog(
    val context: Context?,
    width: Int,
    height: Int
) :
    AlphaDialogWrapper(context, width, height) {

    /**
     * Read when a button is clicked, not when setData runs, so it can be assigned before or after
     * setData; when it is null, a click only dismisses the dialog.
     */
    var comDialogResultListener: ComDialogResultListener? = null

    private var tvContent: TextView? = null
    private var ivBindLogo: ImageView? = null
    private var ivBind: ImageView? = null
    private var llBind: LinearLayout? = null
    private var tvSure: TextView? = null
    private var tvRemind: TextView? = null
    private var ivClose: ImageView? = null

    /**
     * The back key and outside touches are both disabled, so the dialog closes only through the
     * two click handlers set in setData.
     */
    override fun bindView(v: View?) {
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        mDialog.setDimEnabled(false)
        ivBind = v?.findViewById(R.id.iv_bind)
        tvContent = v?.findViewById(R.id.tv_content)
        llBind = v?.findViewById(R.id.ll_bind)
        tvSure = v?.findViewById(R.id.tvSure)
        tvRemind = v?.findViewById(R.id.tv_remind)
        ivBindLogo = v?.findViewById(R.id.iv_bind_logo)
        ivClose = v?.findViewById(R.id.iv_close)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bind_remind
    }

    /**
     * A type of 0 picks the WeChat icon, logo, colors and hint; every other value, negatives
     * included, picks the mobile-number set. Calling it again restyles the views and replaces both
     * click handlers.
     */
    fun setData(type: Int, remind: String?, sure: String?) {
        //初始化ui
        when (type) {
            0 -> {
                //微信
                ivBind?.setImageResource(R.drawable.icon_bind_remind_wx)
                ivBindLogo?.setImageResource(R.drawable.icon_bind_wx_logo)
                tvContent?.text = remind
                tvRemind?.text = "点击下方按钮绑定您的微信"
                tvContent?.setTextColor(ContextCompat.getColor(mContext, R.color.c_76d23f))
                llBind?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_agree_76d23f))
                tvSure?.text = sure
            }
            else -> {
                //手机号
                ivBind?.setImageResource(R.drawable.icon_bind_remind_mobile)
                ivBindLogo?.setImageResource(R.drawable.icon_bind_mobile_logo)
                tvContent?.text = remind
                tvRemind?.text = "点击下方按钮绑定您的手机号"
                tvContent?.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
                llBind?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_agree))
                tvSure?.text = sure
            }
        }
        llBind?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                comDialogResultListener?.onSure()
                dismiss()
            }
        })
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                comDialogResultListener?.onCancel()
                dismiss()
            }
        })
    }

    interface ComDialogResultListener {
        fun onCancel()

        fun onSure()
    }
}
