/*
 * Request parameters for an order payment, extending the password-and-record parameter base.
 */
package com.frame.common.entity

import com.frame.core.entity.PasswordWithRecordParms

class OrderExpandParams : PasswordWithRecordParms() {

    var payType: Int = 3  //支付方式
    var orderId: String? = null//	订单编号
    var wxPayType: String = "1"
}
