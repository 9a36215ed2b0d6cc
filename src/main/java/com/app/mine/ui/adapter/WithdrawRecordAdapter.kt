/*
 * Turns each WithdrawEntity into a row: outMoney converted from fen to yuan, createTime, and a
 * status label chosen by extractStatus.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.app.mine.entity.WithdrawEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

/**
 * Withdraw records: amount (in fen), time and status; a refused record shows its cause.
 */
class WithdrawRecordAdapter(data: List<WithdrawEntity>?) :
    BaseQuickAdapter<WithdrawEntity, BaseViewHolder>(R.layout.mine_item_withdraw_record, data) {

    override fun convert(helper: BaseViewHolder, item: WithdrawEntity) {
        helper.setText(R.id.tv_price, LocalStringUtils.moneyFenToyuan(item.outMoney) + "元")
        helper.setText(R.id.tv_time, item.createTime)
        // Status "1" reads as success. Status "2" reads as failure, with the cause appended after
        // a colon when there is one. Any other value, null included, reads as under review.
        helper.setText(R.id.tv_status, when (item.extractStatus) {
            "1" -> "提现成功"
            "2" -> "提现失败" + if (item.cause.isNullOrEmpty()) "" else "：" + item.cause
            else -> "审核中"
        })
    }
}
