/*
 * Shared click listener whose onClick does nothing for any view.
 */
package com.frame.common.widget

import android.view.View

object OrderDataClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
    }
}
