package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.utils.GlideImageUtil

/**
 * One cell of the swipe-navigation grid (NavigationFragment): two entries stacked, ll_1 shows `entity` and ll_2
 * shows `entity1`; both are child-click views, the fragment opens the tapped entry.
 */
class SwipeNavigationAdapter(data: List<ShopBannerEntity>?) :
    BaseQuickAdapter<ShopBannerEntity, BaseViewHolder>(R.layout.mall_item_swipe_navigation, data) {

    override fun convert(helper: BaseViewHolder, item: ShopBannerEntity?) {
        GlideImageUtil.loadImage(mContext, item?.entity?.img, helper.getView<ImageView>(R.id.iv_img))
        helper.setText(R.id.tv_name, item?.entity?.text ?: "")
        GlideImageUtil.loadImage(mContext, item?.entity1?.img, helper.getView<ImageView>(R.id.iv_img1))
        helper.setText(R.id.tv_name1, item?.entity1?.text ?: "")
        helper.setGone(R.id.ll_1, item?.entity != null)
        helper.setGone(R.id.ll_2, item?.entity1 != null)
        helper.addOnClickListener(R.id.ll_1)
        helper.addOnClickListener(R.id.ll_2)
    }
}
