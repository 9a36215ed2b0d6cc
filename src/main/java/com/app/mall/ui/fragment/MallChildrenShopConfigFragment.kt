/*
 * Shows one configurable mall page. It has a vertical list of modules, a collapsing app bar whose
 * offset drives banner autoplay and a floating button, and a ViewPager of goods-source pages with
 * an optional tab strip. initView sets up the hidden list and its listeners and then calls
 * presenter.init. The presenter answers through the View callbacks (doList, doBottomGoodsSrc and
 * the rest), which mostly push data into the shared MallAdapter. RxBus events flow both ways: the
 * fragment handles some codes and posts others when scroll or visibility state changes.
 * kinKongList has to arrive before doList for its entries to reach the adapter.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.ui.fragment.GroupIndexCateFragment
import com.app.mall.MallFragment
import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.presenter.MallChildren1Presenter
import com.app.mall.ui.adapter.MallAdapter
import com.app.mall.ui.adapter.MallChildGoodsSrcAdapter
import com.app.mall.ui.widget.IndexXBanner
import com.app.module_kittehcoin.fragment.KittehIndexCateFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.ui.fragment.DYGoodsListFragment
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.ChildNoScrollRecyclerview
import com.frame.common.widget.PartWebViewFragment
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.BannerChangeEvent
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.CenterLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.config.common.helper.MallBgColorHelper
import app.ui.DefaultLoadMoreView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Implements the contract's View, so the presenter from createPresenter can hand each loaded
 * section back. Most callbacks forward straight to mAdapter or to a view in this layout.
 */
class MallChildrenShopConfigFragment : BaseFragment<MallChildren1Presenter>(), MallChildren1Contract.View {

