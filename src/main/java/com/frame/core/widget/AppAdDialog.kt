/*
 * Shows a centered ad popup that the user cannot dismiss by back press or outside touch, built
 * from a serialized AppDialogConfigEntity. newInstance stores the config in the arguments and
 * keeps the FragmentManager, and showNow uses that manager to show the dialog. onCreateDialog sets
 * up the window and then calls initView, which either loads the config's link into an embedded web
 * view (type 100) or loads an image and handles taps on it. Closing and content taps are reported
 * through AdDialogDealListener, which should be set before showing because null listener calls are
 * silently skipped.
 */
package com.frame.core.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.torrelix.android.web.SuperWebX5
import com.torrelix.android.web.client.DefaultWebClient
import com.frame.core.R
import com.frame.core.base.BaseAppDialog
import com.frame.core.entity.AppDialogConfigEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.google.gson.Gson

class AppAdDialog
    : BaseAppDialog()  {

    // Set only by newInstance; if it is null, showNow does nothing.
    var fragmentMag: FragmentManager? = null
    private var entity: AppDialogConfigEntity? = null
    private var adDealListner: AdDialogDealListener? = null

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // The safe cast yields null when the "bean" argument is missing or of another type, which
        // sends control to the image branch.
        entity = arguments?.getSerializable("bean") as? AppDialogConfigEntity
        if (entity != null && entity?.type == 100) {
            dialog.findViewById<FrameLayout>(R.id.nest_view).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.llyWeb).visibility = View.VISIBLE
            SuperWebX5.with(this)
                    //传入SuperWebX5的父控件
                    .setSuperWebParent(dialog.findViewById(R.id.llyWeb), LinearLayout.LayoutParams(-1, -1))
                    //使用默认进度条
                    .useDefaultIndicator().setNotifyIcon(R.mipmap.download)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownScheme()//设置拦截非法链接
                    .openParallelDownload()//打开并行下载
                    .createSuperWeb()
                    .ready()
                    .go(ConstUrlHelper.getFinalUrl(entity?.link, null, ""))
            // The dialog is not cancelable, so this close button is the only way out: it notifies
            // the listener first, then dismisses.
            dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
                adDealListner?.onCancle()
                dialog.dismiss()
            }
        } else {
            // The image stays invisible until the load callback has sized its container, and the
            // close button is made visible in that same callback.
            dialog.findViewById<ImageView>(R.id.img).visibility = View.INVISIBLE
            // Falls back to popImg when img is null or empty.
            val imgUrl = if (entity?.img.isNullOrEmpty()) entity?.popImg else entity?.img
            GlideImageUtil.loadFitWidthImageWithCallback(
                context, imgUrl, 0, dialog.findViewById<ImageView>(R.id.img)
            ) {
                val layoutParams = dialog.findViewById<FrameLayout>(R.id.nest_view).layoutParams
                // The container is capped at screen height minus 100dp. For example, with a 2000px
                // screen and 100dp = 300px, the cap is 1700, so an image height of 2400 is clamped
                // to 1700 while 1200 keeps WRAP_CONTENT.
                val maxHeight = DisplayUtils.getScreenHeight(context) - DisplayUtils.dpToPx(100)
                if (it[1] > maxHeight) {
                    layoutParams.height = maxHeight
                } else {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
                dialog.findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
                dialog.findViewById<ImageView>(R.id.imgClose).visibility = View.VISIBLE
                // Assigning layoutParams back applies the changed height.
                dialog.findViewById<FrameLayout>(R.id.nest_view).layoutParams = layoutParams
            }
            dialog.findViewById<ImageView>(R.id.img).setOnClickListener {
                // The order source is recorded on every tap, before any routing.
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.pushMessageDialog)
                var data: ToActivityEntity? = null
                // Type 3 navigates straight to the route with the config id. The listener is not
                // called and the dialog stays open.
                if (entity?.type == 3) {
                    //百亿补贴
                    ARouter.getInstance()
                            .build("/mall/TenBillionListActivity")
                            .withString("id", entity?.id)
                            .navigation()
                } else {
                    // A null skipType leaves data null, but goToContent is still called with it.
                    if (entity?.skipType != null) {
                        // For skipType "2", the JSON comes from skipPlate, or from link when
                        // skipPlate is empty. For other types, non-empty content takes precedence
                        // and is wrapped in a new entity; otherwise the same JSON is parsed.
                        data = if ("2" == entity?.skipType) {
                            Gson().fromJson(
                                entity?.skipPlate.isNullOrEmpty().let { if (it) entity?.link else entity?.skipPlate },
                                ToActivityEntity::class.java
                            )
                        } else {
                            if (!TextUtils.isEmpty(entity?.content)) {
                                ToActivityEntity().apply {
                                    this.content = entity?.content ?: ""
                                }
                            } else {
                                Gson().fromJson(
                                    entity?.skipPlate.isNullOrEmpty().let { if (it) entity?.link else entity?.skipPlate },
                                    ToActivityEntity::class.java
                                )
                            }
                        }
                    }
                    // Here this is the dialog itself, so the listener decides whether to dismiss
                    // it.
                    adDealListner?.goToContent(data,this)
                }
            }
            dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
                adDealListner?.onCancle()
                dialog.dismiss()
            }
        }

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_app_ad)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Also marks the DialogFragment non-cancelable, matching the Dialog flags above.
        isCancelable = false
        val window = dialog.window!!
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Must run after setContentView, because initView looks up views in the inflated layout.
        initView(dialog)
        return dialog
    }

    // Returns this so it can be chained after newInstance and before showNow.
    fun setAdDealListner(adDealListner: AdDialogDealListener): AppAdDialog {
        this.adDealListner = adDealListner
        return this
    }

    interface AdDialogDealListener {
        fun onCancle()
        fun goToContent(data: ToActivityEntity?,dialog: AppAdDialog)
    }

    companion object {
        /**
         * The config travels in the arguments bundle, while the manager is kept only in a field.
         */
        fun newInstance(fragmentMag: FragmentManager, config: AppDialogConfigEntity): AppAdDialog {
            val appAdDialog = AppAdDialog()
            val bundle = Bundle()
            bundle.putSerializable("bean", config)
            appAdDialog.arguments = bundle
            appAdDialog.fragmentMag = fragmentMag
            return appAdDialog
        }

    }

    // Shows the dialog under the tag "adDialog".
    fun showNow() {
        fragmentMag?.let { show(it, "adDialog") }
    }

}
