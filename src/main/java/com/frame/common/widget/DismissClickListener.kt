/*
 * Click listener that only dismisses the dialog passed to it and ignores which view was clicked.
 */
package com.frame.common.widget

import android.app.Dialog
import android.view.View

class DismissClickListener(dialog: Dialog) : View.OnClickListener {
    private val dialog: Dialog

    init {
        this.dialog = dialog
    }

    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