    companion object {
        /**
         * 在mall子页创建fragment
         */
        fun createChildFragment(hashCode: Int): MallChildrenShopConfigFragment {
            val args = Bundle()
            val fragment = MallChildrenShopConfigFragment()
            // initView reads this key back, with 0 when it is absent. It passes the value to the
            // adapter and into every BannerChangeEvent, so those events carry this instance's key.
            args.putInt("hashCode", hashCode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_shop_config
    }

    /**
     * Starts with null data. doList later fills it with setNewData, and the other presenter
     * callbacks update single sections inside it.
     */
    var mAdapter: MallAdapter = MallAdapter(null, this).apply { setLoadMoreView(DefaultLoadMoreView()) }
    /**
     * Lazy, because the tab strip only gets an adapter when there is more than one goods source.
     */
    private val mGoodsSrcAdapter by lazy { MallChildGoodsSrcAdapter() }
    /**
     * Kept as a field so the app bar listener can ask for the first and last visible list
     * positions.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Null until the first visibility change, so the first call to changeFragment always passes
     * the guard, whether it shows or hides.
     */
    private var isShows: Boolean? = null
    /**
     * name and url are the two extras that doActivity sends with its route.
     */
    private var name = ""
    private var url = ""
    //子fragment的切换回调方法
    private fun changeFragment(isShow: Boolean) {
        // Several lifecycle hooks can report the same state in a row, such as onResume followed by
        // onFragmentResume. This guard makes everything below run once per real transition.
        if (isShows == isShow) return
        this.isShows = isShow
        if (isShows!!) {
            // Posted only on the hidden-to-visible transition, never when hiding.
            RxBus.getInstance().post(RxBusEvent<Any>(1335))
        }
        //网页类型的item随可见状态暂停或恢复
        val list = mAdapter.data
        // Rows with itemType 33 host a PartWebViewFragment under rlWebLayout. The casts treat
        // every adapter item as a ShopUIEntity.
        val listAD = list.filter {
            val entity = it as ShopUIEntity
            entity.itemType == 33
        }
        if (listAD.isNotEmpty()) {
            listAD.forEach {
                val entity = it as ShopUIEntity
                try {
                    // needChangeItemData is used as the adapter position. If that row has no bound
                    // view, the as? cast gives null and the ?. calls skip it. The catch also
                    // covers requireView throwing once the view is gone.
                    val fragment = mAdapter.getViewByPosition(requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList), entity.needChangeItemData, R.id.rlWebLayout) as? PartWebViewFragment
                    if (isShow) {
                        fragment?.onResume()
                    } else {
                        fragment?.onPause()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * onPause, onFragmentPause, onHiddenChanged and setUserVisibleHint all funnel into
     * changeFragment. The isShows guard absorbs duplicate calls among them.
     */
    override fun onPause() {
        super.onPause()
        changeFragment(false)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        changeFragment(false)
    }

    override fun onResume() {
        super.onResume()
        changeFragment(true)
        // Beyond the visibility change, every resume also refetches the gift countdown and the
        // coin list sections.
        mPresenter?.getTaoGiftCutdown(null)
        mPresenter?.getKittenCoinList(1, 1)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        changeFragment(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hidden is inverted, because changeFragment takes a shown flag.
        changeFragment(!hidden)
    }


    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // Reads userVisibleHint after super has stored the new value, so it matches the visible
        // argument.
        changeFragment(userVisibleHint)
    }

    /**
     * The app bar offset at which the banner visibility pass last ran. Passes are skipped while
     * the offset stays equal to it.
     */
    private var current = 0
    private var offests = -1 //偏移量，如果多次，重复的偏移值 直接过滤掉
    /**
     * Held until doList hands it to the adapter. kinKongList ignores null or empty input, so an
     * earlier list stays in place.
     */
    private var goodsList: List<KinKongCateEntity> = ArrayList()
    var runnable: Runnable? = null
    /**
     * Absolute app bar offset from the previous callback. Comparing it with the new one tells
     * whether the page actually moved.
     */
    private var distance = 0
    /**
     * A single instance is reused, so removeCallbacks before each postDelayed cancels the pending
     * restore. Only the last movement starts the one-second countdown back to the left.
     */
    private val myRunable = MyRunnable(this)
    @SuppressLint("NotifyDataSetChanged")
    override fun registerEvent() {
        // Events arrive on the main thread, so handlers may touch views and the adapter.
        // AutoDispose drops the subscription at ON_DESTROY.
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(rxbusEvent: RxBusEvent<*>) {
                    when (rxbusEvent.code) {
                        101 -> {
                            //刷新数据，失败时重新初始化
                            if (mAdapter.data.isNotEmpty()) {
                                try {
                                    // If the adapter throws while refreshing, the whole page is
                                    // reloaded through presenter.init instead.
                                    mAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    mPresenter?.init(requireActivity())
                                    e.printStackTrace()
                                }
                            }
                        }
                        213 -> {
                            //重新初始化一遍
                            mPresenter?.init(mActivity)
                        }
                        1332 -> {
                            //通知更新指定item
                            if (mAdapter.data.isNotEmpty()) {
                                // A payload that is not an Int becomes null here and is passed on
                                // as -1.
                                val position = rxbusEvent.data as? Int
                                try {
                                    mAdapter.notifyItemChanged(position ?: -1)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        1229 -> {
                            val taoGiftEntity = rxbusEvent.data as? MallTaoGiftEntity
                            mAdapter.setTaoGitList(taoGiftEntity, null)
                        }
                        1227 -> {
                            //一秒后再请求，请求完成前不重复请求
                            if (!isQuest && view != null) {
                                isQuest = true
                                view?.findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList)?.postDelayed(
                                    { mPresenter?.getTaoGiftCutdown(null) }, 1000
                                )
                            }
                        }
                        1303 -> {
                            val presenter = mPresenter
                            // Moves the floating button right only if the presenter does not
                            // already report it there. It then restarts the one-second restore,
                            // the same as a scroll does.
                            if (presenter == null || !presenter.isRight) view?.findViewById<LinearLayout>(R.id.llBottom)?.let { mPresenter?.setImageToRight(it) }
                            //浮球移到右侧，一秒后复原
                            view?.findViewById<LinearLayout>(R.id.llBottom)?.removeCallbacks(myRunable)
                            view?.findViewById<LinearLayout>(R.id.llBottom)?.postDelayed(myRunable, 1000)
                        }
                    }
                }
            })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val hash = arguments?.getInt("hashCode") ?: 0
        layoutManager = LinearLayoutManager(mContext)
        view.findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList)?.layoutManager = layoutManager
        // Hidden until doList delivers modules, so an empty list is never shown.
        view.findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList)?.visibility = View.GONE
        mAdapter.setHashCode(hash)
        view.findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList).adapter = mAdapter

        view.findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Offsets that repeat the last one are dropped before any event is posted or any
                // view is measured.
                if (offests == verticalOffset) {
                    return
                }
                // The bar counts as collapsed once the absolute offset reaches totalScrollRange.
                // Event 1336 is posted on every new offset, not only when the collapsed state
                // flips.
                if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    //折叠状态
                    RxBus.getInstance().post(RxBusEvent(1336, 1))
                } else {
                    RxBus.getInstance().post(RxBusEvent(1336, 0))
                }
                offests = verticalOffset
                checkTopViewShowState(verticalOffset)
                var firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                // Any change in absolute offset counts as movement. For example, distance 40 and
                // offset -55 differ by 15, so the button moves right and its restore is
                // rescheduled.
                if (Math.abs(distance - Math.abs(verticalOffset)) > 0) {
                    //滑动时浮球移到右侧，停止一秒后复原
                    val presenter = mPresenter
                    if (presenter == null || !presenter.isRight) view.findViewById<LinearLayout>(R.id.llBottom)?.let { mPresenter?.setImageToRight(it) }
                    view.findViewById<LinearLayout>(R.id.llBottom)?.removeCallbacks(myRunable)
                    view.findViewById<LinearLayout>(R.id.llBottom)?.postDelayed(myRunable, 1000)
                }
                distance = Math.abs(verticalOffset)
                //控制可见范围内轮播图的自动播放
                if (lastPosition > 0 && current != verticalOffset) {
                    current = verticalOffset
                    if (firstPosition <= lastPosition) {
                        while (firstPosition <= lastPosition) {
                            // entity may be null, and the ?. checks then make both type branches
                            // false for that position.
                            val entity = mAdapter.getItem(firstPosition) as ShopUIEntity?
                            if (entity?.itemType == 23) {
                                //这里是类型轮播图，需要判断是否该轮播图在当前界面可见，是否轮播
                                val view = mAdapter.getViewByPosition(
                                    requireView().findViewById(R.id.mallFirseIndexList),
                                    firstPosition,
                                    R.id.mTenBillion
                                )
                                if (view is IndexXBanner) {
                                    val mLocation = intArrayOf(0, 0)
                                    view.getLocationOnScreen(mLocation)
                                    val location = mLocation[1]
                                    // A banner counts as on screen when its top edge lies strictly
                                    // between 0 and the screen height. For example, a top at -10
                                    // stops autoplay, and 300 on a 1920-pixel screen starts it.
                                    if (location > 0 && location < DisplayUtils.getScreenHeight(
                                            requireContext()
                                        )
                                    ) {
                                        view.startAutoPlay()
                                    } else {
                                        view.stopAutoPlay()
                                    }
                                }
                            } else if ((entity?.itemType == 1) || (entity?.itemType == 25) || (entity?.itemType == 26)) {
                                // Item types 1, 25 and 26 keep their banner under R.id.banner
                                // rather than mTenBillion. They use the same on-screen test.
                                val view = mAdapter.getViewByPosition(
                                    requireView().findViewById(R.id.mallFirseIndexList),
                                    firstPosition,
                                    R.id.banner
                                )
                                if (view is IndexXBanner) {
                                    val mLocation = intArrayOf(0, 0)
                                    view.getLocationOnScreen(mLocation)
                                    val location = mLocation[1]
                                    if (location > 0 && location < DisplayUtils.getScreenHeight(
                                            requireContext()
                                        )
                                    ) {
                                        view.startAutoPlay()
                                    } else {
                                        view.stopAutoPlay()
                                    }
                                }
                            }
                            // The break at the last position, with the increment after it, visits
                            // each visible position exactly once.
                            if (firstPosition == lastPosition) {
                                break
                            }
                            firstPosition++
                        }
                    }
                }
                // isOverScroll lives in a shared singleton, so event 23 is posted only when the
                // 180-pixel line is crossed. For example, -200 sets it and posts once, and going
                // back to -100 clears it and posts once more.
                if (Math.abs(verticalOffset) > 180) {
                    if (!MallBgColorHelper.getInstance().isOverScroll) {
                        MallBgColorHelper.getInstance().isOverScroll = true
                        RxBus.getInstance().post(RxBusEvent(23, BannerChangeEvent(hash, "")))
                    }
                } else {
                    if (MallBgColorHelper.getInstance().isOverScroll) {
                        MallBgColorHelper.getInstance().isOverScroll = false
                        RxBus.getInstance().post(RxBusEvent(23, BannerChangeEvent(hash, "")))
                    }
                }
            }
        })
        //接收到倒计时完成，去请求接口,刷新时间
        mAdapter.setOnSuccessClickListener(object : MallAdapter.OnSuccessClickListener {
            // Called when a countdown in the adapter finishes. It asks the presenter for the
            // module of the given round, and the result comes back through doSpikeModule.
            override fun setRoundsTime(roundsTime: String?) {
                mPresenter?.getSpikeModule(roundsTime)
            }

            override fun setToActivity(entity: ToActivityEntity) {
                ToActivityUtils.toActivity(mActivity, entity)
            }
        })
        // Called last, so the adapter and listeners already exist when the presenter's callbacks
        // start arriving.
        mPresenter?.init(mActivity)
    }


    override fun createPresenter(): MallChildren1Presenter {
        // createChildFragment sets neither key, so fragments made through it get the defaults
        // given here.
        val dataFor = arguments?.getInt("data_for", 1) ?: 1
        val taskId = arguments?.getString("task_id") ?: ""
        return MallChildren1Presenter(dataFor, taskId)
    }

    override fun setCountTime() {
    }

    override fun setCountTime(minute: Int, second: Int, msec: Int) {
        //刷新倒计时
        mAdapter.setSpikeModuleTime(minute, second, msec)
    }


    /**
     * True only with more than one goods source. checkTopViewShowState stops after its offset-0
     * case when this is false.
     */
    private var isNeedAction = false
    /**
     * Kept so a later doBottomGoodsSrc call can remove the previous listener before adding a new
     * one. Without it, repeated loads would stack listeners on the same ViewPager.
     */
    private var goodsPageListener: ViewPager.OnPageChangeListener? = null
    override fun doBottomGoodsSrc(data: List<MainIndexGoodsConfigEntity>?, type: String) {
        super.doBottomGoodsSrc(data, type)
        // Set before the null check, so null data leaves this false.
        isNeedAction = (data?.size ?: 0) > 1
        if (data == null) return
        if (requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs)==null) return
        var centerLayoutManager:CenterLayoutManager? = null
        var grideLayoutManager: GridLayoutManager? = null
        // With one source or none, the tab strip is hidden. With two to four sources, a grid with
        // that many columns shares the width, so three sources give GridLayoutManager(mContext,
        // 3). With five or more, a horizontal CenterLayoutManager scrolls.
        if (data.size <= 1) {
            requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).visibility = View.VISIBLE
            if (data.size <= 4) {
                grideLayoutManager  = GridLayoutManager(mContext, data.size)
                requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).layoutManager = grideLayoutManager
            } else {
                centerLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).layoutManager = centerLayoutManager
            }
            requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).adapter = mGoodsSrcAdapter
            // A tab click scrolls the strip, marks the tab and switches the page. onPageSelected
            // then repeats the scroll and selection for that page.
            mGoodsSrcAdapter.setOnItemClickListener { _, _, position ->
                centerLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                grideLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                mGoodsSrcAdapter.selectedItem(position)
                requireView().findViewById<ViewPager>(R.id.vp_goods_container).currentItem = position
            }
            //不超过4个就平分
            mGoodsSrcAdapter.setIsLimit(data.size <= 4)
            mGoodsSrcAdapter.setNewData(data)
        }
        val frgList: MutableList<BaseFragment<*>> = mutableListOf()
        // Maps each source id to its page fragment. Only index 0 gets isScrollTop true, and
        // unknown ids fall back to the same page as -1. type "16" is passed on as a flag to every
        // list page.
        data.forEachIndexed { index, goodsEntity ->
            val isScrollTop = index == 0
            val frg: BaseFragment<*> = when (goodsEntity.id) {
                -1 -> MallChildrenShopGoodsFragment.newInstanceMall(1, isScrollTop, type == "16" , 1)
                1 -> MallChildrenShopGoodsFragment.newInstanceMall(3, isScrollTop, type == "16" , 1)
                2 -> DtkShopGoodsListFragment.newInstanceForMainIdex(isScrollTop, type == "16",1)
                3 -> DtkShopGoodsListFragment.newInstanceHdkForMainIdex(isScrollTop, type == "16",1)
                4 -> Dtk2ShopGoodsListFragment.newInstanceForMainIndex(isScrollTop, type == "16",1)
                5 -> PddShopGoodsListFragment.newInstanceForMainIndex(isScrollTop, type == "16", fromType = 1)//拼多多
                6 -> JdShopGoodsListFragment.newInstanceForMainIndex(isScrollTop, type == "16", fromType = 1)//京东
                7 -> WphShopGoodsListFragment.newInstance("xsgy", "", type == "16", fromType = 1)//唯品会
                8 -> DYGoodsListFragment.createNew("1", true, "", type == "16", true, fromType = 1) //抖音商品
                9 -> GroupIndexCateFragment.newInstance()
                10 -> KittehIndexCateFragment.newInstance()//小猫币
                11 -> MealContainFragment.newInstance(11)
                12 -> MealContainFragment.newInstance(12)
                13 -> MealContainFragment.newInstance(13)
                else -> MallChildrenShopGoodsFragment.newInstanceMall(1, isScrollTop, type == "16" , 1)
            }
            frgList.add(frg)
        }
        // Drops the listener from a previous load before adding this one.
        goodsPageListener?.let { requireView().findViewById<ViewPager>(R.id.vp_goods_container).removeOnPageChangeListener(it) }
        requireView().findViewById<ViewPager>(R.id.vp_goods_container).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the tab strip in step when the user swipes pages. Any failure while scrolling
            // the strip is caught so the swipe still completes.
            override fun onPageSelected(position: Int) {
                if (requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs)==null) return
                try {
                    centerLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                    grideLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                    mGoodsSrcAdapter.selectedItem(position)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }.also { goodsPageListener = it })
        // A limit equal to the number of sources keeps every page alive. For example, six sources
        // keep all six pages in memory instead of rebuilding them on each swipe.
        requireView().findViewById<ViewPager>(R.id.vp_goods_container).offscreenPageLimit = data.size
        // A new adapter on childFragmentManager is built on each load. getCount uses data.size,
        // which equals the size of frgList built above.
        requireView().findViewById<ViewPager>(R.id.vp_goods_container).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = frgList[position]

            override fun getCount(): Int = data.size
        }
    }


    override fun doRollingBroadcast(data: List<AdvertiEntity>) {
        mAdapter.setRollingBroadcast(data)
    }

    //金刚区选项转化为列表
    override fun kinKongList(data: List<KinKongCateEntity>?) {
        // Null or empty input is ignored and the previous list is kept. doList hands the stored
        // list to the adapter.
        if (data.isNullOrEmpty()) {
            return
        }
        goodsList = data
    }


    override fun doShakeCoupon(shopHdkGoodses: List<HdkGoodsEntity>?, feedsHdkGoodses: List<HdkGoodsEntity>?) {
        mAdapter.setShakeCoupon(shopHdkGoodses, feedsHdkGoodses)
    }

    override fun doList(modules: List<ShopUIEntity>?, shopUIEntity: ShopUIEntity?) {
        // Null or empty modules leave the current list, and its visibility, unchanged.
        if (modules.isNullOrEmpty()) {
            return
        }
        if (requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList) == null) {
            return
        }
        //数据写入
        mAdapter.setkinKongList(goodsList, childFragmentManager, this)
        mAdapter.setNewData(modules)
        // The list, hidden at the start, shows once the modules have come.
        requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList).visibility = View.VISIBLE
        //滑到顶
        requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList).smoothScrollToPosition(0)
        // Only the first module of type "NoviceCourse" is posted, as event 124. If there is none,
        // nothing is sent.
        val list = modules.filter { entity ->
            entity.type == "NoviceCourse"
        }
        val listAD = if (list.isEmpty()) null else list[0]
        if (listAD != null) {
            RxBus.getInstance().post(RxBusEvent(124, listAD))
        }
    }

    //浮球复原到左侧
    fun dealWith() {
        val presenter = mPresenter
        if (presenter != null && presenter.isRight) {
            val bottomList = view?.findViewById<LinearLayout>(R.id.llBottom)
            if (bottomList != null) {
                mPresenter?.setImageToLeft(bottomList)
            }
        }
    }

    /**
     * Set by the 1227 handler and cleared in taoGiftPassTimeData. Together they allow one delayed
     * countdown request at a time.
     */
    internal var isQuest = false

    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>?) {
        super.doTmallCouponGoods(data)
        mAdapter.setTmallCouponDatas(data?.toMutableList())
    }

    override fun doActivity(number: Int) {
        when (number) {
            // Only number 1 opens a route. Other numbers do nothing.
            1 ->
                ARouter.getInstance().build("/mall/BaaChanWebViewActivity").withString("id", name).withString("id1", url).navigation()
        }
    }

    override fun doDtkList(data: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        super.doDtkList(data)
    }

    override fun doHorizonDtkList(adPos: String, data: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        // The adapter keys the horizontal goods by adPos, so each ad slot gets its own list.
        mAdapter.setGoodsList(adPos, data)
    }

    override fun doSearchQuery(entity: ShopUIEntity, lists: List<SearchKeyEntity>?) {
        super.doSearchQuery(entity, lists)
    }

    override fun doBackGround(entity: ShopUIEntity) {
        // The same background value goes to the adapter through setSelect and to ll_bg as a parsed
        // color.
        mAdapter.setSelect(entity.box?.background)
        requireView().findViewById<LinearLayout>(R.id.ll_bg)?.setBackgroundColor(ShapeUtil.parseColor(entity.box?.background))
    }

    //小浮球
    override fun doFloatingButton(shopUIEntity: ShopUIEntity) {
        // The click navigates only when both box and its url are present, and it records the order
        // source first. The image loads either way.
        requireView().findViewById<LinearLayout>(R.id.llBottom)?.let {
            it.setOnClickListener {
                if (shopUIEntity.box != null && shopUIEntity.box?.url != null) {
                    //设置当前订单来源
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.homeFloatButton)
                    ToActivityUtils.toActivity(requireActivity(), shopUIEntity.box?.url!!)
                }
            }
            //加载小浮球图片
            GlideImageUtil.loadCenterCropImage(mContext, shopUIEntity.box?.img, requireView().findViewById<ImageView>(R.id.img))
        }
    }

    override fun doSpikeModule(data: XSQGDtkGoodsEntity) {
        mAdapter.setSpikeModule(data)
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
        mAdapter.updataBrandGoods(data)
    }

    override fun taoGiftListData(data: List<MallTaoGiftEntity>?) {
        //开始倒计时
        mPresenter?.getTaoGiftCutdown(data?.toMutableList())
    }

    override fun taoGiftPassTimeData(entity: MallTaoGiftEntity?, data: List<MallTaoGiftEntity>?) {
        mAdapter.setTaoGitList(entity, data)
        //重置请求标记，允许再次请求
        isQuest = false
    }

    override fun getTenBillionList(data: List<TenBillionListEntity>?, datas: String?) {
        val list = mAdapter.data
        // Every row with itemType 23 whose box url id equals datas gets the new data and is
        // redrawn. If several rows match, each is updated, and if none match, nothing changes.
        list.forEachIndexed { index, shopUIEntity ->
            if (shopUIEntity.itemType == 23 && shopUIEntity.box?.url?.id == datas) {
                shopUIEntity.datas = data
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun getKittehCoinList(data: List<KittehListEntity>?) {
        mAdapter.setKittehCoinList(data)
    }

    override fun groupList(grouplist: List<GroupGoodsListEntity>?) {
        mAdapter.setGroupList(grouplist)
    }

    //根据菜单位置通知顶部视图的显示状态
    private fun checkTopViewShowState(i: Int) {
        val location = IntArray(2)
        val view = requireView().findViewById<View>(R.id.v_tabs_line)
        view?.getLocationOnScreen(location)
        if (i == 0) {
            RxBus.getInstance().post(RxBusEvent(126, 1, location[1]))
            return
        }
        if (!isNeedAction) return//只有一个商品源，不进行上滑动作
        if (MallFragment.menuPositionY > 0) {
            if (Math.abs(location[1]) <= MallFragment.menuPositionY) {
                RxBus.getInstance().post(RxBusEvent(126, 0, location[1]))
            } else if (Math.abs(location[1]) > MallFragment.menuPositionY + 200) {
                RxBus.getInstance().post(RxBusEvent(126, 1, location[1]))
            }
        }
    }

    //浮球复原
    class MyRunnable constructor(val mActivity: MallChildrenShopConfigFragment) : Runnable {
        override fun run() {
            mActivity.dealWith()
        }
    }
}
