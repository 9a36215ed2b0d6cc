package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.ui.ShareFragment
import com.frame.core.entity.Goods

/**
 * Single-column goods rows of list style 4 (listHType 3) mixed with list ads; they are drawn like
 * style 3. The share flow of a goods (share sheet, link, QQ, copy and poster) is held here as in the
 * other goods-card adapters (its common members in GoodsCardShare); the share listeners of this folder call doShareGoods.
 */
class ComGoodsListIH4temAdAdapter<T>(fromType: Int? = 0, share: GoodsCardShare = GoodsCardShare()) :
    ComGoodsListH3ItemAdAdapter<T>(fromType), GoodsCardShareMembers by share {
    init {
        share.adapter = this
    }

    /**
     * Opens the share sheet; the picked platform goes to ShareGoodsOnClick.
     */
    fun doShareGoods(activity: FragmentActivity, goods: Goods) {
        ShareFragment.newInstance(activity.supportFragmentManager, 14)
            .setOnSuccessClickListener(ShareGoodsOnClick(this, activity, goods))
    }

    /**
     * Draws the poster of goods; SharePicSuccessConsumer2 offers it to the share targets.
     */
    fun sharePic(activity: FragmentActivity, goods: Goods) {
        GoodsPosterConsumer(activity, SharePicSuccessConsumer2(this, activity), SharePicFailureConsumer(this, activity)).accept(goods)
    }
}
