package com.frame.common.utils

/**
 * Checks before a share or a platform page opens.
 */
class AppPermissionForShare {

    /** Whether the caller's own parameters are complete; onCheckParamFail runs when they are not. */
    interface OnCheckParam {
        fun onCheckParamSuccess(): Boolean
        fun onCheckParamFail()
    }
}
