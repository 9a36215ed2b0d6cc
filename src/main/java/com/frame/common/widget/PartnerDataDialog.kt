/*
 * Dialog that inflates dialog_partner_data at the given width and height and closes itself when
 * cl_layout is tapped. It has no other actions and returns no result.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View

import com.frame.common.R

import app.ui.base.AlphaDialogWrapper
import kotlinx.android.synthetic.main.dialog_partner_data.view.*

class PartnerDataDialog(val context: Context?,width:Int,height:Int) : AlphaDialogWrapper(context,width,height) {
    override fun getLayoutRes(): Int = R.layout.dialog_partner_data

    override fun bindView(v: View?) {
        v?.cl_layout?.setOnClickListener {
            dismiss()
        }
    }
}
