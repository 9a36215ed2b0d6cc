/*
 * Plain mutable holder for one gift-notice record: ids, popup title, content and backdrop image,
 * validity and time strings, counters and relation flags. Every field defaults to zero or null, so
 * any value never assigned reads as that default.
 */
package com.bribevex.tomato.login.bean

class TaoGiftNoticeBean {
    var num = 0
    var id: String? = null
    var userId: String? = null
    var sysUserId: String? = null
    var popContent: String? = null
    var popTitle: String? = null
    var popBackdrop: String? = null
    var validityMinute: String? = null
    var newValidityMinute: String? = null
    /**
     * Stored as a plain Int, so any value outside the codes listed here is kept without complaint.
     */
    var status = 0//0未发送1发送2删除
    var isPop = 0//0不展示1展示 checkbox
    var newNum = 0
    var title: String? = null
    var content: String? = null
    var pddRelation = 0
    var taoBaoRelation = 0
    var nickName: String? = null
    var createTime: String? = null
    var endTime: String? = null
    var beginTime: String? = null
}
