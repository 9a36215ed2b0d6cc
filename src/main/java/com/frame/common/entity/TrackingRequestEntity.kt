/*
 * Request parameters for a tracking record: tag, platform, result type, amounts and goods id, all
 * nullable strings.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class TrackingRequestEntity : RequestParams() {
    var content: String? = null//	用户自定义标签
    var pltType: String? = null// 平台标识
    var resultType: String? = null// 交易结果(跟单)标识
    var money: String? = null//	付款金额
    var subsidy: String? = null//	奖励金额
    var goodsId: String? = null// 高佣商品id
}
