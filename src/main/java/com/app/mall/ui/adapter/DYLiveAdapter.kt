/*
 * Lays out a mixed Douyin live list where each entry's itemType picks the row: type 1 draws a
 * title and subtitle, while types 2 and 3 share one room layout with cover, nickname, enter button
 * and a horizontal goods strip.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.DYLiveEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

/**
 * The Douyin live list: section titles, rooms on air and rooms not live; the enter button of a room
 * is a child click.
 */
class DYLiveAdapter : BaseMultiItemQuickAdapter<DYLiveEntity, BaseViewHolder>(null) {

    companion object {
        const val data_title = 1
        const val data_live = 2
        const val data_un_live = 3
    }

    /**
     * Live and not-live rooms reuse the same layout and differ only in what convert puts in the
     * goods strip.
     */
    init {
        addItemType(data_title, R.layout.mall_item_goods_src_title)
        addItemType(data_live, R.layout.mall_item_dy_live)
        addItemType(data_un_live, R.layout.mall_item_dy_live)
    }

    override fun convert(helper: BaseViewHolder, item: DYLiveEntity?) {
        // Any type other than data_title, including a null item, takes the room branch.
        when (item?.itemType) {
            data_title -> {
                helper.setText(R.id.tv_name, item.title)
                helper.setText(R.id.tv_desc, item.subTitle)
            }
            else -> {
                GlideImageUtil.loadImage(mContext, item?.dataItem?.cover, helper.getView<ImageView>(R.id.iv_img))
                helper.setText(R.id.tv_name, item?.dataItem?.nickname)
                // Registers the enter button as a child view, so its taps reach the adapter's
                // child click listener, not the item click.
                helper.addOnClickListener(R.id.tv_enter)
                // A live room's goods, as createLiveEntity priced them, in a row
                helper.getView<RecyclerView>(R.id.rvGoods).apply {
                    layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    // A new goods adapter is made on every bind, so a recycled row never keeps
                    // another room's goods; a live room shows at most its first 10 products (14
                    // give 10 cards), a not-live room gets null.
                    adapter = DYStyles2NewLiveGoodsAdapter().apply { setNewData(if (item?.itemType == data_live) item.dataItem?.dyGoodsList?.products?.take(10) else null) }
                }
            }
        }
    }
}
