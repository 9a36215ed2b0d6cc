package com.app.mall.ui.adapter

import android.view.View

/**
 * "More" of the flash-sale module; like the other mall adapters it opens nothing.
 */
object SpikeModuleMoreClick : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
