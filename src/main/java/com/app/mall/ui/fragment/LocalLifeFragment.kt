/*
 * Builds a local-life home screen. It gets a location fix or a fallback city, asks the presenter
 * for navigation pages, banners, capsule entries, categories and flash-sale data, and draws each
 * result as it comes back through the LocalLifeContract.View callbacks. State shared across
 * callbacks is lat, lng, cityName and the lazily built param, which the location callback and
 * RxBus event 1233 write. Route extras, child fragments and presenter requests read that state,
 * serialising it at the moment of use. initView must run first: it subscribes to RxBus, sizes
 * views, attaches adapters and wires listeners before issuing the first presenter requests.
 */
package com.app.mall.ui.fragment

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeElmEntity
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.LocalLifeActivity
import com.app.mall.ui.adapter.LocalLifeCapsuleAdapter
import com.app.mall.ui.adapter.LocalLifeGoodsAdapter
import com.app.mall.ui.adapter.LocalLifeItemAdapter
import com.app.mall.ui.adapter.LocalLifeTitleAdapter
import com.app.mall.ui.widget.LocalAdverView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LocalLifeNearbyEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.NimLocation
import com.frame.common.entity.map.NimLocationManager
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.getJtkDataType
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CutDownTimeView
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GpsUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CenterLayoutManager
import com.frame.core.widget.NoScrollViewPager
import com.frame.core.widget.PermissionHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.stx.xhb.xbanner.XBanner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.goods.share.ShareImageHelper
import app.ui.util.DpUtil
import app.mall.ui.adapter.flipper.LocalAdverAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * Implements both the contract's view callbacks and NimLocationListener, so presenter results and
 * the one-shot location fix both arrive on this fragment and update the same views and fields.
 */
