package com.app.mall.ui.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.ui.widget.ItemCouponCenterView
import com.app.mall.ui.widget.ItemFollowAccountView
import com.app.mall.ui.widget.ItemNewUserFuliView
import com.app.mall.ui.widget.ItemUserCollecFootertView
import com.app.mall.ui.widget.ItemUserCollectView
import com.app.mall.ui.widget.ItemUserElmRedView
import com.app.mall.ui.widget.ItemUserFooterView
import com.app.mall.ui.widget.ItemUserMtRedView
import com.app.mall.ui.widget.ItemUserOrderRedView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.getAnsNewWebUrl
import com.frame.common.widget.PartWebViewFragment
import com.frame.core.base.BaseFragment
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.google.gson.Gson

/**
 * Multi-item adapter for the mall second page. Each binder below fills one item type's view from a
 * ShopUIEntity.
 */
class MallSecondPageAdapter(data: List<ShopUIEntity>?) :
    BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    /**
     * Host fragment for the embedded web block. While it is null, getH5Control sets margins but
     * loads no web content.
     */
    private var fragment: BaseFragment<*>? = null
    /**
     * Precondition: helper and item.box are non-null. The !! on either throws otherwise.
     */
    private fun getCountdownEvent(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvList = helper!!.getView<RecyclerView>(R.id.rvList)
        // Only showType "1" gives one column. Any other value, including null, gives two.
        rvList.layoutManager = GridLayoutManager(
            mContext, if ("1" == item.box!!.showType) 1 else 2
        )
        // Holds zero, one or two goods. An empty list yields an empty grid rather than a hidden
        // one.
        val countDownList: MutableList<ShopUIEntity.CountDownEntity> = ArrayList()
        if (item.goodsInfo1 != null) {
            countDownList.add(item.goodsInfo1!!)
        }

        // the second goods is only shown when it has a countdown time
        if (item.goodsInfo2 != null) {
            // goodsInfo1 is added whenever present, but goodsInfo2 needs a non-empty time. A null
            // or "" time drops it.
            if (item.goodsInfo2!!.time != null && item.goodsInfo2!!.time!!.isNotEmpty()) {
                countDownList.add(item.goodsInfo2!!)
            }
        }

        val mallCountDownGoodsItemAdapter = MallCountDownGoodsItemAdapter(countDownList)
        // The listener gets the inner adapter, this adapter and the holder, so a click can reach
        // both lists and the row.
        mallCountDownGoodsItemAdapter.setOnItemClickListener(
            CountdownItemClickListener(
                mallCountDownGoodsItemAdapter,
                this,
                helper
            )
        )
        rvList.adapter = mallCountDownGoodsItemAdapter
    }

    /**
     * Margins come from box.margin in dp and apply to both sides. For example, "8" gives 8 dp each
     * side. Null or non-integer text such as "8.5" falls back to 12 dp.
     */
    private fun getH5AccountControl(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemFollowAccountView: ItemFollowAccountView? = helper?.getView(R.id.llContainer)
        if (itemFollowAccountView != null) {
            val rvProductLayoutParams =
                itemFollowAccountView.layoutParams as? RecyclerView.LayoutParams
            if (rvProductLayoutParams != null) {
                rvProductLayoutParams.marginStart =
                    DisplayUtils.dp2px(
                        mContext,
                        item.box?.margin?.toIntOrNull() ?: 12
                    )
                rvProductLayoutParams.marginEnd =
                    DisplayUtils.dp2px(
                        mContext,
                        item.box?.margin?.toIntOrNull() ?: 12
                    )
                // Reassigning layoutParams makes the view request a new layout. Mutating the
                // object in place alone would not.
                itemFollowAccountView.layoutParams = rvProductLayoutParams
            }
            itemFollowAccountView.setData(item)
        }
    }

    private fun getH5Control(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rlWebLayout: PartWebViewFragment? = helper?.getView<PartWebViewFragment>(R.id.rlWebLayout)
        rlWebLayout?.let {
            // The web block is set up only when url.token is true and the user is logged in.
            // Otherwise the view is left as it is, so a recycled holder keeps its earlier state.
            if (item.url?.token == true) {
                if (LoginInfo.getInstance().isLogin) {
                    // Records the holder's layout position at bind time on the item.
                    item.needChangeItemData = helper!!.layoutPosition
                    val rvProductLayoutParams =
                        it.layoutParams as? RecyclerView.LayoutParams
                    if (rvProductLayoutParams != null) {
                        rvProductLayoutParams.marginStart = DisplayUtils.dp2px(
                            mContext,
                            item.box?.margin?.toIntOrNull() ?: 12
                        )
                        rvProductLayoutParams.marginEnd = DisplayUtils.dp2px(
                            mContext,
                            item.box?.margin?.toIntOrNull() ?: 12
                        )
                        it.layoutParams = rvProductLayoutParams
                    }
                    // Copied to a local because a mutable property cannot be smart-cast to
                    // non-null.
                    val fragment = this.fragment
                    if (fragment != null) {
                        // The whole item goes along as Gson JSON, together with the holder's
                        // position.
                        it.initFragment(
                            item.url?.android?.getAnsNewWebUrl(
                                item.url?.token ?: false,
                                item.url?.isSplice ?: false,
                                mContext
                            ), fragment, mContext as? FragmentActivity, Gson().toJson(item),
                            helper!!.layoutPosition
                        )
                    }
                }
            }
        }
    }

    /**
     * Same margin rule as getH5AccountControl: box.margin in dp, default 12.
     */
    private fun getH5CouponCenter(helper: BaseViewHolder?, item: ShopUIEntity) {
        val itemCouponCenterView: ItemCouponCenterView? =
            helper?.getView(R.id.llContainer)
        if (itemCouponCenterView != null) {
            val rvProductLayoutParams =
                itemCouponCenterView.layoutParams as? RecyclerView.LayoutParams
            if (rvProductLayoutParams != null) {
                rvProductLayoutParams.marginStart =
                    DisplayUtils.dp2px(
                        mContext,
                        item.box?.margin?.toIntOrNull() ?: 12
                    )
                rvProductLayoutParams.marginEnd =
                    DisplayUtils.dp2px(
                        mContext,
                        item.box?.margin?.toIntOrNull() ?: 12
                    )
                itemCouponCenterView.layoutParams = rvProductLayoutParams
            }
            itemCouponCenterView.setData(item)
        }
    }

    private fun getH5NewUser(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Returns without binding when the holder is null or has no llContainer.
        val itemNewUserFuliView: ItemNewUserFuliView = helper?.getView(R.id.llContainer) ?: return
        val itemNewUserFuliParams =
            itemNewUserFuliView.layoutParams as? RecyclerView.LayoutParams
        if (itemNewUserFuliParams != null) {
            itemNewUserFuliParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemNewUserFuliParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemNewUserFuliView.layoutParams = itemNewUserFuliParams
        }
        itemNewUserFuliView.setData(item)
    }

    private fun getH5OrderCollect(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin rule and early return as getH5NewUser.
        val itemUserCollectView: ItemUserCollectView = helper?.getView(R.id.llContainer) ?: return
        val itemUserCollectParams =
            itemUserCollectView.layoutParams as? RecyclerView.LayoutParams
        if (itemUserCollectParams != null) {
            itemUserCollectParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserCollectParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserCollectView.layoutParams = itemUserCollectParams
        }
        itemUserCollectView.setData(item)
    }

    private fun getH5OrderCollectFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin rule and early return as getH5NewUser.
        val itemUserCollectFooterView: ItemUserCollecFootertView =
            helper?.getView(R.id.llContainer) ?: return
        val itemUserCollectFooterParams =
            itemUserCollectFooterView.layoutParams as? RecyclerView.LayoutParams
        if (itemUserCollectFooterParams != null) {
            itemUserCollectFooterParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserCollectFooterParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserCollectFooterView.layoutParams = itemUserCollectFooterParams
        }
        itemUserCollectFooterView.setData(item)
    }

    private fun getH5OrderElm(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin rule and early return as getH5NewUser.
        val itemUserElmRedView: ItemUserElmRedView = helper?.getView(R.id.llContainer) ?: return
        val itemElmRedParams =
            itemUserElmRedView.layoutParams as? RecyclerView.LayoutParams
        if (itemElmRedParams != null) {
            itemElmRedParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemElmRedParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserElmRedView.layoutParams = itemElmRedParams
        }
        itemUserElmRedView.setData(item)
    }

    private fun getH5OrderFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin rule and early return as getH5NewUser.
        val itemUserFooterView: ItemUserFooterView = helper?.getView(R.id.llContainer) ?: return
        val itemFooterParams =
            itemUserFooterView.layoutParams as? RecyclerView.LayoutParams
        if (itemFooterParams != null) {
            itemFooterParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemFooterParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserFooterView.layoutParams = itemFooterParams
        }
        itemUserFooterView.setData(item)
    }

    private fun getH5OrderMt(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin rule and early return as getH5NewUser.
        val itemUserMtRedView: ItemUserMtRedView = helper?.getView(R.id.llContainer) ?: return
        val itemMtRedParams =
            itemUserMtRedView.layoutParams as? RecyclerView.LayoutParams
        if (itemMtRedParams != null) {
            itemMtRedParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemMtRedParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserMtRedView.layoutParams = itemMtRedParams
        }
        itemUserMtRedView.setData(item)
    }

    private fun getH5OrderRedPacket(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Same margin rule and early return as getH5NewUser.
        val itemUserOrderRedView: ItemUserOrderRedView = helper?.getView(R.id.llContainer) ?: return
        val itemRedParams =
            itemUserOrderRedView.layoutParams as? RecyclerView.LayoutParams
        if (itemRedParams != null) {
            itemRedParams.marginStart =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemRedParams.marginEnd =
                DisplayUtils.dp2px(mContext, item.box?.margin?.toIntOrNull() ?: 12)
            itemUserOrderRedView.layoutParams = itemRedParams
        }
        itemUserOrderRedView.setData(item)
    }
}
