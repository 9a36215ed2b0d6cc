/*
 * Runs the mall home screen. MallPresenter drives it through MallContract.View callbacks that set
 * up the top search bar, the root background colour and the pages shown in the ViewPager. The
 * three layout callbacks (doHeadCategoryBar, doSingleShopConfig, doHeadNoCategoryBar) each remove
 * the previous child fragments with commitNow, refill mFragments and install a new
 * FmTabPagerAdapter; doHeadCategoryBar also links a tab RecyclerView and the pager in both
 * directions. Lifecycle and visibility callbacks pass onFragmentResume/onFragmentPause to the
 * child at the pager's current index. Background colour state lives in the MallBgColorHelper
 * singleton: doCarouselPictures writes it, and the page listener and the RxBus banner handler read
 * it.
 */
package com.app.mall

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.mall.contract.MallContract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.presenter.MallPresenter
import com.app.mall.ui.adapter.MallTitleAdapter
import com.app.mall.ui.dialog.AdvitisingDialogFragment
import com.app.mall.ui.dialog.SearchShopDialogFragment
import com.app.mall.ui.dialog.SuperShopDialogFragment
import com.app.mall.ui.fragment.DYListFragment
import com.app.mall.ui.fragment.Dtk2ShopGoodsListFragment
import com.app.mall.ui.fragment.DtkShopGoodsListFragment
import com.app.mall.ui.fragment.FQBShopGoodsListAllFragment
import com.app.mall.ui.fragment.GYZCShopGoodsListParentFragment
import com.app.mall.ui.fragment.HdkShopGoodsListNewFragment
import com.app.mall.ui.fragment.JRZDMShopGoodsListFragment
import com.app.mall.ui.fragment.JXDJShopGoodsListFragment
import com.app.mall.ui.fragment.JuTeuikeWebViewFragment
import com.app.mall.ui.fragment.MallChildrenShopConfigFragment
import com.app.mall.ui.fragment.MallChildrenShopConfigFragment2
import com.app.mall.ui.fragment.MallChildrenShopWithBgConfigFragment
import com.app.mall.ui.fragment.MallChildrenShopWithBgConfigFragment2
import com.app.mall.ui.fragment.PYDQShopGoodsFragment
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SuperChainEntity
import com.frame.common.ui.BlankWithUpdateFragment
import com.frame.common.ui.PTH5ActFragment
import com.frame.common.ui.WebViewSubFragment
import com.frame.common.utils.FmTabPagerAdapter
import com.frame.common.utils.ShopConfigHelper
import com.frame.common.utils.getJtkDataType
import com.frame.common.utils.getTabName
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.umEvent
import com.frame.common.widget.BottomCropImageView
import com.frame.common.widget.MarqueeTextView
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.BannerChangeEvent
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LogUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ViewUtils
import com.frame.core.widget.CenterLayoutManager
import com.frame.core.widget.VerticalTextview
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.config.common.helper.MallBgColorHelper
import app.config.common.kit.ReviewUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlin.math.abs

/**
 * Implements MallContract.View, so the presenter created in createPresenter pushes configuration
 * into it through the do* callbacks.
 */
class MallFragment : BaseFragment<MallPresenter>(), MallContract.View {

    /**
     * Time in milliseconds of the last banner event that passed the 100 ms throttle in
     * registerEvent; events closer than that to it are dropped.
     */
    var lastBannerChangeMils: Long = 0

    /**
     * Written by both onHiddenChanged and setUserVisibleHint, so it follows whichever visibility
     * mechanism the host uses.
     */
    private var isVisibleUser = false
    private var isLoadFinish = false
    private var isExpand = false


    /**
     * Shared by every MallFragment instance. menuPositionY and menutop stay 0 until
     * showTopTipMenus measures them, and 0 is what triggers the measurement.
     */
    companion object {
        var curMallFragmentHashCode = 0
        var menuPositionY = 0
        var menutop = 0;
    }

    var topViewUpdataMils: Long = 0
    /**
     * Holds the last entity given to doHeadCategoryBar.
     */
    private var shopUIEntity: ShopUIEntity? = null
    /**
     * Set by RxBus event 124 with a safe cast, so a payload of another type resets it to null; the
     * tips image click reads box.url from it.
     */
    private var data: ShopUIEntity? = null

    private var heigth = -1
    private var heigth2 = -1


