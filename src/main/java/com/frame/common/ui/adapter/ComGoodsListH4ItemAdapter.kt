package com.frame.common.ui.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.frame.common.ui.ShareFragment
import com.frame.core.entity.Goods

/**
 * Single-column goods rows of list style 4 (listHType 3); they are drawn like style 3. The share
 * flow of a goods (share sheet, link, QQ, copy and poster) is held here as in the other goods-card
 * adapters (its common members in GoodsCardShare); the share listeners of this folder call doShareGoods.
 */
class ComGoodsListH4ItemAdapter<T>(fromType: Int? = 0, share: GoodsCardShare = GoodsCardShare()) :
    ComGoodsListH3ItemAdapter<T>(fromType), GoodsCardShareMembers by share {
    init {
        share.adapter = this
    }

    /**
     * Opens the share sheet; the picked platform goes to ComGoodsListH4ItemAdapterDoShareGoods1.
     */
    fun doShareGoods(activity: FragmentActivity, goods: Goods) {
        ShareFragment.newInstance(activity.supportFragmentManager, 14)
            .setOnSuccessClickListener(ComGoodsListH4ItemAdapterDoShareGoods1(this, activity, goods))
    }

    /**
     * Draws the poster of goods; SharePicSuccessConsumer offers it to the share targets.
     */
    fun sharePic(activity: FragmentActivity, goods: Goods) {
        GoodsPosterConsumer(activity, SharePicSuccessConsumer(this, activity), SharePicErrorConsumer(this, activity)).accept(goods)
    }

    /**
     * The SMS share of ShareGoodsClickListener: the share text of goods (its link resolved) goes to the messaging app.
     */
    fun sendMessage(activity: Activity, goods: Goods?) {
        activity.runOnUiThread { hideLoading() }
        activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", goods?.shareContent))
    }
}
