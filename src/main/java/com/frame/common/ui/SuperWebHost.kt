package com.frame.common.ui

import com.torrelix.android.web.SuperWebX5

/**
 * A screen or view that hosts an H5 page; NativeCallH5Listener sends its replies to this page.
 */
interface SuperWebHost {
    val mSuperWebX5: SuperWebX5?
}
