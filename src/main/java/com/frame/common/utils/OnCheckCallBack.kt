package com.frame.common.utils

/**
 * Result of a platform authorization check: the authority checked, the link it gave and the share type.
 */
interface OnCheckCallBack {
    fun onSuccess(authority: String?, link: String?, shareType: Int)
    fun onError(authority: String?, link: String?, shareType: Int)
}