    /**
     * The tips image does nothing on tap until event 124 has delivered an entity whose box.url is
     * non-null.
     */
    private fun initViewClick() {

        requireView().findViewById<ImageView>(R.id.iv_mall_top_tips).setOnClickListener {
            data?.box?.url?.let {
                // The order-source tag is set before navigating, so it is already in place when
                // toActivity runs.
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeNewUserGuide)
                ToActivityUtils.toActivity(mActivity, it)
            }
        }

    }


    /**
     * Handles show/hide through fragment transactions. The size check means nothing is forwarded
     * before a layout callback has filled mFragments.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleUser = !hidden;
        if (isVisibleUser) {
            if (mFragments.size > 0) {
                refreshHomeView()
                // The pager's currentItem is used directly as an index into mFragments, which
                // relies on the pages being exactly that list in order.
                mFragments.get(requireView().findViewById<ViewPager>(R.id.mViewpager)?.currentItem ?: 0).onFragmentResume()
            }
        } else {
            if (mFragments.size > 0) {

                mFragments.get(requireView().findViewById<ViewPager>(R.id.mViewpager)?.currentItem ?: 0).onFragmentPause()

            }
        }
    }

    /**
     * Last show/hide request handled by showTopTipMenus, so a repeated request for the same state
     * is ignored.
     */
    var lastState: Boolean = false
    /**
     * Called from RxBus event 126. It returns at once when ShopConfigHelper.isHasList() is true.
     * The first call only measures the position of v_line_2 and records the state, with no
     * animation. After that, it fades only when the requested state changes. Example: show=true
     * (measure only), show=true (ignored), show=false (fades out if visible).
     */
    fun showTopTipMenus(isShow: Boolean, state2: Int) {

        if (ShopConfigHelper.isHasList()) {
            return
        }
        // menuPositionY is in the companion, so once any instance measures a non-zero value, later
        // instances skip this. If the view sits at screen y 0, the measurement repeats on every
        // call.
        if (menuPositionY == 0) {
            val location = IntArray(2)
            val v_Line = R.id.v_line_2
            requireView().findViewById<View>(v_Line).getLocationOnScreen(location)
            menuPositionY = abs(location[1])
            menutop = requireView().findViewById<View>(v_Line).top
            LogUtils.e("yyy=" + menuPositionY)
            lastState = isShow
            return
        }
        // Stops repeated events for the same state from restarting the fade animations.
        if (lastState == isShow) {
            return
        }
        lastState = isShow;
        val lltopTip = requireView().findViewById<LinearLayout>(R.id.lly_top_tips_menu)
        if (isShow) {
            // Visibility checks make sure a fade only runs from the opposite state, so a view that
            // is already shown or hidden is left alone.
            if (lltopTip != null && lltopTip.visibility == View.GONE) {
                ViewUtils.fadeIn(lltopTip, 400, null, true)
            }
        } else {
            if (lltopTip != null && lltopTip.visibility == View.VISIBLE) {
                ViewUtils.fadeOut(lltopTip, 400, null, true)
            }
        }
    }

    /**
     * Resumes video playback, resumes the current child page, then calls super. onRefresh runs
     * last so the marquee padding matches any login change made while the screen was away.
     */
    override fun onResume() {
        GSYVideoManager.onResume()

        if (mFragments.size > 0) {
            refreshHomeView()
            mFragments.get(requireView().findViewById<ViewPager>(R.id.mViewpager)?.currentItem ?: 0).onFragmentResume()
        }
        super.onResume()
        // Re-applies the marquee padding that depends on login state.
        onRefresh()
    }

    private fun refreshHomeView() {
    }

    override fun onPause() {
        GSYVideoManager.onPause()

        if (mFragments.size > 0) {

            mFragments.get(requireView().findViewById<ViewPager>(R.id.mViewpager)?.currentItem ?: 0).onFragmentPause()

        }
        super.onPause()
    }

    /**
     * Releases all video players and stops the presenter's handler before the view goes away.
     */
    override fun onDestroyView() {
        GSYVideoManager.releaseAllVideos()

        mPresenter?.stopHandler()

        super.onDestroyView()
    }

    /**
     * Gives the marquee 50 dp of bottom padding when logged out and 0 when logged in; initView
     * applies the same rule. It returns early when the marquee view is not found.
     */
    override fun onRefresh() {
        super.onRefresh()
        val marqueeTextView = requireView().findViewById<MarqueeTextView>(R.id.mqvView)
        // The Elvis return stops at a missing marquee view before any padding is set.
        marqueeTextView ?: return

        if (!LoginInfo.getInstance().isLogin()) {
            requireView().findViewById<MarqueeTextView>(R.id.mqvView).setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 50))
        } else {
            requireView().findViewById<MarqueeTextView>(R.id.mqvView).setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 0))
        }
    }

    override fun createPresenter(): MallPresenter {
        return MallPresenter()
    }


    /**
     * Subscribes to RxBusEvent on the main thread, disposed automatically at ON_DESTROY. Codes
     * 126, 124 and 23 toggle the tip menu, store an entity and recolour the root; all other codes
     * are ignored.
     */
    override fun registerEvent() {
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this, Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(Consumer { t ->
                when (t.code) {

                    126 -> {
                        // Both data and data1 are cast to Int; data equal to 1 means show, and any
                        // other integer means hide.
                        showTopTipMenus(t.data as Int == 1, t.data1 as Int)
                    }
                    124 -> {
                        // A non-ShopUIEntity payload gives null here, which turns the tips image
                        // click into a no-op.
                        data = t.data as? ShopUIEntity
                    }
                    // Recolours lly_root on a banner change, but only for events aimed at this
                    // instance. At most one event per 100 ms gets through, and only when the
                    // helper has a background and state is 0.
                    23 -> {
                        val bannerChangeEvent = t.data as BannerChangeEvent
                        bannerChangeEvent.apply {
                            // Events carry the hash code that the layout callbacks store in
                            // curMallFragmentHashCode and hand to the child page; events with any
                            // other value are dropped.
                            val hashCode = getHashCode()

                            if (hashCode != this@MallFragment.hashCode()) {
                                return@Consumer
                            }

                            val curentBgUrl = MallBgColorHelper.getInstance().backgroundUrl
                            // Throttle example: accepted at t=1000, an event at 1050 is dropped
                            // (50 < 100), and one at 1120 passes because the stamp stays 1000.
                            if (System.currentTimeMillis() - lastBannerChangeMils < 100) {
                                return@Consumer
                            }
                            // The stamp is updated before the empty-background and state checks,
                            // so an event rejected by those checks still starts a new 100 ms
                            // window.
                            lastBannerChangeMils = System.currentTimeMillis()
                            if (TextUtils.isEmpty(curentBgUrl)) {
                                return@Consumer
                            }
                            // Any non-zero helper state blocks recolouring from banner events.
                            if (MallBgColorHelper.getInstance().state != 0) {
                                return@Consumer
                            }

                            // backgroundUrl is parsed as a colour string. When the helper reports
                            // over-scroll, the fixed colour #FC0338 replaces it.
                            var _color = MallBgColorHelper.getInstance().backgroundUrl
                            if (MallBgColorHelper.getInstance().isOverScroll) {
                                _color = "#FC0338"
                            }
                            val bcolorS = ShapeUtil.parseBackground(_color)
                            // Both gradient stops are the same colour, so the drawable paints a
                            // solid fill in the GradientDrawable form the page listener also uses.
                            val bgDrawable = GradientDrawable(ShapeUtil.setAngle("180"), intArrayOf(bcolorS, bcolorS))
                            requireView().findViewById<LinearLayout>(R.id.lly_root)?.background = bgDrawable

                        }
                    }
                }
            })
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mall
    }

    /**
     * Initialises the presenter with the activity, logs the screen event, sets marquee padding by
     * login state, asks the presenter to fill the marquee, and then wires the tips click.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        mPresenter?.init(mActivity)


        umEvent(mActivity, "Event_Mall_Index_Screen")

        if (!LoginInfo.getInstance().isLogin()) {
            requireView().findViewById<MarqueeTextView>(R.id.mqvView).setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 50))
        } else {
            requireView().findViewById<MarqueeTextView>(R.id.mqvView).setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 0))
        }

        // The marquee view itself is handed to the presenter to be filled.
        mPresenter?.getMarqueeData(requireView().findViewById(R.id.mqvView))

        initViewClick()
    }

    /**
     * 广告弹框
     */
    override fun doAdvertising(entity: AdvertiEntity) {
        AdvitisingDialogFragment.newInstance(childFragmentManager, entity)
    }


    /**
     * Builds the top search bar from entity.input, entity.img, the left and right buttons and
     * rightImg, with a single placeholder hint. It then asks the presenter for keyword data.
     * doSearchQuery replaces the hint list only when it gets a non-empty list.
     */
    override fun doTopSearch(entity: ShopUIEntity) {
        requireView().findViewById<LinearLayout>(R.id.llSearch)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imgTopSearchEdit).visibility = setGone(!entity.input?.img.isNullOrEmpty())
        GlideImageUtil.loadCenterCropImage(mContext, entity.input?.img, requireView().findViewById<ImageView>(R.id.imgTopSearchEdit))
        //顶部搜索栏背景
        if (!TextUtils.isEmpty(entity.img)) {
            requireView().findViewById<BottomCropImageView>(R.id.iv_top_search_bg).apply {
                visibility = View.VISIBLE
                GlideImageUtil.loadImage(mContext, entity.img, this)
            }
        } else {
            requireView().findViewById<BottomCropImageView>(R.id.iv_top_search_bg).apply {
                visibility = View.GONE
            }
        }

        //顶部右侧图标
        if (entity.rightImg != null) {
            // The right image is made visible and clickable only when rightImg.img is non-empty.
            // Otherwise the view's visibility is not touched.
            if (!TextUtils.isEmpty(entity.rightImg?.img)) {
                requireView().findViewById<ImageView>(R.id.imgInputRight).apply {
                    visibility = View.VISIBLE
                    GlideImageUtil.loadCenterCropImage(
                        mContext, entity.rightImg?.img ?: "", findViewById(R.id.imgInputRight)
                    )
                    requireView().findViewById<ImageView>(R.id.imgInputRight).setOnClickListener {
                        entity.rightImg?.url?.let { url -> ToActivityUtils.toActivity(mActivity, url) }
                    }
                }
            }

        }


        // Search box background: 6 dp rounded corners, a 1 px stroke, with fill and stroke colours
        // parsed from input.background and input.borderColor.
        val drawable = GradientDrawable()
        drawable.cornerRadius = DisplayUtils.dp2px(mActivity, 6).toFloat()
        drawable.setColor(ShapeUtil.parseBackground(entity.input?.background))
        drawable.setStroke(1, ShapeUtil.parseColor(entity.input?.borderColor))
        requireView().findViewById<LinearLayout>(R.id.llTopSearchEdit).background = drawable
        // In review mode the left button is always hidden, whatever leftButton.show says.
        if (ReviewUtils.isReview()) {
            requireView().findViewById<ImageView>(R.id.imgTopSearchLeft)?.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgTopSearchLeft)?.visibility = setGone(entity.leftButton?.show!!)
        }

        //左侧图标
        GlideImageUtil.loadCenterCropImage(
            mContext, entity.leftButton?.img, requireView().findViewById(R.id.imgTopSearchLeft)
        )
        // Navigation runs only when isToLogin returns true, and the order source is set to the top
        // search bar first.
        requireView().findViewById<ImageView>(R.id.imgTopSearchLeft)?.setOnClickListener {
            entity.leftButton?.url?.let { url ->
                if (LoginInfo.getInstance().isToLogin(mActivity)) {
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeTopSearchBar)
                    ToActivityUtils.toActivity(mActivity, url)
                }

            }
        }

        //搜索提示
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.apply {
            // Scrolling is stopped before the list and timings are replaced, and restarted below
            // with the new values.
            stopScroll()
            setTextColor(ShapeUtil.parseColor(entity.input?.color))
        }

        // A single-entry list: the configured placeholder, or the default hint text when the
        // placeholder is null or empty.
        val ks = mutableListOf<String?>()
        ks.add(
            if (entity.input?.placeholder.isNullOrEmpty()) "请输入搜索词" else entity.input?.placeholder
        )
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextList(ks)
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextStillTime(5000)
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search).setAnimTime(300)

        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search).startScroll()


        // Tapping uses ks[0] as the keyword, so with no server keywords the placeholder text
        // itself is searched.
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search).setOnItemClickListener {
            umEvent(mActivity, "Event_Mall_Index_Search")
            val toEntity = ToActivityEntity()
            toEntity.name = ks[0]
            RouterManager.Mall.routerToNewSearchGoodsByKeywords(toEntity)
        }

        //右侧图标
        requireView().findViewById<ImageView>(R.id.imgTopSearchRight).visibility = setGone(entity.rightButton?.show!!)
        GlideImageUtil.loadCenterCropImage(
            mContext, entity.rightButton?.img, requireView().findViewById(R.id.imgTopSearchRight)
        )
        requireView().findViewById<ImageView>(R.id.imgTopSearchRight).setOnClickListener {
            entity.rightButton?.url?.let { url ->
                if (LoginInfo.getInstance().isToLogin(mActivity)) {
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeTopSearchBar)
                    ToActivityUtils.toActivity(mActivity, url)
                }
            }

        }

        // Hands the same entity on so doSearchQuery can reuse its input colour.
        mPresenter?.getSearchQueeDatas(entity)

    }

    /**
     * Collects showSlogan from each keyword entry. With null or empty data it returns and keeps
     * the placeholder set by doTopSearch. Each slogan is added at the same index as its entry, so
     * a tapped position maps straight back into data. Example: data [A, B], tap 1 → keyword
     * B.keyword, skipPlate B.skipPlate, colour input.color.
     */
    override fun doSearchQuery(entity: ShopUIEntity, data: List<SearchKeyEntity>?) {
        //搜索提示
        val searchList = mutableListOf<String?>()
        data?.apply {
            if (isNotEmpty()) {
                forEach {
                    searchList.add(it.showSlogan)
                }
            }
        }
        // The list is never null here; only emptiness matters.
        if (searchList.isNullOrEmpty()) {
            return
        }

        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextList(searchList)

        // Reads keyword and skipPlate from data at the tapped position, together with the input
        // colour from the entity.
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search).setOnItemClickListener { position ->
            var toEntity = ToActivityEntity()

            toEntity.name = data?.get(position)?.keyword
            toEntity.color = entity.input?.color
            toEntity.skipPlate = data?.get(position)?.skipPlate


            RouterManager.Mall.routerToNewSearchGoodsByKeywords(toEntity)
            umEvent(mActivity, "Event_Mall_Index_Search")
        }
    }

    /**
     * Rebuilds the tabbed layout: one page per entry in entity.list, except that entry 0 adds no
     * page when its show is 2. Each other entry picks a fragment by url.parent and then
     * url.android. The pager, the tab RecyclerView and a page-change listener are then linked so
     * tab taps move the pager and page changes reselect and scroll the tabs.
     */
    override fun doHeadCategoryBar(entity: ShopUIEntity) {
        requireView().findViewById<FrameLayout>(R.id.lly_top_search).visibility = setGone(true)
        requireView().findViewById<LinearLayout>(R.id.lly_top_tips_menu).visibility = setGone(true)
        // Keeps the entity in the field as well as using it in the closures below.
        shopUIEntity = entity
        // Kept in a local so the page listener can scroll the tab list with this same layout
        // manager.
        val linearLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.rvList).visibility = setGone(true)
        //先执行
        if (mFragments.isNotEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            mFragments.forEach {
                transaction.remove(it)
            }
            transaction.commitNow()
        }
        mFragments.clear()

        // Every index after 0 adds exactly one page, either a real one or a blank fallback. So the
        // page count equals the list size, or the list size minus one when entry 0 has show == 2,
        // which matches the tab list built later.
        for (i in entity.list?.indices!!) {
            val shopEntity = entity?.list?.get(i)
            val android = shopEntity?.url?.android
            // Uses url when its android field is non-empty; otherwise falls back to url1.
            var toEntity = if (android.isNullOrEmpty()) {
                shopEntity?.url1
            } else {
                shopEntity?.url
            }

            // Entry 0 is always the home config page. The variant depends on
            // ShopConfigHelper.isHasList(), and the page receives this instance's hash code for
            // banner event matching.
            if (i == 0) {
                curMallFragmentHashCode = this@MallFragment.hashCode()
                // With show == 2 no page is added here, and the tab list later drops the first
                // item to stay aligned.
                if (shopEntity?.show != 2) {
                    if (!ShopConfigHelper.isHasList()) {
                        mFragments.add(MallChildrenShopConfigFragment.createChildFragment(curMallFragmentHashCode))
                    } else {
                        mFragments.add(MallChildrenShopConfigFragment2.createChildFragment(curMallFragmentHashCode))
                    }
                }
                continue
            }

            // Four parent kinds share the per-code switch below. The other named kinds map to one
            // fragment each, and unknown kinds get a blank page.
            when (toEntity?.parent) {
                "Tripartite", "PTH5", "User", "Primordial" -> {
                    when (toEntity?.android) {
                        "54" -> {
                            mFragments.add(
                                PTH5ActFragment.createPTH5(
                                    entity.name, 54, AppOrderFromUtils.homeTopCategoryBar, AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                                )
                            )
                        }
                        "56" -> {
                            mFragments.add(
                                PTH5ActFragment.createPTH5(
                                    entity.name, 56, AppOrderFromUtils.homeTopCategoryBar, AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                                )
                            )
                        }
                        "58" -> {
                            mFragments.add(DYListFragment.createForMainTab())
                        }

                        "46" -> {
                            mFragments.add(
                                PTH5ActFragment.createPTH5(
                                    toEntity?.name, 46, AppOrderFromUtils.homeTopCategoryBar,
                                    AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                                )
                            )
                        }
                        "47" -> {
                            mFragments.add(
                                PTH5ActFragment.createPTH5(
                                    toEntity?.name, 47, AppOrderFromUtils.homeTopCategoryBar,
                                    AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                                )
                            )
                        }
                        "10" -> {
                            mFragments.add(GYZCShopGoodsListParentFragment.newInstance())
                        }
                        "17" ->  mFragments.add(HdkShopGoodsListNewFragment.newInstance())

                        "16" ->  mFragments.add(JXDJShopGoodsListFragment.newInstance("2"))
                        "34" -> {
                            mFragments.add(
                                PTH5ActFragment.createPTH5(
                                    toEntity?.name,
                                    34,
                                    AppOrderFromUtils.homeTopCategoryBar,
                                    AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                                )
                            )
                        }
                        "18" -> {
                            mFragments.add(JXDJShopGoodsListFragment.newInstance("1"))
                        }
                        "39" -> {
                            mFragments.add(BlankWithUpdateFragment.creat())
                        }
                        "11" -> {
                            mFragments.add(PYDQShopGoodsFragment.newInstance())
                        }
                        "42" -> {
                            mFragments.add(Dtk2ShopGoodsListFragment.newInstance())
                        }
                        "13" -> {
                            mFragments.add(JRZDMShopGoodsListFragment.newInstance())
                        }
                        "14" -> {
                            mFragments.add(FQBShopGoodsListAllFragment.newInstance())
                        }
                        "35" -> {
                            mFragments.add(
                                PTH5ActFragment.createPTH5(
                                    toEntity?.name,
                                    35,
                                    AppOrderFromUtils.homeTopCategoryBar, AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                                )
                            )
                        }
                        else -> {
                            // Codes without a dedicated fragment are treated as web pages, with
                            // android as the URL candidate.
                            var url = toEntity!!.android

                            // The second check is already covered by the first, so any value that
                            // does not start with "http" counts as a relative path.
                            if (url.isNullOrEmpty() || (!url.startsWith("http") && !url.startsWith("https"))) {
                                // Relative path with isSplice set: the system H5 base is prefixed.
                                // With base H and android "/p", the page loads getPlatH5(H + "/p",
                                // token). With empty android, it loads the base alone. Without
                                // isSplice, a blank page is added.
                                if (toEntity.isSplice == true) {
                                    // The toString on a nullable value yields the text "null" when
                                    // no base is configured.
                                    var splice = BaseInfo.getInstance()?.sysInfo?.h5.toString()
                                    if (!toEntity.android.isNullOrEmpty()) {
                                        splice = BaseInfo.getInstance()?.sysInfo?.h5 + toEntity.android.toString()
                                    }
                                    url = ConstUrlHelper.getPlatH5(
                                        splice, toEntity.token, BaseApp.getInstance().applicationContext!!
                                    )
                                    mFragments.add(
                                        WebViewSubFragment.createNewForMainIndexNoTile(
                                            entity.name, url, null, null, AppOrderFromUtils.homeTopCategoryBar, toEntity.isLogin,
                                            AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)!!
                                        )
                                    )
                                    continue
                                } else {
                                    mFragments.add(BlankWithUpdateFragment.creat())
                                    continue
                                }
                            }
                            // Absolute URLs also pass through getPlatH5 with the entry's token
                            // before the web page is created.
                            url = ConstUrlHelper.getPlatH5(
                                url, toEntity.token,BaseApp.getInstance().applicationContext!!
                            )
                            mFragments.add(
                                WebViewSubFragment.createNewForMainIndexNoTile(
                                    entity.name, url, null, null, AppOrderFromUtils.homeTopCategoryBar, toEntity.isLogin,
                                    AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)!!
                                )
                            )
                        }
                    }
                }
                "HDKClass" -> {
                    // HDK lists get both the primary android value and url1's android value.
                    mFragments.add(
                        DtkShopGoodsListFragment.newHdkInstance(
                            toEntity?.android, "", shopEntity?.url1?.android
                        )
                    )
                }
                "JTK" -> {
                    // A missing android value gives type 0. Both branches create the same JTK web
                    // page with the computed type.
                    val jtkDataType = toEntity?.android?.getJtkDataType() ?: 0
                    if (jtkDataType > 0) {
                        val tabName = AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                        mFragments.add(
                            JuTeuikeWebViewFragment.newInstanceForMainTab(
                                toEntity?.android ?: "",
                                toEntity?.name ?: "",
                                jtkDataType,
                                AppOrderFromUtils.homeTopCategoryBar,
                                tabName
                            )
                        )
                    } else {
                        val tabName = AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                        mFragments.add(
                            JuTeuikeWebViewFragment.newInstanceForMainTab(
                                toEntity?.android ?: "",
                                toEntity?.name ?: "",
                                jtkDataType,
                                AppOrderFromUtils.homeTopCategoryBar,
                                tabName
                            )
                        )
                    }
                }
                "HWPT" -> {
                    mFragments.add(
                        WebViewSubFragment.createHWPTForMainTab(
                            toEntity?.name,
                            toEntity?.android, AppOrderFromUtils.homeTopCategoryBar, AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                        )
                    )
                }
                "ActivityDiy" -> {
                    // The DIY activity URL is built from the android value by
                    // ConstUrlHelper.getDiyActUrl.
                    val android = toEntity?.android
                    val diyActUrl = ConstUrlHelper.getDiyActUrl(android)
                    mFragments.add(
                        WebViewSubFragment.createNewForMainIndex(
                            toEntity?.name,
                            diyActUrl,
                            toEntity?.pltType, null, AppOrderFromUtils.homeTopCategoryBar,
                            null,
                            AppOrderFromUtils.homeTopCategoryBar.getTabName(3, 2)
                        )
                    )
                }
                "TaoBaoClass" -> {
                    mFragments.add(
                        DtkShopGoodsListFragment.newInstance(
                            toEntity?.android, "", shopEntity?.url1?.android
                        )
                    )
                }
                else -> {
                    // Unknown parents still add a blank page, so page and tab positions stay
                    // aligned.
                    mFragments.add(BlankWithUpdateFragment.creat())
                }

            }

        }
        // Setting the limit to the page count keeps every page alive while switching tabs.
        requireView().findViewById<ViewPager>(R.id.mViewpager).offscreenPageLimit = mFragments.size

        requireView().findViewById<ViewPager>(R.id.mViewpager).adapter = FmTabPagerAdapter(mFragments, childFragmentManager)
        // The first tab starts selected, using the box's active and normal colours.
        mTitleTabAdapter.setSelect(0, entity?.box?.activeColor,entity?.box?.color)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mTitleTabAdapter

        // When the first entry is hidden, subList(1, size) drops it. Example: 4 entries with show
        // == 2 at 0 → 3 tabs for the 3 pages.
        if (entity?.list?.get(0)?.show != 2) {
            mTitleTabAdapter.setNewData(entity?.list)
        } else {
            mTitleTabAdapter.setNewData(entity?.list?.subList(1, entity?.list?.size ?: 2))
        }

        // Tab position is used directly as the pager index, which relies on the alignment kept
        // above.
        mTitleTabAdapter.setOnItemClickListener { adapter, itemView, position ->
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeTopCategoryBar)
            mTitleTabAdapter.setSelect(position, entity?.box?.activeColor,entity?.box?.color.toString())
            requireView().findViewById<ViewPager>(R.id.mViewpager).currentItem = position


        }
        // Removes the listener from any earlier call, so rebuilding the layout does not stack
        // several listeners on the pager.
        mPageChangeListener?.let { requireView().findViewById<ViewPager>(R.id.mViewpager).removeOnPageChangeListener(it) }
        mPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Stores the position in the helper and picks a root colour. The default is the helper
            // colour. On page 0 with type 2 or higher, a non-empty backgroundUrl wins. Over-scroll
            // forces the helper colour. Example: after showType "2", page 0 gets box.background
            // and page 1 gets #FC0338.
            override fun onPageSelected(position: Int) {
                MallBgColorHelper.getInstance().position = position
                var curentBgUrl = MallBgColorHelper.getInstance().color
                //第一个
                if (position == 0) {
                    if (MallBgColorHelper.getInstance() != null) {
                        if (MallBgColorHelper.getInstance().type < 2) {
                            curentBgUrl = MallBgColorHelper.getInstance().color
                        } else {
                            if (TextUtils.isEmpty(MallBgColorHelper.getInstance().backgroundUrl)) {
                                curentBgUrl = MallBgColorHelper.getInstance().color
                            } else {
                                curentBgUrl = MallBgColorHelper.getInstance().backgroundUrl
                            }
                        }
                    }
                }
                // Over-scroll overrides the choice above with the helper colour, even on page 0.
                var _color = curentBgUrl
                if (MallBgColorHelper.getInstance().isOverScroll) {
                    _color = MallBgColorHelper.getInstance().color
                }

                val bcolorS = ShapeUtil.parseBackground(_color)

                // Same solid two-stop gradient as the banner handler, so both paths give the same
                // kind of background.
                val bgDrawable = GradientDrawable(ShapeUtil.setAngle("180"), intArrayOf(bcolorS, bcolorS))

                requireView().findViewById<LinearLayout>(R.id.lly_root)?.background = bgDrawable

                mTitleTabAdapter.setSelect(position, entity?.box?.activeColor,entity?.box?.color.toString())
                // Updates the tab highlight and smooth-scrolls the tab list to the selected
                // position, using a fresh RecyclerView.State each time.
                linearLayoutManager.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.rvList), RecyclerView.State(), position)

            }
        }
        // The listener is kept in mPageChangeListener so the next rebuild can detach it.
        requireView().findViewById<ViewPager>(R.id.mViewpager).addOnPageChangeListener(mPageChangeListener!!)

    }

    /**
     * Holds the listener added by doHeadCategoryBar; null until that method first runs.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * 创建title切换
     */
    val mTitleTabAdapter: MallTitleAdapter by lazy { MallTitleAdapter() }

    /**
     * Pages in pager order. Lifecycle forwarding indexes it with the pager's currentItem, and each
     * layout callback clears and refills it.
     */
    private var mFragments: ArrayList<BaseFragment<*>> = ArrayList()


    /**
     * Stores false under "selectPasteBoard" and then opens one of two dialogs. isNull chooses the
     * search-shop dialog; otherwise the super-shop dialog is used.
     */
    override fun doSuper(entity: SuperChainEntity.showData?, isNull: Boolean, isClear: Boolean) {
        SPUtils.put("selectPasteBoard", false)

        when {
            isNull -> {
                SearchShopDialogFragment.newInstance(childFragmentManager, entity, isClear)
            }

            else -> {
                SuperShopDialogFragment.newInstance(childFragmentManager, entity, isClear)
            }
        }
    }


    /**
     * Ends with a full notifyDataSetChanged on the tab adapter, so the tabs redraw with the
     * colours just stored.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun doCarouselPictures(entity: ShopUIEntity) {
        // Status bar text colour comes from ShopConfigHelper.shopBgConfig, not the entity. Box
        // type 1 passes false, and any other value, including a missing config read as 0, passes
        // true.
        val shopBgConfig = ShopConfigHelper.shopBgConfig

        val type = shopBgConfig?.box?.type ?: 0
        when (type) {
            1 -> {
                StatusBarUtil.setStatusBarTextColor(mActivity, false)
            }
            else -> {
                StatusBarUtil.setStatusBarTextColor(mActivity, true)
            }
        }

        when {
            // showType "2": type 2, colour #FC0338, backgroundUrl set to box.background, and the
            // root filled with that background.
            entity?.box?.showType == "2" -> {
                MallBgColorHelper.getInstance().color = "#FC0338"
                MallBgColorHelper.getInstance().type = 2
                requireView().findViewById<LinearLayout>(R.id.lly_root).setBackgroundColor(
                    ShapeUtil.parseBackground(
                        entity.box?.background
                    )
                )
                MallBgColorHelper.getInstance().backgroundUrl = entity.box?.background
                requireView().findViewById<ImageView>(R.id.iv_mall_top_tips).setImageResource(R.mipmap.ic_mall_tips_type_2)


            }
            // showType "3": stores box.background in the helper but paints the root with the first
            // list item's background. An empty list falls back to #FC0338.
            entity?.box?.showType == "3" -> {
                MallBgColorHelper.getInstance().color = "#FC0338"
                MallBgColorHelper.getInstance().type = 3
                MallBgColorHelper.getInstance().backgroundUrl = entity.box?.background
                if (!entity?.list.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.lly_root).setBackgroundColor(
                        ShapeUtil.parseBackground(entity?.list?.get(0)?.background)
                    )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.lly_root).setBackgroundColor(
                        ShapeUtil.parseBackground("#FC0338")
                    )
                }

                requireView().findViewById<ImageView>(R.id.iv_mall_top_tips).setImageResource(R.mipmap.ic_mall_tips_type_2)

            }
            else -> {


                // Any other showType: type 1 and white stored in the helper. The root uses
                // box.background with "#f4f4f4" passed as the second argument.
                MallBgColorHelper.getInstance().type = 1
                MallBgColorHelper.getInstance().color = "#ffffff"
                requireView().findViewById<ImageView>(R.id.iv_mall_top_tips).setImageResource(R.mipmap.ic_mall_tips_type_1)
                requireView().findViewById<LinearLayout>(R.id.lly_root)?.setBackgroundColor(
                    ShapeUtil.parseBackground(entity.box?.background, "#f4f4f4")
                )

            }
        }
        //节点内容更新
        mTitleTabAdapter.notifyDataSetChanged()
    }


    /**
     * 单一店铺
     */
    override fun doSingleShopConfig(entity: ShopUIEntity) {
        // Same status bar rule as doCarouselPictures, read from shopBgConfig.
        val shopBgConfig = ShopConfigHelper.shopBgConfig
        val type = shopBgConfig?.box?.type ?: 0
        when (type) {
            1 -> {
                StatusBarUtil.setStatusBarTextColor(mActivity, false)
            }
            else -> {
                StatusBarUtil.setStatusBarTextColor(mActivity, true)
            }
        }

        // Passes false to setGone for the search bar and tips menu, where the tabbed and no-tab
        // layouts pass true.
        requireView().findViewById<FrameLayout>(R.id.lly_top_search).visibility = setGone(false)
        requireView().findViewById<LinearLayout>(R.id.lly_top_tips_menu).visibility = setGone(false)

        if (mFragments.isNotEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            mFragments.forEach {
                transaction.remove(it)
            }
            transaction.commitNow()
        }
        mFragments.clear()

        // Single page only. The tab list and page listener are not touched, and the page gets this
        // instance's hash code like the first tab page does.
        curMallFragmentHashCode = this@MallFragment.hashCode()
        mFragments.add(
            if (!ShopConfigHelper.isHasList())
                MallChildrenShopWithBgConfigFragment.createChildFragment(curMallFragmentHashCode)
            else
                MallChildrenShopWithBgConfigFragment2.createChildFragment(curMallFragmentHashCode)
        )

        // A new adapter replaces the old one after the synchronous removal above.
        requireView().findViewById<ViewPager>(R.id.mViewpager).adapter = FmTabPagerAdapter(mFragments, childFragmentManager)

    }

    /**
     * One home config page with no tabs. The search bar and tips menu get setGone(true), and the
     * tab list gets setGone(false).
     */
    override fun doHeadNoCategoryBar() {
        requireView().findViewById<FrameLayout>(R.id.lly_top_search).visibility = setGone(true)
        requireView().findViewById<LinearLayout>(R.id.lly_top_tips_menu).visibility = setGone(true)
        requireView().findViewById<RecyclerView>(R.id.rvList).visibility = setGone(false)
        if (mFragments.isNotEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            mFragments.forEach {
                transaction.remove(it)
            }
            transaction.commitNow()
        }

        mFragments.clear()

        // Stores this instance's hash code for banner event matching and passes it to the single
        // page.
        curMallFragmentHashCode = this@MallFragment.hashCode()
        if (!ShopConfigHelper.isHasList()) {
            mFragments.add(MallChildrenShopConfigFragment.createChildFragment(curMallFragmentHashCode))
        } else {
            mFragments.add(MallChildrenShopConfigFragment2.createChildFragment(curMallFragmentHashCode))
        }

        requireView().findViewById<ViewPager>(R.id.mViewpager).adapter = FmTabPagerAdapter(mFragments, childFragmentManager)
    }

    /**
     * Shows the tips container, with the type-2 icon when newGuidConfig's box type is 2 and the
     * type-1 icon otherwise, including when the config is missing.
     */
    override fun showNewGuide() {
        requireView().findViewById<ConstraintLayout>(R.id.lly_mall_top_tips).visibility = View.VISIBLE

        val newGuidConfig = ShopConfigHelper.newGuidConfig
        if (newGuidConfig?.box?.type == 2) {
            requireView().findViewById<ImageView>(R.id.iv_mall_top_tips)?.setImageResource(R.mipmap.ic_mall_tips_type_2)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_mall_top_tips)?.setImageResource(R.mipmap.ic_mall_tips_type_1)
        }
    }

    /**
     * Visibility path used when the host pages this fragment. It mirrors onHiddenChanged by
     * resuming or pausing the current child page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (mFragments.size > 0) {
                refreshHomeView()
                mFragments.get(requireView().findViewById<ViewPager>(R.id.mViewpager)?.currentItem ?: 0).onFragmentResume()
            }
        } else {
            if (mFragments.size > 0) {

                mFragments.get(requireView().findViewById<ViewPager>(R.id.mViewpager)?.currentItem ?: 0).onFragmentPause()

            }
        }
    }


}
