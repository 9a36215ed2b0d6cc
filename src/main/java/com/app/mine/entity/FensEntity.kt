/*
 * One fan row. Every value, counts and fen amounts included, is a nullable String, so readers must
 * parse each one and supply a default.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

/**
 * One invited friend (fan) with the counts and commissions (in fen) shown on the fans list.
 */
class FensEntity : Serializable {
    var icon: String? = null
    var userLvlImg: String? = null
    var nickName: String? = null
    var createTime: String? = null
    var invitation: String? = null
    var userInvitation: String? = null
    var inviteUserCount: String? = null
    var todayInviteUserCount: String? = null
    var monthInviteUserCount: String? = null
    var totalCommission: String? = null
    var todayUserCommission: String? = null
    var monthUserCommission: String? = null
    var relationStatus: String? = null

    /**
     * The fans list query: a keyword, paging and filters, each a nullable String that stays unset
     * until the caller fills it.
     */
    class param : RequestParams() {
        var keyword: String? = null
        var pageIndex: String? = null
        var pageSize: String? = null
        var subordinate: String? = null
        var registerBeginTime: String? = null
        var registerEndTime: String? = null
        var userLvl: String? = null
        var valid: String? = null
    }
}