class LocalLifeFragment : BaseFragment<LocalLifePresenter>(), LocalLifeContract.View,
    NimLocationManager.NimLocationListener {

    /**
     * Set true only when the app bar offset reaches its full scroll range, and set false when the
     * offset is back to 0.
     */
    private var isExpand = false
    /**
     * True while the rvList tab strip is dragging or settling. While it is set, onOffsetChanged
     * ignores app bar offsets entirely.
     */
    private var isScroller = false
    /**
     * Records whether the last location permission request succeeded. onHiddenChanged requests
     * permission again whenever the fragment becomes visible while this is false.
     */
    private var isLocationAuth = false
    /**
     * Becomes true after the first onLocationChanged call. RxBus event 1233 uses it to choose
     * between posting event 1232 and reloading categories directly.
     */
    private var isLocation = false

    /**
     * Fallback coordinates, kept until a fix with a non-empty city name replaces them. They also
     * fill param.lat and param.lng when an event 1233 carries null coordinates. They are not
     * copied into param at creation.
     */
    private var lat = "39.933657"
    private var lng = "116.212034"

    /**
     * cityName is the city sent to the presenter. cityCurrentName is what the city chooser
     * receives, and it changes only when a fix with a non-empty city name arrives, so until then
     * the chooser gets its initial text.
     */
    private var cityName: String? = "北京市"
    private var cityCurrentName: String? = "定位失败"

    internal var valueAnimator: ValueAnimator? = null
    internal var valueAnimator2: ObjectAnimator? = null

    /**
     * Holds the last list delivered to localLifeNearby. The "more" button reads entries from index
     * 5 onward from it to fill its popup.
     */
    internal var nothing: ArrayList<LocalLifeNearbyEntity>? = null

    /**
     * Created once, on first access, with cat0Id preset. The same instance is then changed by the
     * location and RxBus handlers and turned into JSON for routes and child fragments, so each
     * serialisation captures whatever values it holds at that moment.
     */
    private val param: LocalLifeListParam by lazy {
        createParam()
    }

    private fun createParam() = LocalLifeListParam().apply {
        cat0Id = "226"
    }

    /**
     * Tab labels. They are cleared and refilled in the same loop as mFragments, so label i always
     * belongs to page i.
     */
    private val titleList: ArrayList<String> by lazy {
        createTitleList()
    }

    private fun createTitleList() = ArrayList<String>()

    /**
     * Lazy, so initView attaches exactly the instance that localLifeCapsule later fills with
     * setNewData.
     */
    private val adapters by lazy {
        createAdapters()
    }

    private fun createAdapters() = LocalLifeCapsuleAdapter()

    /**
     * The tab-strip adapter. Tab clicks switch the pager, and the pager's onPageSelected moves its
     * highlight via setCurrent.
     */
    private val titleAdapter by lazy {
        createTitleAdapter()
    }

    private fun createTitleAdapter() = LocalLifeTitleAdapter()

    /**
     * Horizontal goods adapter, attached in initView and refilled by localLifeTakeAwayList.
     */
    private val goodsAdapter by lazy {
        createGoodsAdapter()
    }

    private fun createGoodsAdapter() = LocalLifeGoodsAdapter()

    /**
     * Pages for mViewpager, rebuilt together with titleList each time localLifeNearby runs.
     */
    private val mFragments = arrayListOf<Fragment>()

    /**
     * Created only after the location permission request succeeds. onPause and onDestroy stop it.
     */
    private var locationManager: NimLocationManager? = null

    /**
     * Wires every click, scroll and page listener that depends on the inflated view. Each handler
     * looks its views up through requireView, so it must run after the view exists, as initView
     * ensures.
     */
    private fun checkPermissions() {
        requireView().findViewById<ConstraintLayout>(R.id.clLayout).setOnClickListener {
            // Continues only when isToLogin returns true. Only then is the fast-click guard
            // checked and the flash-sale page opened with param passed as JSON.
            if (!LoginInfo.getInstance().isToLogin(requireActivity())) return@setOnClickListener
            if (!ClickUtils.isFastDoubleClick()) {
                ARouter.getInstance().apply {
                    build("/mall/LocalLifeSecActivity")
                        .withString("param", Gson().toJson(param))
                        .navigation()
                }
            }
        }

        // 选择城市
        requireView().findViewById<TextView>(R.id.tvArea)?.setOnClickListener {
            if (!ClickUtils.isFastDoubleClick()) {
                ARouter.getInstance().apply {
                    // The chooser receives cityCurrentName, not cityName, so a city picked earlier
                    // through event 1233 is not what it is shown.
                    build("/mall/ChooseCityActivity").withString("cityName", cityCurrentName)
                        .navigation()
                }
            }
        }

        // 选择城市
        requireView().findViewById<TextView>(R.id.tvArea2)?.setOnClickListener {
            if (!ClickUtils.isFastDoubleClick()) {
                ARouter.getInstance().apply {
                    build("/mall/ChooseCityActivity").withString("cityName", cityCurrentName)
                        .navigation()
                }
            }
        }

        // Tapping this animation shows a calendar read and write permission request with two
        // items, one for READ_CALENDAR and one for WRITE_CALENDAR.
        requireView().findViewById<LottieAnimationView>(R.id.iv_title_right).setOnClickListener {
            if (!ClickUtils.isFastDoubleClick()) {
                PermissionHelper.Builder().activity(requireActivity())
                    .permissions(arrayListOf<PermissionRequestEntity>().apply {
                        add(
                            PermissionRequestEntity.creatPermissionItem(
                                "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限",
                                "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限来访问日历权限",
                                Manifest.permission.READ_CALENDAR
                            )
                        )
                        add(
                            PermissionRequestEntity.creatPermissionItem(
                                "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限",
                                "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限来访问日历权限",
                                Manifest.permission.WRITE_CALENDAR
                            )
                        )
                    })
                    .listener(object : PermissionHelper.PermissionResultListener {
                        override fun onError(msg: String) {
                        }

                        override fun onSuccess() {
                        }
                    })
                    .builder().show()
            }
        }

        // ivAlarm shows the same two-item calendar permission request as the title-right
        // animation.
        requireView().findViewById<ImageView>(R.id.ivAlarm).setOnClickListener {
            if (!ClickUtils.isFastDoubleClick()) {
                PermissionHelper.Builder().activity(requireActivity())
                    .permissions(arrayListOf<PermissionRequestEntity>().apply {
                        add(
                            PermissionRequestEntity.creatPermissionItem(
                                "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限",
                                "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限来访问日历权限",
                                Manifest.permission.READ_CALENDAR
                            )
                        )
                        add(
                            PermissionRequestEntity.creatPermissionItem(
                                "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限",
                                "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限来访问日历权限",
                                Manifest.permission.WRITE_CALENDAR
                            )
                        )
                    })
                    .listener(object : PermissionHelper.PermissionResultListener {
                        override fun onError(msg: String) {
                        }

                        override fun onSuccess() {
                        }
                    })
                    .builder().show()
            }
        }


        // The second back icon closes the host activity. initView hides this icon when the
        // fragment is embedded.
        requireView().findViewById<ImageView>(R.id.iv_back2)?.setOnClickListener {
            finishActivity()
        }

        requireView().findViewById<LinearLayout>(R.id.llTopSearchEdit).setOnClickListener {
            if (!ClickUtils.isFastDoubleClick()) {
                // param.lat is filled only by a fix that has a city name or by an event 1233.
                // Until one of these happens, tapping search returns without navigating.
                if (param.lat.isNullOrEmpty()) return@setOnClickListener
                ARouter.getInstance().apply {
                    build("/mall/LocalLifeSearchActivity")
                        .withString("param", Gson().toJson(param))
                        .navigation()
                }
            }
        }

        // Saves the tapped index in currentPos and switches the pager. The pager's onPageSelected
        // then redraws the tab highlight.
        titleAdapter.setOnItemClickListener { _, _, position ->
            currentPos = position
            requireView().findViewById<NoScrollViewPager>(R.id.mViewpager).currentItem = currentPos
        }

        requireView().findViewById<RecyclerView>(R.id.rvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so both dragging and settling count as
                // scrolling.
                isScroller = newState != 0
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Any scroll of the tab strip turns pull-to-refresh off. Only an app bar offset of
                // 0 or a newly selected page turns it back on.
                requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.let {
                    if (it.isEnabled) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled =
                            false
                    }
                }
            }
        })

        // Last absolute app bar offset that was handled. The listener captures it so that repeated
        // callbacks with the same offset do nothing.
        var dis = 0
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, i: Int) {
                if (isScroller) return
                if (dis == Math.abs(i)) return
                dis = Math.abs(i)
                // Offset 0 means the app bar is fully expanded: refresh is enabled and event 1309
                // is posted with 0. At full collapse, for example i = -600 with totalScrollRange
                // 600, refresh is disabled and 1309 carries 1. Any offset in between disables
                // refresh and posts 0.
                if (i == 0) {
                    isExpand = false
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled =
                        true

                    RxBus.getInstance().post(RxBusEvent<Any>(1309, 0))
                } else {

                    // Uses layout with a non-null assertion, so a null layout here throws.
                    if (Math.abs(i) >= layout!!.totalScrollRange) {
                        isExpand = true
                        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled =
                            false

                        RxBus.getInstance().post(RxBusEvent<Any>(1309, 1))
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled =
                            false
                        RxBus.getInstance().post(RxBusEvent<Any>(1309, 0))
                    }
                }
            }
        })

        // Swiping between pages keeps refresh off, and selecting a page turns it back on, so a
        // pull gesture cannot start in the middle of a horizontal swipe.
        requireView().findViewById<NoScrollViewPager>(R.id.mViewpager).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.let {
                        if (it.isEnabled) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled =
                                false
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.let {
                        if (it.isEnabled) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled =
                                false
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.let {
                        if (!it.isEnabled) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled =
                                true
                        }
                    }
                    // A full notifyDataSetChanged redraws every tab, which clears the previous
                    // highlight as well as drawing the new one.
                    titleAdapter.setCurrent(position)
                    titleAdapter.notifyDataSetChanged()
                }
            })
        // The isAdded check guards requireActivity, which would throw once the fragment is
        // detached.
        requireView().findViewById<ConstraintLayout>(R.id.clGoods)?.let {
            it.setFastClickInterceptListeners(View.OnClickListener {
                if (isAdded) {
                    ToActivityUtils.goToMtYouXuanMini(requireActivity())
                }
            })
        }
    }

    /**
     * Requests fine location without offering a settings prompt. On failure it shows the default
     * city in both area labels and loads categories at once. On success it asks for a single fix,
     * so categories are loaded later, from onLocationChanged.
     */
    private fun locaionPremission() {

        PermissionHelper.Builder().fragment(this).neesShowSetting(false)
            .permissions(arrayListOf<PermissionRequestEntity>().apply {
                add(
                    PermissionRequestEntity.creatPermissionItem(
                        "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}需要获取您的位置定位权限",
                        "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}需要您的定位权限用来获取您附近的商户、美食、优惠等信息",
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            })
            .listener(object : PermissionHelper.PermissionResultListener {
                override fun onError(msg: String) {
                    isLocationAuth = false
                    requireView().findViewById<TextView>(R.id.tvArea)?.text = "北京市"
                    requireView().findViewById<TextView>(R.id.tvArea2)?.text = "北京市"
                    setViewPagerData()
                }

                override fun onSuccess() {
                    isLocationAuth = true
                    // Each success creates a new NimLocationManager and replaces the reference,
                    // with this fragment as the listener.
                    locationManager = NimLocationManager(requireActivity(), this@LocalLifeFragment)
                    locationManager?.requestOne()
                }
            })
            .builder().show()
    }

    /**
     * Index of the selected tab. Tab clicks, setCurrentVp and the pager all share it.
     */
    internal var currentPos = 0

    /**
     * Scrolls the tab strip's CenterLayoutManager to position, using a fresh RecyclerView.State,
     * and switches the pager to the same index. The "more" popup calls it with the full-list index
     * of the chosen row.
     */
    internal fun setCurrentVp(
        linearLayoutManager: CenterLayoutManager,
        position: Int,
        type: ToActivityEntity?
    ) {
        currentPos = position
        linearLayoutManager.smoothScrollToPosition(
            requireView().findViewById<RecyclerView>(R.id.rvList), RecyclerView.State(),
            position
        )
        requireView().findViewById<NoScrollViewPager>(R.id.mViewpager)?.let {
            it.currentItem = currentPos
        }
    }

    /**
     * Pull-to-refresh posts event 1232 with null data. This fragment does not handle 1232 itself,
     * so any reload comes from other subscribers. The spinner stops when localLifeCapsule or
     * localLifeList calls finishRefresh.
     */
    fun getData() {
        RxBus.getInstance().post(RxBusEvent<Any>(1232, null))
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_local_life_layout
    }

    /**
     * An argument above 0 means embedded mode, which newInstanceForMainIndex sets with 1. That
     * mode hides the back icons and skips the location request here, leaving it to onHiddenChanged
     * while isLocationAuth is still false. Otherwise the fragment requests location and warns if
     * the location service is off.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // A missing bundle or key yields 0, so a plain instance takes the standalone branch.
        var fromType = arguments?.getInt("FRAGMENT_EXTRA_TYPE") ?: 0
        if (fromType > 0) {
            hideBack()
            requireView().findViewById<ImageView>(R.id.iv_back2)?.let {
                it.visibility = View.GONE
            }
        } else {
            locaionPremission()

            if (!GpsUtil.isOPen(requireActivity())) {
                ToastUtil.showLongToast(requireActivity(), "请开启定位服务")
            }
        }

        // When ShapeUtils reports that a change is needed, four containers are restyled using the
        // radius-style arguments shown.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(requireView().findViewById<LinearLayout>(R.id.llGoods), 10)
            ShapeUtils.changeViewBackground(requireView().findViewById<LinearLayout>(R.id.llTopSearchEdit), 15, 6)
            ShapeUtils.changeViewBackground(requireView().findViewById<LinearLayout>(R.id.llContainer), 6, 4)
            ShapeUtils.changeViewBackground(requireView().findViewById<TextView>(R.id.tvName), 4, 4)
        }

        // Subscribes to RxBus before any presenter request is sent, so city and collapse events
        // are not missed after this point.
        registerEvents()

        // 轮播图宽度铺满屏幕，高度按 351:75 的比例计算
        var lp = requireView().findViewById<XBanner>(R.id.xBanner)?.layoutParams
        var bannerWidth = (ScreenUtil(requireActivity()).getScreenSize("width")).toInt()
        // Example: a screen 1080 px wide with 24 dp = 72 px gives (1080 - 72) * 75 / 351 = 215 px
        // high. The 24 dp matches the 12 dp padding on each side that localLifeBanner adds to the
        // banner pager.
        var bannerHeight = ((bannerWidth - DpUtil.dpToPx(requireActivity(), 24f)) * 75 / 351).toInt()
        lp?.width = bannerWidth
        lp?.height = bannerHeight
        requireView().findViewById<XBanner>(R.id.xBanner)?.let {
            it.layoutParams = lp
        }



        requireView().findViewById<RecyclerView>(R.id.rvJiaoRang).layoutManager =
            LinearLayoutManager(requireContext())

        // The tab strip uses CenterLayoutManager because setCurrentVp scrolls with it to bring the
        // chosen tab into view.
        val lin = CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = lin


        requireView().findViewById<RecyclerView>(R.id.rvJiaoRang).adapter = adapters
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = titleAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.let {
            it.setOnRefreshListener(OnRefreshListener {
                getData()
            })
        }

        requireView().findViewById<RecyclerView>(R.id.rvLocalGoods)?.let {
            // The goods row only scrolls horizontally, because vertical scrolling is switched off
            // on its layout manager.
            it.layoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            it.adapter = goodsAdapter
        }
        // Every goods item opens the same mini program, whatever its position.
        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            ToActivityUtils.goToMtYouXuanMini(requireActivity())
        }

        // Listeners are wired first, then navigation, banner and capsule data are requested.
        // Categories are requested separately through setViewPagerData, after location resolves or
        // fails.
        checkPermissions()
        mPresenter.getLocalLifeNav()
        mPresenter.getLocalLifeBanner()
        mPresenter.getLocalLifeCapsule()

        // 展开第 5 个之后的分类，点击后切换到对应页
        requireView().findViewById<ImageView>(R.id.ivLocalMore)?.setOnClickListener {
            // Acts only when more than 5 entries exist. The popup holds entries 5 to 9 at most:
            // with 12 entries it shows indices 5 to 9, with 7 entries it shows indices 5 and 6.
            val nearbyList = nothing ?: return@setOnClickListener
            if (nearbyList.size <= 5) return@setOnClickListener
            // The button stays hidden while the popup is open, and the dismiss listener shows it
            // again.
            requireView().findViewById<ImageView>(R.id.ivLocalMore)?.visibility = View.GONE
            var containsValue = ArrayList<LocalLifeNearbyEntity>()
            if (nearbyList.size >= 10) {
                containsValue.addAll(nearbyList.subList(5, 10))
            } else {
                containsValue.addAll(nearbyList.subList(5, nearbyList.size))
            }

            val popupList = RecyclerView(requireActivity()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val lm = object : LinearLayoutManager(requireActivity()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            popupList.layoutManager = lm
            popupList.background = (ContextCompat.getDrawable(requireActivity(), R.drawable.bg_ff))
            // A focusable popup, 186 dp high, that closes on an outside touch.
            val pop = PopupWindow(
                popupList,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(requireActivity(), 186),
                true
            ).apply {
                isOutsideTouchable = true
                setOnDismissListener {
                    requireView().findViewById<ImageView>(R.id.ivLocalMore)?.visibility = View.VISIBLE
                }
            }
            popupList.adapter = object:BaseQuickAdapter<LocalLifeNearbyEntity,BaseViewHolder>(R.layout.item_local_more_layout,containsValue) {
                override fun convert(helper: BaseViewHolder?, item: LocalLifeNearbyEntity?) {
                    if (helper == null) return
                    var lp = helper.getView<AppCompatTextView>(R.id.tvLocalName)?.layoutParams
                    // Each name cell is half of (screen width - 50 dp). For example, 1080 px minus
                    // 150 px at 3x density gives 465 px.
                    lp?.width = (ScreenUtil(requireActivity()).getScreenSize("width")-DisplayUtils.dp2px(mContext,50))/2
                    helper.getView<AppCompatTextView>(R.id.tvLocalName)?.layoutParams  = lp
                    helper.setText(R.id.tvLocalName,item?.showName)
                    helper.itemView.setFastClickInterceptListeners(View.OnClickListener {
                        pop.dismiss()
                        // adapterPosition + 5 turns a popup row back into its index in the full
                        // list. Row 0 becomes index 5, which is then used as the tab position.
                        setCurrentVp(lin, helper.adapterPosition + 5, null)
                    })
                }

            }
            // The popup drops down below llNav, and only when llNav is found.
            requireView().findViewById<LinearLayout>(R.id.llNav)?.let { anchor -> pop.showAsDropDown(anchor) }
        }
    }

    /**
     * Hides the banner when there is no data. Otherwise it binds images from the same list, adds
     * 12 dp side padding with clipToPadding off so neighbouring pages show at the edges, and sets
     * a 24 dp page margin.
     */
    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {

        if (data.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.xBanner).visibility = View.GONE
        } else {
            requireView().findViewById<XBanner>(R.id.xBanner).visibility = View.VISIBLE
            requireView().findViewById<XBanner>(R.id.xBanner)?.setBannerData(R.layout.layout_banner_item, data)

            requireView().findViewById<XBanner>(R.id.xBanner)?.loadImage { banner, model, view, position ->
                val iv = view?.findViewById<ImageView>(R.id.iv_banner)
                GlideImageUtil.loadCenterCropImage(requireActivity(), (data[position]).img, iv)
            }
            requireView().findViewById<XBanner>(R.id.xBanner)?.viewPager?.let { it.setPadding(
                DpUtil.dpToPx(
                    requireActivity(),
                    12f
                ),0,DpUtil.dpToPx(requireActivity(), 12f),0) }
            requireView().findViewById<XBanner>(R.id.xBanner)?.viewPager?.clipToPadding = false
            requireView().findViewById<XBanner>(R.id.xBanner)?.viewPager?.pageMargin =
                DpUtil.dpToPx(requireActivity(), 24f)

            requireView().findViewById<XBanner>(R.id.xBanner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                }
            })

            requireView().findViewById<XBanner>(R.id.xBanner)!!.setOnItemClickListener { banner, any, view, position ->

                val jumpLink = Gson().fromJson(data!![position]!!.skipPlate, ToActivityEntity::class.java)

                if (jumpLink != null) {
                    ToActivityUtils.toActivity(mActivity, jumpLink)
                }
            }
        }
    }

    /**
     * Shows capsule entries or hides the list when empty. In both cases it ends the refresh
     * spinner, since getData's refresh has no other completion in this fragment.
     */
    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {

        if (data.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvJiaoRang).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvJiaoRang).visibility = View.VISIBLE
            adapters.setNewData(data)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.let {
            it.finishRefresh()
        }
    }

    /**
     * Only ends the refresh spinner; the list data itself is not shown here.
     */
    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.let {
            it.finishRefresh()
        }
    }

    /**
     * Builds the paged navigation grid and its indicator. The dot track is 12 dp wide for a single
     * page and 24 dp otherwise, and it holds one 12x4 dp indicator child.
     */
    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {
        if (data.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.mKingKongPager)?.let {
                it.visibility = View.GONE
            }
            requireView().findViewById<LinearLayout>(R.id.llDot)?.let {
                it.visibility = View.GONE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.mKingKongPager)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.llDot)?.let {
                it.visibility = View.VISIBLE
            }

            val lp = requireView().findViewById<LinearLayout>(R.id.llDot)?.layoutParams

            if (data!!.size == 1) {
                lp?.width = DisplayUtils.dp2px(mContext, 12)
            } else {
                lp?.width = DisplayUtils.dp2px(mContext, 24)
            }
            requireView().findViewById<LinearLayout>(R.id.llDot)?.let {
                it.layoutParams = lp
            }

            requireView().findViewById<LinearLayout>(R.id.llDot)?.let {
                it.removeAllViews()
            }

            val lpChild = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lpChild.width = DisplayUtils.dp2px(mContext, 12)
            lpChild.height = DisplayUtils.dp2px(mContext, 4)

            val view = View(mContext)
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(view, 4, 3)
            } else {
                view.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.mall_shape_fc0338_3_fill
                )
            }

            view.layoutParams = lpChild
            requireView().findViewById<LinearLayout>(R.id.llDot)?.let {
                it.addView(view)
            }


            var pagerHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            // The pager height follows the size of the first page: 5 items or fewer gives 80 dp,
            // which is one row of the 5-column grid, and 6 to 10 gives 170 dp. For example, 7
            // items gives 170 dp. More than 10 leaves the height unchanged.
            if ((data[0]?.list?.size ?: 0) <= 5) {
                pagerHeight = DisplayUtils.dp2px(mContext, 80)
                requireView().findViewById<RelativeLayout>(R.id.mKingKongPager)?.let {
                    it.layoutParams?.let {
                        it.height = pagerHeight
                    }
                }
                requireView().findViewById<XBanner>(R.id.mKingKongPager).requestLayout()
            } else if ((data[0]?.list?.size ?: 0) <= 10) {
                pagerHeight = DisplayUtils.dp2px(mContext, 170)
                requireView().findViewById<RelativeLayout>(R.id.mKingKongPager)?.let {
                    it.layoutParams?.let {
                        it.height = pagerHeight
                    }
                }
                requireView().findViewById<XBanner>(R.id.mKingKongPager).requestLayout()
            }


            data?.forEach {

                requireView().findViewById<XBanner>(R.id.mKingKongPager)?.setBannerData(R.layout.fragment_kin_kong_list, data)

            }


            // Each page builds its own 5-column grid and adapter from data[position].list when it
            // is bound.
            requireView().findViewById<XBanner>(R.id.mKingKongPager)?.loadImage { banner, model, view, position ->

                view?.findViewById<RecyclerView>(R.id.rvKinKong)?.let {

                    val kingKongAdapter = LocalLifeItemAdapter()

                    val layoutManager = GridLayoutManager(mContext, 5)
                    it.layoutManager = layoutManager
                    it.adapter = kingKongAdapter
                    kingKongAdapter.setNewData(data!![position]!!.list)
                }
            }

            // Pixels the indicator advances per page. It is computed the first time the pager
            // moves off rest and reset to 0 when back at page 0. Example: a 72 px track, a 36 px
            // indicator and 3 pages give (72 - 36) / 2 = 18 px.
            var currentX = 0f

            requireView().findViewById<XBanner>(R.id.mKingKongPager)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // A single page has no room to move, so the indicator stays unchanged.
                    if (data == null || data.size == 1) {
                        return
                    }

                    // Scaling by 1000 and truncating treats an offset below 0.001 on page 0 as
                    // being at rest.
                    if (position == 0 && ((positionOffset * 1000).toInt() == 0)) {
                        currentX = 0f
                    } else {

                        if (currentX != 0.toFloat()) {
                        } else {
                            currentX =
                                (((requireView().findViewById<LinearLayout>(R.id.llDot)?.measuredWidth ?: 0) - DpUtil.dpToPx(mContext, 12f)).toFloat()) / (data.size - 1).toFloat()
                        }
                        requireView().findViewById<LinearLayout>(R.id.llDot)?.let {
                            // This return is a non-local return out of onPageScrolled through the
                            // inline let. A detached track or a child without layout params skips
                            // the rest of the update.
                            if (!it.isAttachedToWindow || it.getChildAt(0)
                                    .getLayoutParams() == null
                            ) {
                                return
                            }

                            val trackParams = it.layoutParams
                            // The track becomes currentX + 12 dp and the indicator becomes
                            // currentX * position + 12 dp. With 18 px steps and 12 dp = 36 px,
                            // page 1 gives 54 px and page 2 gives 72 px.
                            trackParams.width = (currentX + DpUtil.dpToPx(mContext, 12f)).toInt()
                            it.layoutParams = trackParams
                        }

                        requireView().findViewById<LinearLayout>(R.id.llDot)?.let {
                            if (!it.isAttachedToWindow || it.getChildAt(0)
                                    .getLayoutParams() == null
                            ) {
                                return
                            }
                            val view = it.getChildAt(0)
                            val params =
                                view.layoutParams
                            params.width = (currentX * position + DpUtil.dpToPx(mContext, 12f))
                                .toInt()
                            view.layoutParams = params
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                }
            })
        }
    }

    /**
     * Rebuilds tabs and pages from scratch. skipPlate "1" or "2" adds a takeaway list fragment of
     * that type, built with the JSON of param at this moment. Type "2" also shows llGoods and
     * hides llWhiteBac.
     */
    override fun localLifeNearby(nothing: ArrayList<LocalLifeNearbyEntity>?) {
        titleList.clear()
        mFragments.clear()
        this.nothing = nothing
        if ((nothing?.size ?: 0) > 5) {
            requireView().findViewById<ImageView>(R.id.ivLocalMore)?.visibility = View.VISIBLE
        }
        nothing?.forEach { entity ->
            if ("1" == entity.skipPlate) {
                titleList.add(entity.showName ?: "")
                mFragments.add(LocalLifeTakeAwayListFragment.newInstance("1", Gson().toJson(param)))
            } else if ("2" == entity.skipPlate) {
                requireView().findViewById<LinearLayout>(R.id.llGoods)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llWhiteBac)?.visibility = View.GONE
                titleList.add(entity.showName ?: "")
                mFragments.add(LocalLifeTakeAwayListFragment.newInstance("2", Gson().toJson(param)))
            } else {
                // Any other skipPlate is parsed as ToActivityEntity JSON. An entry gets a web page
                // and a tab only when the parse succeeds with a non-empty android link; otherwise
                // it is dropped with no tab.
                val jumpEntity = GsonUtils.parseJSON(entity.skipPlate, ToActivityEntity::class.java)
                if (jumpEntity != null && !jumpEntity.android.isNullOrEmpty()) {
                    titleList.add(entity.showName ?: "")
                    mFragments.add(
                        JuTeuikeWebViewFragment.newInstance(
                            jumpEntity.android,
                            jumpEntity.name,
                            jumpEntity.android?.getJtkDataType() ?: 0,
                            true
                        )
                    )
                }
            }
        }
        titleAdapter.setNewData(titleList)
        requireView().findViewById<NoScrollViewPager>(R.id.mViewpager)?.setNoScroll(true)
        // An offscreenPageLimit equal to the tab count keeps every page alive once it has been
        // created.
        requireView().findViewById<NoScrollViewPager>(R.id.mViewpager)?.offscreenPageLimit = titleList.size
        // A new FmPagerAdapter is installed on each rebuild, built on childFragmentManager.
        requireView().findViewById<NoScrollViewPager>(R.id.mViewpager)?.adapter =
            FmPagerAdapter(mFragments, childFragmentManager)
    }

    override fun getShortLink(shareUrl: String?) {

    }

    /**
     * Picks the first entry, in list order, whose endTime is still in the future. Before its
     * startTime the countdown runs to the start, otherwise to the end. Seconds are millisecond
     * values divided by 1000: a start of 10,000,000 ms at a now of 9,400,000 ms gives 600 s.
     */
    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {

        if (data.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.clLayout)?.let {
                it.visibility = View.GONE
            }
        } else {
            var sessionIndex = -1
            for (i in data.indices) {
                if (data[i].endTime > System.currentTimeMillis()) {
                    sessionIndex = i
                    break
                }
            }
            if (sessionIndex >= 0) {
                if (data[sessionIndex].startTime > System.currentTimeMillis()) {
                    requireView().findViewById<TextView>(R.id.tvName)?.let {
                        it.text = "距开始"
                    }
                    requireView().findViewById<CutDownTimeView>(R.id.cutDown)?.let {
                        it.startCutDown(data[sessionIndex].startTime / 1000 - System.currentTimeMillis() / 1000,2)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tvName)?.let {
                        it.text = "距结束"
                    }
                    requireView().findViewById<CutDownTimeView>(R.id.cutDown)?.let {
                        it.startCutDown(data[sessionIndex].endTime / 1000 - System.currentTimeMillis() / 1000,2)
                    }
                }
                // The request uses the fragment's cityName, lat and lng fields rather than param,
                // along with the user's mobile and the chosen session's showId.
                mPresenter?.getLocalLifeSecSkillInfo(cityName,lat, lng,"1",BaseInfo.getInstance()?.userInfo?.mobile, (data[sessionIndex]).showId)
            } else {
                requireView().findViewById<CutDownTimeView>(R.id.cutDown)?.let {
                    it.startCutDown(0L)

                }
                mPresenter?.getLocalLifeSecSkillInfo(cityName,lat, lng,"1",BaseInfo.getInstance()?.userInfo?.mobile, (data[0]).showId)
            }
        }

    }

    /**
     * Shows the flash-sale block only when items exist, and flips its items with a gap of 5000
     * using a new LocalAdverAdapter on each call.
     */
    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {

        if (data.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.clLayout)?.let {
                it.visibility = View.GONE
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clLayout)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<LocalAdverView>(R.id.viewFlipper)?.let {
                it.setGap(5000)
            }
            val adapter = LocalAdverAdapter(data,mActivity)
            requireView().findViewById<LocalAdverView>(R.id.viewFlipper).let {
                it.adapter = adapter
            }
            requireView().findViewById<LocalAdverView>(R.id.viewFlipper).let {
                it.startFlipping()
            }
        }
    }

    /**
     * Shows the goods block with the returned items, or hides it when the list is empty.
     * nextParams is not used here.
     */
    override fun localLifeTakeAwayList(
        data: ArrayList<LocalLifeSecItemEntity>?,
        nextParams: String?
    ) {
        if (data.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.clGoods)?.let {
                it.visibility = View.GONE
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clGoods)?.let {
                it.visibility = View.VISIBLE
            }

            goodsAdapter.setNewData(data)
        }

    }

    override fun localLifeTakeElmAwayList(data: ArrayList<LocalLifeElmEntity>?, nextParams: String?) {

    }

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    companion object {
        /**
         * Sets FRAGMENT_EXTRA_TYPE to 1, which sends initView down the embedded branch.
         */
        fun newInstanceForMainIndex(): LocalLifeFragment {
            val fragment = LocalLifeFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any location request still running after the view is gone.
        locationManager?.stop()
    }

    // 重新显示时：未授权则再次申请定位权限，否则检查定位服务是否开启
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Acts only when the fragment becomes visible. A permission retry takes priority, and the
        // location-service warning appears only once permission has been granted.
        if (!hidden && !isLocationAuth) {
            locaionPremission()
        } else if (!hidden && !GpsUtil.isOPen(requireActivity())) {
            ToastUtil.showLongToast(requireActivity(), "请开启定位服务")
        }
    }

    /**
     * Both labels show the district name first. A fix with a non-empty city name updates the
     * coordinates, both city fields and param. Without one, the default city replaces the labels,
     * while lat, lng and param's coordinates keep their old values. Both paths then reload
     * flash-sale info and categories.
     */
    override fun onLocationChanged(bean: NimLocation?) {
        isLocation = true
        requireView().findViewById<TextView>(R.id.tvArea)?.let {
            it.text = bean?.districtName
        }
        requireView().findViewById<TextView>(R.id.tvArea2)?.let {
            it.text = bean?.districtName
        }
        if (!bean?.cityName.isNullOrEmpty()) {
            lat = bean?.latitude.toString()
            lng = bean?.longitude.toString()
            cityName = bean?.cityName
            cityCurrentName = bean?.cityName
            param.cat0Id = "226"
            param.cityName = bean?.cityName
            param.lat = lat
            param.lng = lng


        } else {
            // cityCurrentName is left unchanged here, so the city chooser still receives its
            // previous value.
            cityName = "北京市"
            param.cat0Id = "226"
            param.cityName = cityName
            requireView().findViewById<TextView>(R.id.tvArea)?.let {
                it.text = cityName
            }
            requireView().findViewById<TextView>(R.id.tvArea2)?.let {
                it.text = cityName
            }
        }
        mPresenter.getLocalLifeSecSkillInfo(cityName)
        setViewPagerData()
    }


    override fun onResume() {
        super.onResume()

        // cityName starts non-empty, so flash-sale info reloads on every resume unless an event
        // 1233 has set it to null or empty.
        if (!cityName.isNullOrEmpty()) {
            mPresenter.getLocalLifeSecSkillInfo(cityName)
        }

        // For a logged-in user, runs the invite-and-authorise check on each resume, with empty
        // success and failure consumers.
        if (LoginInfo.getInstance().isLogin()) {
            ShareImageHelper.getInstance().checkInviteThenAuthorize(requireActivity(),
                true,
                true,
                true,
                Consumer {

                },
            Consumer {

            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending one-shot request. onResume does not request a new fix, so location
        // resumes only through a new permission success.
        locationManager?.stop()
    }


    /**
     * Listens on the main thread and disposes at ON_DESTROY. Code 1231 collapses the app bar
     * without animation, 1233 applies a chosen city, and 1238 reloads flash-sale info.
     */
    fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(Consumer { rxBusEvent ->
                if (rxBusEvent.code == 1231) {
                    requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, false)
                } else if (rxBusEvent.code == 1233) {
                    // An event whose data is not a LocalLifeListParam is ignored.
                    val data = rxBusEvent.data as? LocalLifeListParam
                    if (data != null) {

                        this@LocalLifeFragment.cityName = data.cityName
                        param.cityName = data.cityName
                        // Null coordinates in the event fall back to the fragment's own lat and
                        // lng, so param.lat is always set after this event.
                        param.lat = if (data.lat != null) data.lat else lat
                        param.lng = if (data.lng != null) data.lng else lng
                        mPresenter.getLocalLifeSecSkillInfo(cityName)
                        requireView().findViewById<TextView>(R.id.tvArea)?.let {
                            // The labels prefer disCityName and use cityName when it is null or
                            // empty.
                            it.text = if (data.disCityName.isNullOrEmpty()) cityName else data.disCityName

                        }
                        requireView().findViewById<TextView>(R.id.tvArea2)?.let {
                            it.text = if (data.disCityName.isNullOrEmpty()) cityName else data.disCityName

                        }
                        // After a fix, inside LocalLifeActivity, param is posted as event 1232.
                        // Anywhere else it is posted only while ActivityModel reports no
                        // LocalLifeActivity. Without a fix, the labels are reset to cityName and
                        // categories reload here.
                        if (isLocation) {
                            if (context is LocalLifeActivity) RxBus.getInstance()
                                .post(RxBusEvent<Any>(1232, param))
                            else {
                                if (!ActivityModel.getInstance()
                                        .isActivityExist(LocalLifeActivity::class.java)
                                ) {
                                    RxBus.getInstance().post(RxBusEvent<Any>(1232, param))
                                }
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.tvArea)?.let {
                                it.text = cityName
                            }
                            requireView().findViewById<TextView>(R.id.tvArea2)?.let {
                                it.text = cityName
                            }
                            param.cat0Id = "226"
                            setViewPagerData()
                        }
                    }
                } else if (rxBusEvent.code == 1238) {
                    mPresenter.getLocalLifeSecSkillInfo(cityName)
                }
            })
    }

    /**
     * Asks the presenter for categories. It is called after permission fails, after a fix, and
     * after a city change when no fix exists yet.
     */
    fun setViewPagerData() {
        mPresenter.getLocalLifeCate()
    }

}
