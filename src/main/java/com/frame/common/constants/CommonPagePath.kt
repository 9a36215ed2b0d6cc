package com.frame.common.constants

/**
 * Routes of pages that several modules open.
 */
object CommonPagePath {
    /** The shake-coupon (抖券) list. */
    const val TO_SAHKE_COUPON_PATH = "/mall/ShakeCouponActivity"
}
