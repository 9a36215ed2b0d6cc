/*
 * Shows a gift notice as a full-width strip pinned to the top of the window, built from JSON
 * passed in the fragment arguments. newInstance stores the JSON and shows the dialog at once.
 * onCreateView parses the JSON and fills the title and content. A tap anywhere on the strip calls
 * the listener's onSure and then dismisses the dialog.
 */
package com.bribevex.tomato.login.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.frame.core.utils.GsonUtils
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.TaoGiftNoticeBean

/**
 * The gift notice shown as a strip at the top of the screen, beside the full-screen
 * TaoGiftNoticeDialog; tapping it confirms.
 */
class TaoGiftNoticeTopDialog : DialogFragment() {

    interface ComDialogResultListener {
        fun onSure()
    }

    /**
     * This is held only in the field, not in the arguments.
     */
    private var comDialogResultListener: ComDialogResultListener? = null

    fun setComDialogResultListener(listener: ComDialogResultListener?) {
        comDialogResultListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_tao_gift_notice_top, container, false)
        // The JSON is read from the arguments, so the text can be rebuilt when the fragment is
        // recreated.
        val bean = GsonUtils.parseJSON(arguments?.getString(KEY_JSON), TaoGiftNoticeBean::class.java)
        // popTitle wins when present and title is the fallback. A bean that fails to parse leaves
        // both texts null.
        view.findViewById<TextView>(R.id.tv_top_title)?.text = bean?.popTitle ?: bean?.title
        view.findViewById<TextView>(R.id.tv_top_content)?.text = bean?.popContent ?: bean?.content
        view.setOnClickListener {
            // The listener runs before dismiss.
            comDialogResultListener?.onSure()
            dismiss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Size and gravity are set in onStart because the window exists only once the dialog is
        // created. The strip spans the width and wraps its content height at the top.
        dialog?.window?.let {
            it.setGravity(Gravity.TOP)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        private const val KEY_JSON = "json"

        /**
         * Creates the dialog for the notice given as JSON and shows it in the given manager.
         */
        fun newInstance(fm: FragmentManager, json: String): TaoGiftNoticeTopDialog {
            val dialog = TaoGiftNoticeTopDialog()
            // The arguments are set before show, so onCreateView can read them.
            dialog.arguments = Bundle().apply { putString(KEY_JSON, json) }
            dialog.show(fm, "TaoGiftNoticeTopDialog")
            return dialog
        }
    }
}
