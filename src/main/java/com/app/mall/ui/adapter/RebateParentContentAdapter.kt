/*
 * Binds each rebate entity's name and content to its two text views in a content row, starting
 * from an empty list.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.RebateListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RebateParentContentAdapter : BaseQuickAdapter<RebateListEntity, BaseViewHolder>(
    R.layout.item_rebate_mall_content, ArrayList()
) {
    override fun convert(helper: BaseViewHolder?, item: RebateListEntity?) {
        helper?.setText(R.id.tvRebateName, item?.name)
        helper?.setText(R.id.tvRebateContet, item?.content)
    }
}
