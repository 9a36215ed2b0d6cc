/*
 * Serializable extra data of a push message, holding splash, coupon and notice fields;
 * noticePopContent is a JSON string decoded to UmPushDataExtraPopEntity on demand.
 */
package com.frame.common.entity

import com.frame.core.utils.GsonUtils
import java.io.Serializable

class UmPushDataExtraEntity : Serializable {
    var img: String? = null  /**开屏所需参数*/
    var text: String? = null
    var times: String? = null
    var type: String? = null
    var couponSkipType: String? = null  /** 优惠券跳转类型 */
    var content: String? = null


    var title: String? = null/** 公告所需字段 */
    var msg: String? = null
    var isNoticePop: String? = "2"

    var noticeType: String? = null /**公告类型 */

    var noticePopContent: String? = null /** 弹窗内容 */
    /**
     * Parsed again on every read with GsonUtils.parseJSON; nothing is cached, so the result
     * follows the current noticePopContent.
     */
    val noticePopContentBean: UmPushDataExtraPopEntity?
        get() = GsonUtils.parseJSON(noticePopContent,
                UmPushDataExtraPopEntity::class.java)

    var redType: String? = null

    //公告ID（接口获取）
    var noticeId: String? = null
    var skipPlate: Any? = null
    var pushTitle: String? = null
}
