/*
 * The presenter is built with the "type" argument, so the kind of coupon stays fixed for the
 * fragment's life. initView binds the list and the refresh layout, then asks for the banner and
 * page 1. Answers come back through the view callbacks: onDataSuccess replaces or extends the
 * list, onBannerDatas rebuilds the banner at the top of the root, and onGetCouponSuccess marks a
 * row as taken. pageIndex is the shared state: refresh resets it to 1, load-more raises it before
 * the request, and onDataSuccess reads it when the answer arrives.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterContract
import com.app.mall.presenter.CashCouponCenterPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.BannerListEntity
import com.frame.core.base.BaseFragment
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.entity.TeamCopItemEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.stx.xhb.xbanner.XBanner

/**
 * The coupon centre as a page or main tab: its banner above the coupons of a kind ("type" 1 virtual, 2 real, 0
 * all), page by page; a tap takes the coupon.
 */
class CashCouponCenterFragment : BaseFragment<CashCouponCenterPresenter>(), CashCouponCenterContract.CouponGetView {

    /**
     * The page of the latest request; onDataSuccess compares it with 1 to choose between replacing
     * and appending.
     */
    private var pageIndex = 1
    private val mAdapter = object : BaseQuickAdapter<TeamCopItemEntity, BaseViewHolder>(R.layout.mall_item_coupon_centre, null) {
        override fun convert(helper: BaseViewHolder, item: TeamCopItemEntity?) {
            helper.setText(R.id.tvCouponMoney, "¥${item?.couponMoney ?: ""}")
            helper.setText(R.id.tv_name, item?.couponName)
            // useCondition is an amount in fen. Zero, negative or unparsable values show 无门槛; any
            // positive value shows 满, then the amount in yuan from moneyFenToyuanWOP, then 元可用.
            helper.setText(R.id.tvUseCondition, if ((item?.useCondition?.toDoubleOrNull() ?: 0.0) <= 0) "无门槛"
                else "满" + LocalStringUtils.moneyFenToyuanWOP(item?.useCondition) + "元可用")
            // isGet 1 means taken; any other value, null included, offers the take button, whose
            // taps arrive as child clicks because of the next line.
            helper.setText(R.id.tvGet, if (item?.isGet == 1) "已领取" else "立即领取")
            helper.addOnClickListener(R.id.tvGet)
        }
    }

    companion object {
        /**
         * With the defaults the presenter gets type 0, which means all coupons.
         */
        fun newInstance(isSkip: Int = 0, type: Int = 0, position: Int = -1): CashCouponCenterFragment {
            val fragment = CashCouponCenterFragment()
            fragment.arguments = Bundle().apply {
                putInt("isSkip", isSkip)
                putInt("type", type)
                putInt("position", position)
            }
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    /**
     * Missing arguments fall back to type 0, which means all coupons.
     */
    override fun createPresenter(): CashCouponCenterPresenter = CashCouponCenterPresenter(arguments?.getInt("type") ?: 0)

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvList)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
        // Row taps and taps on the take button both call getCoupon, and only for a row that is not
        // yet taken and has a non-null id. The position travels with the request so the success
        // callback can update that row.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.takeIf { it.isGet != 1 }?.id?.let { mPresenter?.getCoupon(it, position) }
        }
        mAdapter.setOnItemChildClickListener { _, _, position ->
            mAdapter.getItem(position)?.takeIf { it.isGet != 1 }?.id?.let { mPresenter?.getCoupon(it, position) }
        }
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)!!
        swipeLayout.setOnRefreshListener {
            pageIndex = 1
            mPresenter?.getDataList(pageIndex)
        }
        swipeLayout.setOnLoadMoreListener {
            // Raised before the request, so onDataSuccess sees a page above 1 and appends.
            pageIndex++
            mPresenter?.getDataList(pageIndex)
        }
        mPresenter?.getBanner()
        mPresenter?.getDataList(pageIndex)
    }

    override fun onDataSuccess(datas: List<TeamCopItemEntity>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            finishRefresh()
            finishLoadMore()
        }
        // Example: after a refresh pageIndex is 1 and the page replaces the rows; after two
        // load-mores it is 3 and the rows are appended.
        if (pageIndex == 1) mAdapter.setNewData(datas.toMutableList()) else mAdapter.addData(datas)
    }

    /** The banner stands above the list (fragment_list's first child), replaced on each answer. */
    override fun onBannerDatas(banners: List<BannerListEntity>) {
        val root = requireView() as ViewGroup
        // Any banner from an earlier answer is found by its tag and removed first, so repeated
        // answers never stack banners; an empty answer leaves no banner at all.
        root.findViewWithTag<View>("banner")?.let { root.removeView(it) }
        if (banners.isEmpty()) return
        val banner = XBanner(mContext)
        banner.tag = "banner"
        banner.setBannerData(R.layout.layout_banner_item, banners)
        banner.loadImage { _, _, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, banners[position].img, view?.findViewById<ImageView>(R.id.iv_banner))
        }
        // Index 0 puts the banner above the list inside the root, at 120dp high.
        root.addView(banner, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mContext, 120)))
    }

    override fun onGetCouponSuccess(position: Int) {
        showToast("领取成功")
        // Marks the cached item, so convert shows the taken label and later taps skip the row.
        mAdapter.getItem(position)?.isGet = 1
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Only a toast; the row keeps offering the take button.
     */
    override fun onGetCouponOver(position: Int) {
        showToast("已领完")
    }
}
