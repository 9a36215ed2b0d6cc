/*
 * Shows a centered, non-cancelable dialog with a push image and a close button, and turns a tap on
 * the image into a ToActivityEntity for navigation. Callers use newInstance, which puts the entity
 * in the arguments and keeps the FragmentManager in a field, then setAdDealListner, then showNow.
 * onCreateDialog builds the window and calls initView, which reads the entity back from the
 * arguments. initView loads the image and resizes the scroll container once the load callback
 * reports its size.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager

import com.frame.common.R
import com.frame.common.entity.UmPushDataExtraEntity
import com.frame.common.entity.UmPushDataExtraPopEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseAppDialog
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

class AppAdPushDialog : BaseAppDialog() {
    private var entity: UmPushDataExtraEntity? = null
    private var adDealListner: AdDialogDealListener? = null
    /**
     * Held only in this field and not in the arguments, so showNow does nothing while it is null.
     */
    var fragmentMag: FragmentManager? = null
    companion object {
        fun newInstance(
                manager: FragmentManager,
                entity: UmPushDataExtraEntity
        ): AppAdPushDialog {
            val fragment = AppAdPushDialog()
            val bundle = Bundle()
            bundle.putSerializable("bean", entity)
            fragment.arguments = bundle
            fragment.fragmentMag = manager
            return fragment
        }
    }

    /**
     * A String is parsed as JSON directly; any other value is first serialized with Gson, so a map
     * with matching keys parses the same way. The listener call and the dismiss still happen when
     * parsing yields null or parent is empty.
     */
    private fun goToApp(data: Any?,dialog: AppAdPushDialog) {
        var toActivityEntity: ToActivityEntity?=null
        if(data is String) {
            toActivityEntity =
                GsonUtils.parseJSON<ToActivityEntity>(data, ToActivityEntity::class.java)
        }else{
            val gson = Gson();
            toActivityEntity =
                GsonUtils.parseJSON<ToActivityEntity>(gson.toJson(data), ToActivityEntity::class.java)
        }
        toActivityEntity?.let {
            if(!it.parent.isNullOrEmpty()) {
                // Drop a numeric suffix after "." when it is not positive (e.g. "12.0" -> "12")
                if (!it.android.isNullOrEmpty()) {
                    if (it.android?.contains(".") == true) {
                        val suffix = it.android?.split(".")?.get(1)
                        // The elvis operator binds tighter than <=, so a suffix that is not a
                        // number counts as 0. For example, "7.00" gives suffix "00", which is 0
                        // and becomes "7", while "7.5" is kept.
                        if (LocalStringUtils.isDigistOnly(suffix)&&suffix?.toIntOrNull()?:0 <= 0) {
                            it.android = it.android?.split(".")?.get(0)
                        }
                    }
                }
                // The id gets the same suffix rule as android, and only the part after the first
                // "." is checked.
                if (it.id?.contains(".") == true) {
                    val suffix = it.id?.split(".")?.get(1);
                    if (LocalStringUtils.isDigistOnly(suffix)&&suffix?.toIntOrNull()?:0 <= 0) {
                        it.id = it.id?.split(".")?.get(0);
                    }
                }
                ToActivityUtils.toActivity(requireActivity(), it)
            }
        }
        // Called even when no navigation happened, so the listener must accept a null entity.
        adDealListner?.goToContent(toActivityEntity,dialog)
        dismiss()
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // Read from the arguments on every creation, so the entity survives when the fragment is
        // recreated from its Bundle.
        entity = arguments?.getSerializable("bean") as? UmPushDataExtraEntity
        val img:ImageView = dialog.findViewById(R.id.img)
        val noticePopContentBean:UmPushDataExtraPopEntity? = entity?.noticePopContentBean;
        // Made visible with the close button only in the load callback, so nothing is tappable
        // until an image arrives.
        img.visibility = View.INVISIBLE;
        // img is used, and backImg only when img is null or empty.
        GlideImageUtil.loadFitWidthImageWithCallback(getContext(),if (noticePopContentBean?.img.isNullOrEmpty()) noticePopContentBean?.backImg else noticePopContentBean?.img , 0, dialog.findViewById(R.id.img), object : Consumer<Array<Int>> {
            override fun accept(t: Array<Int>) {
                val mLayoutParams: ViewGroup.LayoutParams = dialog.findViewById<NestedScrollView>(R.id.nest_view).layoutParams;
                // The second value of the callback array is compared as the height. With a 2000px
                // screen and 300px for 100dp, the cap is 1700, so an 1800px image makes the view
                // 1700 tall and scrollable.
                val maxHeight = DisplayUtils.getScreenHeight(context) -
                        DisplayUtils.dpToPx(100)
                if (t[1] > maxHeight) {
                    mLayoutParams.height = maxHeight
                } else {
                    mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                dialog.findViewById<ImageView>(R.id.img).visibility = View.VISIBLE;
                dialog.findViewById<ImageView>(R.id.imgClose).visibility = View.VISIBLE;
                // Reassigning the params makes the view lay itself out again with the new height.
                dialog.findViewById<NestedScrollView>(R.id.nest_view).layoutParams = mLayoutParams
            }
        })
        dialog.findViewById<ImageView>(R.id.img).setOnClickListener {
            goToApp(entity?.skipPlate,this)
        }
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The dialog is dismissed directly, and goToApp is not involved.
            adDealListner?.onCancle()
            dialog.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view=R.layout.dialog_app_push_ad;
        dialog.setContentView(view)
        // Both the Dialog and the fragment are non-cancelable, so back and outside touches do
        // nothing and only the two click handlers close it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        setCancelable(false);
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Must run after setContentView so that findViewById resolves the layout views.
        initView(dialog);
        return dialog
    }

    interface AdDialogDealListener {
        fun goToContent(data: ToActivityEntity?,dialog: AppAdPushDialog)
        fun onCancle()
    }

    /**
     * Returns this so the call chains between newInstance and showNow.
     */
    fun setAdDealListner(listner: AdDialogDealListener): AppAdPushDialog {
        this.adDealListner = listner;
        return this;
    }

    fun showNow() {
        fragmentMag?.let { this.show(it, "adDialog") };
    }
}
