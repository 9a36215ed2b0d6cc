package com.app.mine.entity

import com.frame.core.entity.RequestParams

/**
 * Notification switches; 1 on, 0 off. Sent back whole on each toggle.
 */
class UserMsgSettingEntity : RequestParams() {
    var status: Int = 0
    var systemStatus: Int = 0
    var inviteStatus: Int = 0
    var officialStatus: Int = 0
    var activityStatus: Int = 0
    var todayStatus: Int = 0
    var poolStatus: Int = 0
    var commissionStatus: Int = 0
    var couponStatus: Int = 0
}
