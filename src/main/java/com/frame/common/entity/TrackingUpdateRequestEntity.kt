/*
 * Request parameters updating a tracking record's type, rate and reward amount, as strings.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class TrackingUpdateRequestEntity : RequestParams() {

    var type: String? = null//	交易类型
    var rate: String? = null//	分成比例
    var subsidy: String? = null//	奖励金额
}
