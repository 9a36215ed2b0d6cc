/*
 * Runnable that asks the hosting activity for location permission, passing the fragment, but only
 * when that activity is a BaseAppActivity.
 */
package com.frame.common.widget

import com.frame.common.base.BaseAppActivity

class GetAppLocalRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        if (outer.outer.activity is BaseAppActivity<*>) {
            (outer.outer.activity as? BaseAppActivity<*>)?.requestLocationPremission(outer.outer)
        }
    }
}
