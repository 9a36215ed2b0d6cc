/*
 * Dialog with an update note, confirm and cancel actions, and a progress bar. The note and both
 * callbacks live in fields, so they can be set before the view exists; onViewCreated copies them
 * into the layout. setUpdaterText and updataProgress also write straight to the view when it
 * exists.
 */
package com.frame.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.frame.common.R

/**
 * New-version dialog: the changelog, "update" and "later"; during the download it shows the
 * progress.
 */
class UpdaterDialogFragment : DialogFragment() {
    private var updaterText: String? = null
    private var onSure: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_updater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvUpdaterText)?.text = updaterText
        // Confirm does not dismiss the dialog; the callback decides what follows.
        view.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener { onSure?.invoke() }
        view.findViewById<TextView>(R.id.tv_cancel)?.let {
            // Cancel is hidden when the dialog is not cancelable.
            it.visibility = if (isCancelable) View.VISIBLE else View.GONE
            // With no cancel callback, a tap just dismisses; with one, only the callback runs and
            // dismissing is left to it.
            it.setOnClickListener { onCancel?.invoke() ?: dismiss() }
        }
    }

    // the window as wide as the note is measured, so that its last line is drawn too
    override fun onStart() {
        super.onStart()
        // Four fifths of the screen width, e.g. 1080 px gives 864; the height follows the content.
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setUpdaterText(text: String?) {
        updaterText = text
        view?.findViewById<TextView>(R.id.tvUpdaterText)?.text = text
    }

    fun setOnSureClickListener(listener: () -> Unit) {
        onSure = listener
    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        onCancel = listener
    }

    /**
     * Download progress in percent.
     */
    fun updataProgress(progress: Int) {
        // Progress sent before the view exists is dropped; the bar turns visible on the first
        // update.
        view?.findViewById<ProgressBar>(R.id.pbUpdater)?.let {
            it.visibility = View.VISIBLE
            it.progress = progress
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): UpdaterDialogFragment = UpdaterDialogFragment()
    }
}
