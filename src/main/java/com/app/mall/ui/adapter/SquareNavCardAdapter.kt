/*
 * Renders one navigation card with a gradient background that has 10dp corners, built from the
 * entity's deg and two colours. The title is either an image or text, depending on type. An inner
 * four-column grid shows the entity's data list through SquareNavItemAdapter.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.SpacingDecoration
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import app.ui.util.DpUtil

class SquareNavCardAdapter(datas: MutableList<ShopUIEntity.ListEntity>?) : BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.layout_square_nav_card,datas){
    override fun convert(holder: BaseViewHolder?, dataItem: ShopUIEntity.ListEntity?) {
        holder?.getView<LinearLayout>(R.id.lly_card_bg)?.background = ShapeUtil.createGradientShape(DpUtil.toPx(10f), dataItem?.deg, dataItem?.background, dataItem?.background1)
        val ivSNVTitle = holder?.getView<ImageView>(R.id.iv_snv_title)
        // setGone with false hides a view, so both titles start hidden and only the branch below
        // shows one; a recycled card can't show both.
        holder?.setGone(R.id.tv_snv_title, false)
        holder?.setGone(R.id.iv_snv_title, false)
        // type "2" shows an image title, otherwise a text title
        if ("2" == dataItem?.type) {
            holder?.setGone(R.id.iv_snv_title, true)
            // dataItem is known to be non-null here, because the "2" comparison only matches when
            // it is.
            GlideImageUtil.loadFitCenterImage(mContext, dataItem.img, ivSNVTitle)
        } else {
            holder?.setGone(R.id.tv_snv_title, true)
            holder?.setText(R.id.tv_snv_title, dataItem?.title)
        }
        holder?.getView<RecyclerView>(R.id.rv_snv_data_container)?.apply {
            layoutManager = GridLayoutManager(mContext, 4)
            // The decoration is added only once, because a recycled RecyclerView keeps its
            // decorations and repeated adds would stack the spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingDecoration(DpUtil.toPx(8f), DpUtil.toPx(8f), false))
            }
            // A new adapter is built on every bind, so the grid always shows this card's data
            // list.
            adapter = SquareNavItemAdapter(dataItem?.data)
        }
    }
}
