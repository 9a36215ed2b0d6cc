/*
 * Binds each KittehListEntity to a row: its first picture, its name, and goldCount converted from
 * fen to yuan by LocalStringUtils, followed by a fixed suffix.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView
import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.KittehListEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * Kitteh-coin items offered on the withdraw page: picture, name and the coins a ticket costs.
 */
class KittehListCashAdapter : BaseQuickAdapter<KittehListEntity, BaseViewHolder>(R.layout.mine_item_kitteh_cash, null) {

    override fun convert(helper: BaseViewHolder, item: KittehListEntity) {
        // detailImgs holds image urls separated by commas, and only the part before the first
        // comma is loaded. A null field passes null to the loader.
        GlideImageUtil.loadCenterCropImage(mContext, item.detailImgs?.split(",")?.get(0), helper.getView<ImageView>(R.id.iv_image))
        helper.setText(R.id.tvName, item.goldName)
        helper.setText(R.id.tvKitteh, LocalStringUtils.moneyFenToyuanWOP(item.goldCount.toString()) + "喵币夺宝")
    }
}
