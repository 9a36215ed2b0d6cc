/*
 * Shows a theme page: a banner, a paged two-column goods list and a share button, all driven by a
 * theme id and title from the fragment arguments. initView reads the arguments and wires the list;
 * refresh and loadData ask ThemePresenter for a page, and the presenter calls back into doList,
 * doBannerList and showShareParm. mPageIndex is shared state: loadData sends it, doSuc advances it
 * and refresh resets it. themeId must be set before any load, and showShareParm must have run
 * before a WeChat share can succeed.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.goods.share.ShareImageHelper
import app.common.base.share.ShareManager2
import app.ui.DefaultLoadMoreView
import com.app.mall.R
import com.app.mall.contract.ThemeContract
import com.app.mall.presenter.ThemePresenter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppFragment
import com.frame.common.constants.SharePlats
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.ThemeEntity
import com.frame.common.ui.ShareFragment
import com.frame.common.ui.adapter.ComGoodsListItem2Adapter
import com.frame.common.ui.adapter.ComGoodsListItem3Adapter
import com.frame.common.ui.adapter.ComGoodsListItem4Adapter
import com.frame.common.ui.adapter.ComGoodsListItemAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getJdNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.stx.xhb.xbanner.XBanner
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class ThemeFragment : BaseAppFragment<ThemePresenter>(), ThemeContract.View {

    /**
     * The setter is exposed to JVM callers as setId; while this is null, loadData sends no
     * request.
     */
    @set:JvmName("setId")
    var themeId: String? = null
    var title: String? = null
    /**
     * Filled only by showShareParm; showShare refuses both WeChat shares while any of the three is
     * empty.
     */
    var shareTitle: String = ""
    var shareSubTitle: String = ""
    var shareImg: String = ""

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_theme

    companion object {
        /**
         * "id" carries the theme id and "id1" the title, and initView reads both back;
         * FRAGMENT_EXTRA_TYPE is not read in this class.
         */
        fun newInstance(id: String, title: String): ThemeFragment {
            val fragment = ThemeFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putString("id1", title)
            args.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = args
            return fragment
        }

        /**
         * Differs from newInstance only by "type" = 1, which makes initView hide the back button.
         */
        fun newInstanceForMainIndex(id: String, title: String): ThemeFragment {
            val fragment = ThemeFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putString("id1", title)
            args.putInt("FRAGMENT_EXTRA_TYPE", 1)
            args.putInt("type", 1)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Always restarts at page 1, so any data the base class asks for replaces the list.
     */
    override fun getNewData() {
        super.getNewData()
        refresh()
    }

    /**
     * The list style is chosen once, on first access. A later change to AppComUtils.listType
     * takes effect only in a new fragment.
     */
    private val mAdapter: BaseQuickAdapter<ThemeEntity, BaseViewHolder> by lazy {
        when {
            AppComUtils.listType == 1 -> {
                ComGoodsListItem3Adapter()
            }
            AppComUtils.listType == 2 -> {
                ComGoodsListItem4Adapter()
            }
            AppComUtils.listType == 3 -> {
                ComGoodsListItemAdapter()
            }
            else -> {
                ComGoodsListItem2Adapter()
            }
        }
    }
    /**
     * Sent with every request; doSuc moves it past page 1 and past each appended page, and refresh
     * sets it back to 1.
     */
    private var mPageIndex: Int = 1//默认加载第一页
    override fun initView(inflatedView: View?, savedInstanceState: Bundle?) {
        // Read before super.initView runs, so these fields are set when the base setup begins.
        themeId = this.arguments?.getString("id")
        title = this.arguments?.getString("id1")
        super.initView(inflatedView, savedInstanceState)
        // Only newInstanceForMainIndex sets type 1; missing arguments or any other type keep the
        // back button visible.
        if (arguments != null && requireArguments().getInt("type") == 1) {
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            // When isToLogin returns false, the click stops here and no share sheet opens.
            val hasPermission = LoginInfo.getInstance().isToLogin(context)

            if (!hasPermission) {
                return@setOnClickListener
            }

            // The first callback opens the share sheet after the helper's checks pass; the second
            // does nothing.
            ShareImageHelper.getInstance().checkLoginAndInvite(
                activity!!,
                true,
                true,
                true,
                true,
                { showShare() },
                { }
            )
        }
        initRecyclerView()
    }


    //数据加载成功处理
    private fun doSuc(rows: List<ThemeEntity>, totalPageCount: Int) {
        // The view may already be gone when a response arrives, so only the refresh layout is
        // looked up null-safely; the adapter calls still run.
        val swipeLayout = view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        //当前页
        if (mPageIndex == 1) {
            mPageIndex++
            mAdapter.setNewData(rows)
            if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
                if (rows.isNotEmpty() && rows.size < AppComUtils.pageSize2) {
                    mAdapter.loadMoreEnd(false)
                }
            } else {
                // A later page is appended, and the index advanced, only when it holds more than
                // AppComUtils.pageSize rows; otherwise load-more is ended and the rows are not
                // added.
                if (rows.isEmpty() || rows.size <= AppComUtils.pageSize) {
                    mAdapter.loadMoreEnd(false)
                } else {
                    mPageIndex++
                    mAdapter.addData(rows)
                }
            }
        }
    }

    //初始化加载
    private fun initRecyclerView() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        val linearLayoutManager = GridLayoutManager(mContext, 2)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvList)
        // The staggered two-column manager is the one attached to the list below.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(
            2,
            RecyclerView.VERTICAL
        );
        //当行末尾的item需要处理间距时，有效避免item错位问题
        staggeredGridLayoutManager.gapStrategy =
            StaggeredGridLayoutManager.GAP_HANDLING_NONE;

        recyclerView.layoutManager = staggeredGridLayoutManager
        recyclerView.adapter=mAdapter

        // Each load-more request goes through loadData, so it asks for whatever page mPageIndex
        // currently holds.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData() }, requireView().findViewById(R.id.rvList))
        // If the first page does not fill the screen, the adapter stops offering load-more.
        mAdapter.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        // A tap on the empty view clears the base class's isPullFreshOrLoadMore flag and reloads
        // from page 1.
        emptyView.setOnClickListener { view ->
            isPullFreshOrLoadMore = false
            refresh() }
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
                val json = baseQuickAdapter?.data?.get(position) as ThemeEntity?
                //Type 1：淘宝 2：京东 3：拼多多 4：苏宁 5：唯品会
                when (json?.merchantType) {
                    1 -> {
                        // goodsInfo is a JSON string; Gson returns null for null input, and the
                        // safe call then passes a null bean on to toJson.
                        val dtkGoodsEntity = Gson().fromJson(json!!.goodsInfo, DtkGoodsEntity::class.java)
                        // The router gets the context only through a weak reference.
                        val reference = WeakReference(requireContext())
                        val bean = AppSkipGoodsDetailBean()
                        bean.goodsIds = json.goodsId
                        bean.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        bean.json = Gson().toJson(dtkGoodsEntity?.getDtkNewBean())
                        MallRouterManager.routerToGoodsDetail(reference, bean)
                    }
                    2 -> {
                        val reference = WeakReference(requireContext())
                        val bean = AppSkipGoodsDetailBean()
                        bean.goodsIds = json!!.goodsId
                        bean.pltType = MoneyCaltHelper.Platfroms.JD.name
                        bean.json = GsonUtils.toJSON(json.getJdNewBean())
                        MallRouterManager.routerToGoodsDetail(reference, bean)
                    }
                    3 -> {
                        val reference = WeakReference(requireContext())
                        val bean = AppSkipGoodsDetailBean()
                        bean.goodsIds = json!!.goodsId
                        // This platform sends the goods id alone, with no json payload.
                        bean.pltType = MoneyCaltHelper.Platfroms.PDD.name
                        MallRouterManager.routerToGoodsDetail(reference, bean)
                    }
                    4 -> {
                        val reference = WeakReference(requireContext())
                        val bean = AppSkipGoodsDetailBean()
                        // goodsId holds two codes joined by "-": for "123-456", commodityCodes is
                        // "123" and supplierCodes is "456".
                        bean.commodityCodes = json!!.goodsId?.split("-")?.get(0)
                        bean.supplierCodes = json.goodsId?.split("-")?.get(1)
                        bean.pltType = MoneyCaltHelper.Platfroms.SN.name
                        bean.json = GsonUtils.toJSON(json.getSnNewBean())
                        MallRouterManager.routerToGoodsDetail(reference, bean)
                    }
                    5 -> {
                        val reference = WeakReference(requireContext())
                        val bean = AppSkipGoodsDetailBean()
                        bean.goodsIds = json!!.goodsId
                        bean.pltType = MoneyCaltHelper.Platfroms.WPH.name
                        bean.json = GsonUtils.toJSON(json.getWphNewBean())
                        MallRouterManager.routerToGoodsDetail(reference, bean)
                    }
                    else -> {}
                }
            }
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    private fun loadData(){
        // With a null themeId the elvis returns before the presenter is called, so doSuc never
        // runs for this request.
        mPresenter?.getGoodsList(mPageIndex, themeId?:return);
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        super.registerEvent()
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(object : Consumer<Any> {
                override fun accept(rxBusEvent: Any) {
                    rxBusEvent as RxBusEvent<*>
                    if (rxBusEvent.code == 1331) {
                        if (mAdapter.data.isNotEmpty()) {
                            try {
                                mAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                refresh()
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
    }

    //刷新
    private fun refresh() {
        // The index must be reset before loadData, so doSuc takes its first-page branch and
        // replaces the list rather than appending.
        mPageIndex = 1
        loadData()
    }

    /**
     * Opens the share sheet in the child fragment manager. Both WeChat choices need WeChat
     * installed and all three share fields set; they differ only in sending to a chat or to the
     * timeline. Copy link needs neither. Each share URL comes from ConstUrlHelper with themeId, or
     * an empty string when it is null.
     */
    fun showShare() {
        var mShareManager = ShareManager2.getInstance(mContext)
        ShareFragment.newInstance(childFragmentManager, 10)
            .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                override fun OnClick(type: SharePlats) {
                    when (type) {
                        SharePlats.WE_CHAT -> {
                            if(!ThirdAppUtils.isWeixinAvilible(mActivity)){
                                showToast("请安装微信")
                                return
                            }
                            if (TextUtils.isEmpty(shareTitle)||TextUtils.isEmpty(shareSubTitle)||TextUtils.isEmpty(shareImg)) {
                                showToast("分享配置异常 请联系管理员")
                            } else {
                                mShareManager?.shareWebPage(shareTitle, ConstUrlHelper.getThemActShareUrl(themeId?:""), shareSubTitle, shareImg, SendMessageToWX.Req.WXSceneSession)
                            }
                        }
                        SharePlats.WE_CIR -> {
                            if(!ThirdAppUtils.isWeixinAvilible(mActivity)){
                                showToast("请安装微信")
                                return
                            }
                            if (TextUtils.isEmpty(shareTitle)||TextUtils.isEmpty(shareSubTitle)||TextUtils.isEmpty(shareImg)) {
                                showToast("分享配置异常 请联系管理员")
                            } else {
                                mShareManager?.shareWebPage(shareTitle, ConstUrlHelper.getThemActShareUrl(themeId?:""), shareSubTitle, shareImg, SendMessageToWX.Req.WXSceneTimeline)
                            }
                        }
                        SharePlats.COPY_LINK -> {
                            LocalStringUtils.copyText(activity!!, ConstUrlHelper.getThemActShareUrl(themeId?:""))
                            showToast("复制成功")
                        }
                        else -> {}
                    }
                }
            })
    }

    /**
     * totalPageCount is only compared with zero in doSuc. With mPageIndex 1, a page of 10 rows
     * gives 3 and a page of 6 rows gives 1.
     */
    override fun doList(rows: List<ThemeEntity>) {
        val totalPageCount = if(rows.size>=10){
            mPageIndex+2
        }else{
            mPageIndex
        }
        doSuc(rows, totalPageCount)
    }

    override fun createPresenter(): ThemePresenter = ThemePresenter()

    /**
     * Default status bar color, used until doBannerList recolors it from the first banner entry.
     */
    override fun getStatusBarColor(): Int {
        return R.color.app_fc3726
    }

    /**
     * One color from the first entry's colourA, falling back to ShapeUtils.color when
     * ShapeUtils.isNeedChange() holds and to "#F4000A" otherwise, is applied to the status bar,
     * the title background and the tinted header drawable.
     */
    override fun doBannerList(list: List<ThemeEntity>?) {
        updateStatusBarColor(
            ShapeUtil.parseBackground(
                list?.get(0)?.colourA,
                if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#F4000A"
            )
        );
        requireView().findViewById<FrameLayout>(R.id.flTitleBg)
            .setBackgroundColor(
                ShapeUtil.parseBackground(
                    list?.get(0)?.colourA,
                    if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#F4000A"
                )
            )
        // mutate gives this drawable its own state, so the tint does not change other users of
        // ic_bg_fc3726.
        val background = ContextCompat.getDrawable(mContext, R.drawable.ic_bg_fc3726)?.mutate()
        val defaultDrawable = background?.let { DrawableCompat.wrap(it) }
        defaultDrawable?.setTint(
            ShapeUtil.parseBackground(
                list?.get(0)?.colourA,
                if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#F4000A"
            )
        )

        requireView().findViewById<View>(R.id.viewBg).background = defaultDrawable
        // Banner items are set only for a non-null list; the color steps above still run with a
        // null list and then use the fallback.
        if (list != null) {
            requireView().findViewById<XBanner>(R.id.xBanner)?.setBannerData(
                R.layout.layout_banner_item2,
                list
            )
        }


        val layoutParams = requireView().findViewById<XBanner>(R.id.xBanner)
        layoutParams.loadImage { banner, model, view, position ->
            if (model is ThemeEntity) {
                // Each banner page shows the img of the entry at its position, with
                // app_default_image as placeholder, error and fallback.
                Glide.with(view).load(list?.get(position)?.img)
                    .placeholder(R.color.app_default_image)
                    .error(R.color.app_default_image).fallback(R.color.app_default_image)
                    .into((view as ImageView))
            }
        }
    }

    /**
     * Nulls are stored as empty strings, and showShare treats an empty field as an unset share
     * setting.
     */
    override fun showShareParm(
        shareTitle: String?,
        shareSubhead: String?,
        shareImg: String?
    ) {
        this.shareTitle = shareTitle ?: ""
        this.shareSubTitle = shareSubhead ?: ""
        this.shareImg = shareImg ?: ""
    }
}
