/*
 * Shows the goods of one plate in a list with pull-to-refresh and load-more, plus an optional
 * banner and a share action. The plate id and title come from the arguments. Refresh sets
 * pageIndex to 1, load-more raises it, and both ask the presenter for that page. The presenter
 * answers through doList, doBannerList and showShareParm. doList reads pageIndex again to decide
 * whether to replace or append, so it must not change between a request and its answer.
 * showShareParm fills the share fields, and onShare reads them later.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.ShopCommodityContract
import com.app.mall.presenter.ShopCommodityPresenter
import com.app.mall.ui.adapter.GoodsBrowNewAdapter
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.entity.ThemeEntity
import app.common.base.share.ShareManager2
import com.frame.common.constants.SharePlats
import com.frame.common.ui.ShareFragment
import com.frame.core.base.BaseFragment
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ThirdAppUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.stx.xhb.xbanner.XBanner
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * The goods of one plate ("id") under its title ("id1"), page by page, as a page or a main tab; page 1 brings the
 * plate's banner, shown above the goods, and its share settings, which the title bar's share icon shares.
 */
class ShopCommodityFragment : BaseFragment<ShopCommodityPresenter>(), ShopCommodityContract.View {

    /**
     * Starts with no data. doList fills it or extends it.
     */
    private val mAdapter = GoodsBrowNewAdapter(null)
    /**
     * The page last requested. Refresh resets it to 1 and load-more raises it before asking. For
     * example, after two load-mores it is 3, so doList appends that answer.
     */
    private var pageIndex = 1
    /**
     * Read once from argument "id" and sent with every page request. It is null when the argument
     * is missing.
     */
    private var shopId: String? = null
    /**
     * The three share fields stay null until showShareParm stores them together. onShare reads
     * whatever they hold at tap time.
     */
    private var shareTitle: String? = null
    private var shareHrf: String? = null
    private var shareImg: String? = null

    companion object {
        /**
         * The id goes under "id" and the title under "id1". initView reads them back from the same
         * keys.
         */
        fun newInstance(id: String?, title: String?): ShopCommodityFragment {
            val fragment = ShopCommodityFragment()
            fragment.arguments = Bundle().apply {
                putString("id", id)
                putString("id1", title)
            }
            return fragment
        }

        /**
         * Builds the same fragment as newInstance.
         */
        fun newInstanceForMainIndex(id: String?, title: String?): ShopCommodityFragment = newInstance(id, title)
    }

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_shop_commodity

    override fun createPresenter(): ShopCommodityPresenter = ShopCommodityPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        shopId = arguments?.getString("id")
        // The safe call means a layout without tv_title just skips the title.
        requireView().findViewById<TextView>(R.id.tv_title)?.text = arguments?.getString("id1")
        // The !! makes a layout without rvList fail here, before any request is made.
        val rvList = requireView().findViewById<RecyclerView>(R.id.rvList)!!
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mAdapter
        val swipeLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)!!
        swipeLayout.setOnRefreshListener {
            pageIndex = 1
            mPresenter?.getGoodsList(pageIndex, shopId)
        }
        swipeLayout.setOnLoadMoreListener {
            pageIndex++
            mPresenter?.getGoodsList(pageIndex, shopId)
        }
        // The first load asks for page 1.
        mPresenter?.getGoodsList(pageIndex, shopId)
    }

    override fun doList(list: List<AllGoodsEntity>, type: String) {
        // Both refresh and load-more are finished, because the answer does not say which of them
        // started it.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.apply {
            finishRefresh()
            finishLoadMore()
        }
        // The platform code from the answer is set before the rows, so newly bound rows use it.
        mAdapter.platCode = type
        // Page 1 replaces the whole list. Any later page is appended, and an empty one adds
        // nothing.
        if (pageIndex == 1) {
            mAdapter.setNewData(list)
        } else {
            mAdapter.addData(list)
        }
    }

    override fun showShareParm(shareTitle: String?, shareHrf: String?, shareImg: String?) {
        this.shareTitle = shareTitle
        this.shareHrf = shareHrf
        this.shareImg = shareImg
        // The fields are stored in every case, but the share view is shown only for a non-empty
        // link.
        if (!shareHrf.isNullOrEmpty()) showShareView()
    }

    override fun onShare(view: View?) {
        ShareFragment.newInstance(childFragmentManager, 10).setOnSuccessClickListener { type ->
            when (type) {
                // Copy puts the link on the clipboard and shows a toast. It needs no WeChat check.
                SharePlats.COPY -> {
                    LocalStringUtils.copyText(mContext, shareHrf)
                    showToast("复制成功")
                }
                else -> if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                    showToast("请安装微信")
                } else {
                    // shareTitle is used as both the title and the description. WX_CIRCLE goes to
                    // the timeline scene, and any other type goes to a chat session.
                    ShareManager2.getInstance(mContext).shareWebPage(shareTitle, shareHrf, shareTitle, shareImg,
                        if (type == SharePlats.WX_CIRCLE) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession)
                }
            }
        }
    }

    override fun doBannerList(list: List<ThemeEntity>, listStyle: Int) {
        val banner = requireView().findViewById<XBanner>(R.id.xBanner)
        // Visibility follows whether the list has items. An empty list returns before any banner
        // data is set.
        banner.visibility = setGone(list.isNotEmpty())
        if (list.isEmpty()) return
        banner.setBannerData(R.layout.layout_banner_item, list)
        // The loader reads its image from the list captured here, so each call replaces both the
        // data and its loader.
        banner.loadImage { _, _, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, list[position].img, view?.findViewById<ImageView>(R.id.iv_banner))
        }
    }
}
