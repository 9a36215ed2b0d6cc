package com.frame.common.widget

/**
 * Owner handed to the embedded H5 block's bridge runnables: outer is the hosting PartWebViewFragment.
 */
interface InitCallback {
    val outer: PartWebViewFragment
}
