/*
 * A full-screen, non-cancelable bottom dialog that shows two money amounts passed in as arguments.
 * The "id" amount is formatted into a plain text view at once, and the "id2" amount is rolled into
 * a RunningTextView after an intro animation. onCreateDialog builds the window and calls initView,
 * which plays a one-shot PAG animation. When that animation ends, its listener hides the animation
 * layer, shows the content layer, schedules the number roll 500 ms later and starts two looping
 * PAG views. initView also stores a closure that stops all three animations, and onDismiss runs
 * it.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.frame.common.R
import com.frame.common.constants.SharePlats
import com.frame.common.utils.getOrderExpand
import com.frame.core.base.BaseAppDialog
import com.frame.core.utils.LocalStringUtils

import java.util.Objects

import org.libpag.PAGFile
import org.libpag.PAGView

class OrderExpandSuccFragment : BaseAppDialog() {


    companion object {
        /**
         * Calls show with an empty tag before returning, so the caller gets a dialog that has
         * already been shown, and setOnSuccessClickListener on the result runs after that.
         */
        fun newInstance(manager: FragmentManager, before: String?, after: String?): OrderExpandSuccFragment {
            val fragment = OrderExpandSuccFragment()
            val bundle = Bundle()
            bundle.putString("id", before)
            bundle.putString("id2", after)
            fragment.arguments = bundle
            fragment.show(manager, "")
            return fragment
        }

    }

    private var onSuccessClickListener: OnSuccessClickListener? = null

    /**
     * Null until initView runs from onCreateDialog, so a dismiss before then stops nothing.
     */
    private var stopAnimations: (() -> Unit)? = null


    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        dialog.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        val tvMoneyNum: TextView = dialog.findViewById<TextView>(R.id.tv_money_num)
        // Passes the "id" argument through moneyFenToyuan, appends "元" and then applies
        // getOrderExpand to the whole string.
        tvMoneyNum.text = (LocalStringUtils.moneyFenToyuan(arguments?.getString("id")) + "元").getOrderExpand()

        // 数字滚动的格式：小数点保留，其余位用0占位
        val buffer = StringBuffer()
        // This builds the roll format mask from "id2": for "12.50" the buffer becomes "00.00". If
        // the view is missing or money is null, the buffer stays empty.
        val money = LocalStringUtils.moneyFenToyuan(arguments?.getString("id2"))
        dialog.findViewById<RunningTextView>(R.id.tv_money_num2)?.takeIf {
            money != null
        }?.apply {
            (0 until money.length).forEach {
                if (money[it] == '.') {
                    buffer.append(".")
                } else {
                    buffer.append("0")
                }
            }

        }
        val flLayout = dialog.findViewById<FrameLayout>(R.id.flLayout)
        val flLayout6 = dialog.findViewById<FrameLayout>(R.id.flLayout6)
        val flLayout5 = dialog.findViewById<FrameLayout>(R.id.flLayout5)
        val clLayout3 = dialog.findViewById<ConstraintLayout>(R.id.cl_layout3)


        // All three views are created up front so the stopAnimations closure can capture them,
        // even though the second and third are attached only after the first animation ends.
        val pagView: PAGView = PAGView(requireContext())
        val pagView2: PAGView = PAGView(requireContext())
        val pagView3: PAGView = PAGView(requireContext())

        pagView.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        flLayout?.addView(pagView)

        pagView.setComposition(PAGFile.Load(requireContext().assets,"order_expand_2.pag"))
        // A repeat count of 1 plays the intro once so onAnimationEnd fires, while the later views
        // use 0 to loop.
        pagView.setRepeatCount(1)
        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(p0: PAGView?) {
                // The animation layer and the content layer are swapped, so only one of them is
                // visible at a time.
                flLayout?.visibility = View.VISIBLE
                clLayout3?.visibility = View.GONE
            }

            override fun onAnimationEnd(p0: PAGView?) {
                flLayout?.visibility = View.GONE
                clLayout3?.visibility = View.VISIBLE
                // The view is looked up again inside the delayed task. A money value that does not
                // parse becomes 0.0, while "12.50" rolls to 12.5.
                Handler(Looper.getMainLooper()).postDelayed({
                    dialog.findViewById<RunningTextView>(R.id.tv_money_num2)?.setFormat(buffer.toString())
                    dialog.findViewById<RunningTextView>(R.id.tv_money_num2)?.playNumber(money?.toDoubleOrNull()?:0.0, 1)
                }, 500)



                pagView2.layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                flLayout5?.addView(pagView2)
                pagView2.setComposition(PAGFile.Load(requireContext().assets,"btn_bmp.pag"))
                pagView2.setRepeatCount(0)
                pagView2.play()


                pagView3.layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                flLayout6?.addView(pagView3)
                pagView3.setComposition(PAGFile.Load(requireContext().assets,"order_expand_1.pag"))
                pagView3.setRepeatCount(0)
                pagView3.play()
            }

            override fun onAnimationRepeat(p0: PAGView?) {
            }


            override fun onAnimationUpdate(p0: PAGView?) {
            }

            override fun onAnimationCancel(p0: PAGView?) {

            }
        })


        pagView.play()


        // flLayout5 hosts the looping button animation, and tapping it closes the dialog the same
        // way as ivClose.
        flLayout5?.setOnClickListener {
            dismiss()
        }

        stopAnimations = {
            pagView.stop()
            pagView2.stop()
            pagView3.stop()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // initView must run after setContentView because it finds every view through this dialog.
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        //去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_layout_order_expand_fragment)

        //按下物理返回键的时候会调用
        dialog.setCancelable(false)
        //点击外部的时候会调用
        dialog.setCanceledOnTouchOutside(false)
        // 获取dialog所在的窗体
        val dialogWindow = dialog.window!!
        Objects.requireNonNull(dialogWindow)
        //获取window的参数的值
        val wlp = dialogWindow.attributes
        // 0.8 dims most of the content behind the dialog, and MATCH_PARENT width and height make
        // the window fill the screen.
        wlp.dimAmount = 0.8f
        //设置dialog的位置在底部
        wlp.gravity = Gravity.BOTTOM
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        initView(dialog)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops all three PAG views so the looping ones do not keep playing after the dialog is
        // gone.
        stopAnimations?.invoke()
    }


    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?): OrderExpandSuccFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }


    /**
     * The callback receives a SharePlats value and is stored through setOnSuccessClickListener,
     * which returns this for chaining.
     */
    interface OnSuccessClickListener {
        fun OnClick(type: SharePlats)
    }
}
