package com.app.mall.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.ui.widget.ItemNewUserFuliView
import com.app.mall.ui.widget.ItemPddVideoView
import com.app.mall.ui.widget.ItemUserCollecFootertView
import com.app.mall.ui.widget.ItemUserCollectView
import com.app.mall.ui.widget.ItemUserElmRedView
import com.app.mall.ui.widget.ItemUserFooterView
import com.app.mall.ui.widget.ItemUserMtRedView
import com.app.mall.ui.widget.ItemUserOrderRedView
import com.app.mall.ui.widget.ItemUserTaskRedView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils

// Private helpers that bind a single mall item type to its container view, setting
// the start and end margins from the item's box settings (12dp by default) and then
// passing the item to the view.
class MallAdapter(data: MutableList<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {


    /**
     * A null helper binds nothing. Margins are rewritten on every bind, so a recycled view does
     * not keep the previous item's spacing.
     */
    private fun getH5NewUser(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemNewUserFuliView>(R.id.llContainer)
        llcontainer?.apply {
            // The safe cast skips the margins when the view has no RecyclerView.LayoutParams, but
            // the item is still bound below.
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                // box.margin is a dp string. A null box, a null margin, or a non-integer such as
                // "8.5" or "" falls back to 12dp; "8" gives 8dp on each side.
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                // Reassigning the same params object makes the view request a new layout. Changing
                // the fields alone can leave the old margins on screen.
                layoutParams = params
            }
            setData(item)
        }
    }

    /**
     * This uses the same margin rule as getH5NewUser. Only the view class looked up under
     * R.id.llContainer differs, so this item type's layout must hold that class there or getView's
     * cast fails.
     */
    private fun getH5OrderCollect(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserCollectView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    private fun getH5OrderCollectFooter(helper: BaseViewHolder?, item: ShopUIEntity) {

        val llcontainer = helper?.getView<ItemUserCollecFootertView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    private fun getH5OrderElm(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserElmRedView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    private fun getH5OrderFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserFooterView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    private fun getH5OrderMt(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserMtRedView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    private fun getH5OrderRedPacket(helper: BaseViewHolder?, item: ShopUIEntity) {

        val llcontainer = helper?.getView<ItemUserOrderRedView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    private fun getH5OrderTask(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemUserTaskRedView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

    private fun getH5PddVideo(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llcontainer = helper?.getView<ItemPddVideoView>(R.id.llContainer)
        llcontainer?.apply {
            val params = layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.marginStart = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                params.marginEnd = DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
                layoutParams = params
            }
            setData(item)
        }
    }

}
