/*
 * Runs a mall home page built from remote config: a module list, a top search bar, a background
 * image and a strip of bottom goods tabs with one page per tab. The presenter calls back the View
 * methods here (doList, doBackGround, doBottomGoodsSrc and others), which pass each piece of data
 * to the one shared MallForBgPicConifgAdapter or set views directly. Visibility reports from
 * several lifecycle hooks all go through changeFragment, which pauses or resumes embedded web
 * rows. The app-bar offset listener drives banner autoplay, a floating button that slides aside
 * while scrolling, and a shared over-scroll flag. RxBus events trigger refreshes here, and this
 * class also posts events of its own; doList hands the adapter whatever kinKongList stored before
 * it.
 */
package com.app.mall.ui.fragment

import com.app.mall.setGone
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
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
import com.app.mall.ui.adapter.MallChildGoodsSrcAdapter
import com.app.mall.ui.adapter.MallForBgPicConifgAdapter
import com.app.mall.ui.widget.IndexXBanner
import com.app.module_kittehcoin.fragment.KittehIndexCateFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.ui.fragment.DYGoodsListFragment
import com.frame.common.utils.ShopConfigHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.umEvent
import com.frame.common.widget.BottomCropImageView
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
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.CenterLayoutManager
import com.frame.core.widget.VerticalTextview
import com.google.android.material.appbar.AppBarLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.config.common.helper.MallBgColorHelper
import app.ui.DefaultLoadMoreView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlin.math.abs

class MallChildrenShopWithBgConfigFragment : BaseFragment<MallChildren1Presenter>(),
    MallChildren1Contract.View {

    /**
     * Created once per fragment instance in the init block, so the same adapter and its rows
     * outlive any single view; every data callback and changeFragment read from it.
     */
    var mAdapter: MallForBgPicConifgAdapter
    /**
     * True while a delayed gift-countdown retry from event 1227 is pending; it blocks further
     * retries until taoGiftPassTimeData resets it.
     */
    var isQuest = false

    /**
     * One shared instance, so removeCallbacks can cancel the pending return before a new 1-second
     * delay is posted; a fresh Runnable each time would leave the earlier ones queued.
     */
    val myRunable = MyRunnable(this)

    /**
     * Nested rather than inner class, so it holds the fragment through an explicit field; run only
     * calls dealWith.
     */
    class MyRunnable(val mActivity: MallChildrenShopWithBgConfigFragment) : Runnable {
        override fun run() {
            mActivity.dealWith()
        }
    }
    private var name= ""
    private var url= ""
    /**
     * Runs one second after the last scroll movement or 1303 event. Only when the presenter
     * reports isRight does it call setImageToLeft on llBottom, undoing the setImageToRight done by
     * the scroll path. It uses the nullable view because the delayed post can fire after the view
     * is gone.
     */
    fun dealWith() {
        if (mPresenter != null && mPresenter!!.isRight) {
            val llBottom = view?.findViewById<LinearLayout>(R.id.llBottom)
            if (llBottom != null) {
                mPresenter?.setImageToLeft(llBottom)
            }
        }
    }

    companion object {
        /**
         * Stores only "hashCode". initView reads it and passes it to the adapter and into every
         * BannerChangeEvent this fragment posts.
         */
        fun createChildFragment(hashCode: Int): MallChildrenShopWithBgConfigFragment {
            val fragment = MallChildrenShopWithBgConfigFragment()
            val bundle = Bundle()
            bundle.putInt("hashCode", hashCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    var runnable: Runnable? = null

    init {
        // The adapter starts with no rows; rows arrive only when doList calls setNewData.
        mAdapter = MallForBgPicConifgAdapter(null, this)
        mAdapter.setLoadMoreView(DefaultLoadMoreView())
    }

    private var layoutManager: LinearLayoutManager? = null
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_shop_config_with_bg_config
    }

    /**
     * Show and hide transactions report here. setUserVisibleHint, onResume/onPause and
     * onFragmentResume/onFragmentPause can report the same state, and changeFragment absorbs the
     * repeats by comparing with isShows.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        changeFragment(!hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        changeFragment(userVisibleHint)
    }

    override fun onResume() {
        // Besides marking the page visible, each resume requests the gift countdown with no list
        // and the first page of kitten coin data, not only the first resume.
        super.onResume()
        changeFragment(true)
        mPresenter?.getTaoGiftCutdown(null)
        mPresenter?.getKittenCoinList(1,1)
        //更新猫币用
    }

    override fun onPause() {
        super.onPause()
        changeFragment(false)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        changeFragment(true)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        changeFragment(false)
    }

    /**
     * Null until the first call, so the first changeFragment call always goes through whatever
     * value it gets.
     */
    private var isShows: Boolean? = null
    /**
     * Drops repeated visibility reports, posts event 1335 on becoming visible, then forwards
     * onResume or onPause to the PartWebViewFragment of every itemType 33 row. For example, hide
     * then show moves isShows from false to true and runs the loop twice, while a second "shown"
     * from onResume returns at once.
     */
    private fun changeFragment(isShow: Boolean) {
        if (isShows == isShow) {
            return
        }
        isShows = isShow
        if (isShow) {
            RxBus.getInstance().post(RxBusEvent<Any>(1335))
        }
        val list = mAdapter.data
        val infoList: MutableList<ShopUIEntity> = ArrayList()
        for (i in list) {
            // Web rows are collected first, so the RecyclerView lookup below only happens when at
            // least one exists.
            if (i.itemType == 33) {
                infoList.add(i)
            }
        }
        if (infoList.isNotEmpty()) {
            for (info in infoList) {
                // The try also catches view!! failing when there is no view, and one failing row
                // does not stop the rest.
                try {
                    val rv = view!!.findViewById<RecyclerView>(R.id.mallFirseIndexList)
                    // The position looked up is the row's needChangeItemData, not its index in the
                    // list. When the lookup yields no PartWebViewFragment, nothing is called.
                    val child = mAdapter.getViewByPosition(
                        rv,
                        info.needChangeItemData,
                        R.id.rlWebLayout
                    )
                    val partWebViewFragment = if (child is PartWebViewFragment) child else null
                    if (isShow) {
                        partWebViewFragment?.onResume()
                    } else {
                        partWebViewFragment?.onPause()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun createPresenter(): MallChildren1Presenter {
        // The fallback of 1 applies when there is no arguments Bundle or, as with a Bundle made by
        // createChildFragment, no "data_for" key; task_id then becomes "".
        val mFor = if (arguments == null) 1 else arguments!!.getInt("data_for", 1)
        val taskId = if (arguments == null) "" else arguments!!.getString("task_id") ?: ""
        return MallChildren1Presenter(mFor, taskId)
    }

    /**
     * Builds the bottom tab strip and a ViewPager with one child fragment per config entry, and
     * keeps tab selection and page in step both ways. With 0 or 1 entries the strip is hidden but
     * the pages are still built. With 2 to 4 entries a GridLayoutManager with that many columns
     * spreads the tabs across the width. With 5 or more the strip scrolls horizontally with a
     * CenterLayoutManager. For example, 3 entries give a 3-column grid, setIsLimit(true) and
     * offscreenPageLimit 3.
     */
    override fun doBottomGoodsSrc(
        data: List<MainIndexGoodsConfigEntity>?,
        type: String
    ) {
        super.doBottomGoodsSrc(data, type)
        if (data == null) return
        // Without the tab RecyclerView in the layout, neither tabs nor pages are set up.
        if (view!!.findViewById<View>(R.id.rcy_sub_tabs) == null) return
        // At most one of the two managers is non-null, so the ?. calls below scroll whichever
        // layout is in use.
        var centerLayoutManager: CenterLayoutManager? = null
        var gridLayoutManager: GridLayoutManager? = null
        if (data.size <= 1) {
            view!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).visibility = View.GONE
        } else {
            view!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).visibility = View.VISIBLE
            if (data.size <= 4) {
                gridLayoutManager = GridLayoutManager(mContext, data.size)
                view!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).layoutManager = gridLayoutManager
            } else {
                centerLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                view!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).layoutManager = centerLayoutManager
            }
            view!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).adapter = mGoodsSrcAdapter
            // A tab click scrolls the strip to that tab, marks it selected and switches the page;
            // onPageSelected then runs the same scroll and selection again.
            mGoodsSrcAdapter.setOnItemClickListener { _, _, i ->
                centerLayoutManager?.smoothScrollToPosition(
                    view!!.findViewById(R.id.rcy_sub_tabs),
                    RecyclerView.State(),
                    i
                )
                gridLayoutManager?.smoothScrollToPosition(
                    view!!.findViewById(R.id.rcy_sub_tabs),
                    RecyclerView.State(),
                    i
                )
                mGoodsSrcAdapter.selectedItem(i)
                view!!.findViewById<ViewPager>(R.id.vp_goods_container).currentItem = i
            }
            if (data.size <= 4) {
                mGoodsSrcAdapter.setIsLimit(true)
            } else {
                mGoodsSrcAdapter.setIsLimit(false)
            }
            mGoodsSrcAdapter.setNewData(data)
        }
        // Child pages are chosen by item.id. Ids 11 to 13 share MealContainFragment, with the id
        // as its argument, and any unknown id builds the same page as -1. Here i == 0 marks the
        // first page, and type == "16" goes to each list factory that takes that parameter.
        val fragmentList: MutableList<BaseFragment<*>> = ArrayList()
        for (i in data.indices) {
            var fragment: BaseFragment<*>
            val item = data[i]
            when (item.id) {
                -1 ->
                    fragment = MallChildrenShopGoodsFragment.newInstanceMall(
                        1,
                        i == 0,
                        type == "16",
                        1
                    )
                1 ->
                    fragment =
                        MallChildrenShopGoodsFragment.newInstanceMall(3, i == 0, type == "16", 1)

                2 -> fragment = DtkShopGoodsListFragment.newInstanceForMainIdex(i == 0, type == "16",1)
                3 -> fragment = DtkShopGoodsListFragment.newInstanceHdkForMainIdex(i == 0, type == "16",1)
                4 -> fragment =
                    Dtk2ShopGoodsListFragment.newInstanceForMainIndex(i == 0, type == "16",1)

                5 -> fragment = PddShopGoodsListFragment.newInstanceForMainIndex(i == 0, type == "16", fromType = 1)
                6 -> fragment = JdShopGoodsListFragment.newInstanceForMainIndex(i == 0, type == "16", fromType = 1)
                7 -> fragment = WphShopGoodsListFragment.newInstance("xsgy", "", type == "16", fromType = 1)
                8 -> fragment = DYGoodsListFragment.createNew(
                    "1",
                    true,
                    "",
                    type == "16",
                    true,
                    fromType = 1
                )

                9 -> fragment = GroupIndexCateFragment.newInstance()
                10 -> fragment = KittehIndexCateFragment.newInstance()
                11 -> fragment = MealContainFragment.newInstance(11)
                12 -> fragment = MealContainFragment.newInstance(12)
                13 -> fragment = MealContainFragment.newInstance(13)

                else -> fragment =
                    MallChildrenShopGoodsFragment.newInstanceMall(1, i == 0, type == "16",1)
            }
            fragmentList.add(fragment)
        }
        view!!.findViewById<ViewPager>(R.id.vp_goods_container)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the tab strip in step when the user swipes between pages; errors while
                    // scrolling are caught and logged.
                    if (view!!.findViewById<View>(R.id.rcy_sub_tabs) == null) return
                    try {
                        centerLayoutManager?.smoothScrollToPosition(
                            view!!.findViewById(R.id.rcy_sub_tabs),
                            RecyclerView.State(),
                            position
                        )
                        gridLayoutManager?.smoothScrollToPosition(
                            view!!.findViewById(R.id.rcy_sub_tabs),
                            RecyclerView.State(),
                            position
                        )
                        mGoodsSrcAdapter.selectedItem(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        // A limit equal to the page count keeps every child page attached, so swiping never
        // recreates a list.
        view!!.findViewById<ViewPager>(R.id.vp_goods_container).offscreenPageLimit = data.size
        // Uses childFragmentManager so the pages are nested in this fragment, and getItem returns
        // the prebuilt instances instead of creating new ones.
        view!!.findViewById<ViewPager>(R.id.vp_goods_container).adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment = fragmentList[position]

                override fun getCount(): Int = fragmentList.size
            }
    }

    /**
     * Gives the list to every itemType 23 row whose box.url.id equals id and refreshes only those
     * rows. A null id also matches rows whose id is null, because == on two nullable nulls is
     * true.
     */
    override fun getTenBillionList(data: List<TenBillionListEntity>?, id: String?) {
        val list = mAdapter.data
        for (i in list.indices) {
            val item = list[i]
            if (item.itemType == 23) {
                val itemId = item.box?.url?.id
                if (itemId == id) {
                    item.setDatas(data)
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
    }
    /*** 获取猫币列表数据 */
    override fun getKittehCoinList(dataList: List<KittehListEntity>?) {
        mAdapter.setKittehCoinList(dataList)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Falls back to 0 when the fragment was created without createChildFragment.
        val hashCode = arguments?.getInt("hashCode") ?: 0
        layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.mallFirseIndexList)?.layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.mallFirseIndexList).visibility = setGone(true)
        mAdapter.setHashCode(hashCode)
        view!!.findViewById<RecyclerView>(R.id.mallFirseIndexList).adapter = mAdapter

        view!!.findViewById<AppBarLayout>(R.id.app_bar_layout)
            .addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout?> {
                // Runs on each app-bar offset change; i is 0 when fully expanded and grows more
                // negative as the bar collapses. It posts 1336 with 1 once the bar is fully
                // collapsed and 0 otherwise, moves the floating button, toggles banner autoplay
                // for visible rows, and flips the shared over-scroll flag around 180 px.
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {

                    // offests starts at -1, so the first offset is skipped only if it is itself
                    // -1; repeats of the same offset return early.
                    if (offests == i) return
                    offests = i
                    val off = abs(i)
                    // Example: with totalScrollRange 400, i = -400 gives off 400 >= 400 and posts
                    // 1; i = -399 posts 0.
                    if (off >= appBarLayout!!.totalScrollRange) {
                        RxBus.getInstance().post(RxBusEvent(1336, 1))
                    } else {
                        RxBus.getInstance().post(RxBusEvent(1336, 0))
                    }

                    val first = layoutManager?.findFirstVisibleItemPosition() ?: 0
                    val last = layoutManager?.findLastVisibleItemPosition() ?: 0
                    // 滑动时移动悬浮按钮，停止滑动1秒后复位
                    if (abs(distance - Math.abs(i)) > 0) {
                        // distance holds the previous absolute offset, so any movement sends the
                        // button right (only while isRight is false) and restarts the 1-second
                        // timer.
                        if (mPresenter == null || !mPresenter!!.isRight) {
                            if (view!!.findViewById<LinearLayout>(R.id.llBottom) != null) {
                                mPresenter?.setImageToRight(view!!.findViewById<LinearLayout>(R.id.llBottom))
                            }
                        }
                        // Removing before posting means continuous scrolling keeps pushing the
                        // return back; dealWith runs only one second after the last movement.
                        view!!.findViewById<LinearLayout>(R.id.llBottom)?.removeCallbacks(myRunable)
                        view!!.findViewById<LinearLayout>(R.id.llBottom)?.postDelayed(myRunable, 1000)
                    }
                    distance = abs(i)

                    // The banner check runs only when the offset differs from the last checked
                    // one, and last > 0 also skips an empty list, where the last visible position
                    // is RecyclerView.NO_POSITION (-1).
                    if (last > 0 && current != i) {
                        current = i
                        // itemType 23 rows keep their banner under mTenBillion, and types 1, 25
                        // and 26 under banner. Either way autoplay runs only while the banner's
                        // top edge lies strictly between 0 and the screen height. On a 2000 px
                        // screen a top at 1500 plays, while one at -20 or at 2000 stops.
                        for (j in first..last) {
                            val item = mAdapter.getItem(j)
                            if (item != null && item.itemType == 23) {
                                val child = mAdapter.getViewByPosition(
                                    view!!.findViewById<RecyclerView>(R.id.mallFirseIndexList),
                                    j,
                                    R.id.mTenBillion
                                )
                                val isRollingAd = child is IndexXBanner
                                if (isRollingAd) {
                                    val location = IntArray(2)
                                    (child as? IndexXBanner)?.getLocationOnScreen(location)
                                    if (location[1] > 0 && location[1] < DisplayUtils.getScreenHeight(
                                            requireContext()
                                        )
                                    ) {
                                        (child as? IndexXBanner)?.startAutoPlay()
                                    } else {
                                        (child as? IndexXBanner)?.stopAutoPlay()
                                    }
                                }
                            } else if ((item != null && 1 == item.itemType) || (item != null && 25 == item.itemType) || (item != null && 26 == item.itemType)) {
                                val child = mAdapter.getViewByPosition(
                                    view!!.findViewById<RecyclerView>(R.id.mallFirseIndexList),
                                    j,
                                    R.id.banner
                                )
                                val isRollingAd = child is IndexXBanner
                                if (isRollingAd) {
                                    val location = IntArray(2)
                                    (child as? IndexXBanner)?.getLocationOnScreen(location)
                                    if (location[1] > 0 && location[1] < DisplayUtils.getScreenHeight(
                                            requireContext()
                                        )
                                    ) {
                                        (child as? IndexXBanner)?.startAutoPlay()
                                    } else {
                                        (child as? IndexXBanner)?.stopAutoPlay()
                                    }
                                }
                            }
                        }
                    }

                    //最头部banner 背景取色
                    if (Math.abs(i) > 180) {
                        // The flag lives in the shared MallBgColorHelper singleton, and event 23
                        // with this fragment's hashCode is posted only when the flag flips. Going
                        // from -179 to -181 posts once; scrolling further posts nothing until the
                        // offset is back to 180 or less.
                        if (!MallBgColorHelper.getInstance().isOverScroll()) {
                            MallBgColorHelper.getInstance().setOverScroll(true)
                            RxBus.getInstance().post(
                                RxBusEvent(
                                    23,
                                    BannerChangeEvent(hashCode, "")
                                )
                            )
                        }
                    } else {
                        if (MallBgColorHelper.getInstance().isOverScroll()) {
                            MallBgColorHelper.getInstance().setOverScroll(false)

                            RxBus.getInstance().post(
                                RxBusEvent(
                                    23,
                                    BannerChangeEvent(hashCode, "")
                                )
                            )
                        }
                    }
                }

            })

        // Navigation requests from adapter rows go straight to ToActivityUtils, and a chosen spike
        // round time goes to the presenter.
        mAdapter.setOnSuccessClickListener(object : MallForBgPicConifgAdapter.OnSuccessClickListener {
            override fun setToActivity(data: ToActivityEntity) {
                ToActivityUtils.toActivity(mActivity, data)
            }

            override fun setRoundsTime(time: String?) {
                mPresenter?.getSpikeModule(time)
            }
        })
        // The presenter is initialised with the activity here, again on event 213, and when a full
        // refresh on event 101 throws.
        if (mPresenter != null) {
            mPresenter!!.init(mActivity)
        }
        // Applies whatever ShopConfigHelper already holds; any section whose config is null stays
        // as the layout defines it.
        showTonConfig()
    }

    /**
     * Offset at the last banner-autoplay check. offests is the last offset seen, and distance is
     * the last absolute offset, used to detect movement for the floating button.
     */
    private var current = 0
    private var offests = -1
    private var distance = 0
    private fun checkTopViewShowState(offests: Int) {
        val location = IntArray(2)
        view!!.findViewById<View>(R.id.v_tabs_line).getLocationOnScreen(location)
        if (offests == 0) {
            RxBus.getInstance().post(RxBusEvent(126, 1, location[1]))
        } else if (MallFragment.menuPositionY > 0) {
            if (abs(location[1]) <= MallFragment.menuPositionY) {
                RxBus.getInstance().post(RxBusEvent(126, 0, location[1]))
            } else if (abs(location[1]) > MallFragment.menuPositionY + 200) {
                RxBus.getInstance().post(RxBusEvent(126, 1, location[1]))
            }
        }
    }


    /**
     * Subscribes to every RxBusEvent on the main thread until ON_DESTROY, when AutoDispose ends
     * the subscription; codes not listed are ignored.
     */
    override fun registerEvent() {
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
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(rxBusEvent: RxBusEvent<*>) {
                    when (rxBusEvent.code) {
                        // Rebinds all rows. If that throws, the presenter is initialised again
                        // with the activity.
                        101 -> {
                            val list = mAdapter.data
                            if (list.isNotEmpty()) {
                                try {
                                    mAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {
                                    mPresenter?.init(requireActivity())
                                    e.printStackTrace()
                                }
                            }
                        }
                        1303
                        -> {
                            // Moves the floating button the same way a scroll does, including the
                            // 1-second return timer.
                            val llBottom = view?.findViewById<LinearLayout>(R.id.llBottom)
                            if (mPresenter == null || !mPresenter!!.isRight) {
                                if (llBottom != null) {
                                    mPresenter?.setImageToRight(llBottom)
                                }
                            }
                            llBottom?.removeCallbacks(myRunable)
                            llBottom?.postDelayed(myRunable, 1000)
                        }
                        1227 -> {
                            // 延迟1秒只重试一次，避免重复请求
                            if (!isQuest && view != null) {
                                // Set before posting, so further 1227 events during the wait
                                // schedule nothing.
                                isQuest = true
                                view?.findViewById<RecyclerView>(R.id.mallFirseIndexList)
                                    ?.postDelayed({
                                        mPresenter?.getTaoGiftCutdown(null)
                                    }, 1000)
                            }
                        }
                        1229 -> {
                            // A payload that is not a MallTaoGiftEntity becomes null through as?
                            // and is passed on as null.
                            val bujTime = rxBusEvent.data as? MallTaoGiftEntity
                            mAdapter.setTaoGitList(bujTime, null)
                        }
                        213 -> {
                            if (mPresenter != null) {
                                mPresenter!!.init(mActivity)
                            }
                        }
                        1332 -> {
                            val list = mAdapter.data
                            if (list.isNotEmpty()) {
                                // A missing or non-Int payload becomes -1 and is still handed to
                                // notifyItemChanged; any exception is logged.
                                val position = rxBusEvent.data as? Int ?: -1
                                try {
                                    mAdapter.notifyItemChanged(position)
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            })
    }

    /**
     * Styles the top search bar from its config: background image, input box shape and colours,
     * optional left, right and in-input buttons, and a scrolling hint. The hint starts as the
     * placeholder, or a default prompt when the placeholder is empty. The method ends by asking
     * the presenter for keywords.
     */
    private fun doTopSearch(searchTopConfig: ShopUIEntity) {
        view!!.findViewById<LinearLayout>(R.id.lly_top_search).visibility = View.VISIBLE
        if (!TextUtils.isEmpty(searchTopConfig?.box?.img)) {
            view!!.findViewById<BottomCropImageView>(R.id.iv_top_search_bg).visibility = View.VISIBLE
            GlideImageUtil.loadImage(mContext,searchTopConfig?.box?.img, view!!.findViewById<ImageView>(R.id.iv_top_search_bg));
        }else {
            view!!.findViewById<BottomCropImageView>(R.id.iv_top_search_bg).visibility = View.INVISIBLE
        }
        view!!.findViewById<ImageView>(R.id.imgTopSearchEdit).visibility = setGone(!TextUtils.isEmpty(searchTopConfig?.input?.img))
        GlideImageUtil.loadCenterCropImage(mContext,searchTopConfig?.input?.img, view!!.findViewById<ImageView>(R.id.imgTopSearchEdit));

        // A rounded 6 dp box whose fill and 1 px border colours come from the input config.
        val stringBuilder = GradientDrawable().apply {
            cornerRadius = DisplayUtils.dp2px(mActivity,6).toFloat()
            setColor(ShapeUtil.parseBackground(searchTopConfig?.input?.background))
            setStroke(1, ShapeUtil.parseColor(searchTopConfig?.input?.borderColor))
        }
        view!!.findViewById<LinearLayout>(R.id.llTopSearchEdit).background = stringBuilder
        view!!.findViewById<ImageView>(R.id.imgTopSearchLeft).visibility = setGone(searchTopConfig?.leftButton?.show == true)
        GlideImageUtil.loadCenterCropImage(mContext,searchTopConfig?.leftButton?.img, view!!.findViewById<ImageView>(R.id.imgTopSearchLeft));
        // Navigates only when a url is set and LoginInfo.isToLogin returns true; otherwise the
        // click does nothing here.
        view!!.findViewById<ImageView>(R.id.imgTopSearchLeft).setOnClickListener {
            if(searchTopConfig?.leftButton?.url == null) return@setOnClickListener
            if (!LoginInfo.getInstance().isToLogin(mActivity)) {
                return@setOnClickListener
            }
            ToActivityUtils.toActivity(mActivity,searchTopConfig?.leftButton?.url!!)
        }

        // Auto-scroll is stopped before the text list is replaced and restarted after, holding
        // each text 5000 ms with a 300 ms animation.
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search)?.stopAutoScroll()
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextColor(ShapeUtil.parseColor(searchTopConfig?.input?.color))
        val keyList = ArrayList<String>()
        val placeholder = searchTopConfig?.input?.placeholder
        keyList.add(if(placeholder.isNullOrEmpty()) "请输入搜索词" else placeholder)
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextList(keyList)
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextStillTime(5000)
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search).setAnimTime(300)
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search).startAutoScroll()
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search)
            .setOnItemClickListener { position ->
                umEvent(mActivity, "Event_Mall_Index_Search")
                var data = ToActivityEntity().apply {
                    name = keyList[0]
                }
                RouterManager.Mall.routerToNewSearchGoodsByKeywords(data)

            }
        // The in-input image is shown only when its img is non-empty; otherwise its visibility is
        // left as it was.
        if(searchTopConfig?.rightImg != null && !TextUtils.isEmpty(searchTopConfig?.rightImg?.img)){
            view!!.findViewById<ImageView>(R.id.imgInputRight).visibility = View.VISIBLE
            GlideImageUtil.loadCenterCropImage(mContext,searchTopConfig?.rightImg?.img?:"", view!!.findViewById<ImageView>(R.id.imgInputRight));
            view!!.findViewById<ImageView>(R.id.imgInputRight).setOnClickListener {
                if(searchTopConfig?.rightImg?.url == null) return@setOnClickListener
                ToActivityUtils.toActivity(mActivity,searchTopConfig?.rightImg?.url!!)
            }
        }

        view!!.findViewById<ImageView>(R.id.imgTopSearchRight).visibility = setGone(searchTopConfig?.rightButton?.show == true)
        GlideImageUtil.loadCenterCropImage(mContext,searchTopConfig?.rightButton?.img?:null, view!!.findViewById<ImageView>(R.id.imgTopSearchRight));
        view!!.findViewById<ImageView>(R.id.imgTopSearchRight).setOnClickListener {
            if(searchTopConfig?.rightButton?.url == null) return@setOnClickListener
            if (!LoginInfo.getInstance().isToLogin(mActivity)) {
                return@setOnClickListener
            }
            ToActivityUtils.toActivity(mActivity,searchTopConfig?.rightButton?.url!!)
        }

        mPresenter?.getSearchQueeDatas(searchTopConfig)
    }

    /**
     * Replaces the hint list with each keyword's showSlogan and routes a click at a position to
     * that keyword's own keyword and skipPlate, plus the input colour. Positions match because
     * keywordList keeps data's order. An empty or null result leaves the placeholder and its
     * listener in place.
     */
    override fun doSearchQuery(entity: ShopUIEntity, data: List<SearchKeyEntity>?) {
        val keywordList = mutableListOf<String>()
        data?.let{
            if(it.isNotEmpty()){
                it.forEach {
                    keywordList.add(it.showSlogan)
                }
            }
        }
        if(keywordList.isEmpty()) return
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextList(keywordList)
        view!!.findViewById<VerticalTextview>(R.id.vt_scroll_search)
            .setOnItemClickListener { position ->
                var searchEntity = ToActivityEntity().apply {
                    name = data?.get(position)?.keyword
                    color = entity.input?.color
                    skipPlate = data?.get(position)?.skipPlate
                }
                RouterManager.Mall.routerToNewSearchGoodsByKeywords(searchEntity)
                umEvent(mActivity, "Event_Mall_Index_Search")

            }
    }

    /**
     * Handles three optional configs: the background image is fitted to width, the tips bar is
     * shown with a click that opens box.url when present, and the search bar is built by
     * doTopSearch.
     */
    private fun showTonConfig() {
        val shopBgConfig = ShopConfigHelper.shopBgConfig
        if (shopBgConfig != null) {
            GlideImageUtil.loadFitWidthImage(mContext, shopBgConfig.box?.img, 0, view!!.findViewById<ImageView>(R.id.iv_mall_bg), 0)
        }
        val newGuidConfig = ShopConfigHelper.newGuidConfig
        if (newGuidConfig != null) {
            view!!.findViewById<ConstraintLayout>(R.id.lly_mall_top_tips).setVisibility(View.VISIBLE)
            view!!.findViewById<ImageView>(R.id.iv_mall_top_tips)
                .setOnClickListener {
                    newGuidConfig.box?.url?.let { toActivityEntity ->
                        ToActivityUtils.toActivity(mActivity, toActivityEntity)
                    }
                }
        }
        val searchTopConfig = ShopConfigHelper.searchTopConfig
        if (searchTopConfig != null) {
            doTopSearch(searchTopConfig)
        }
    }

    /**
     * Both lists are copied into new mutable lists before they reach the adapter; a null list
     * stays null.
     */
    override fun doShakeCoupon(
        dataTB: List<HdkGoodsEntity>?,
        dataPDD: List<HdkGoodsEntity>?
    ) {
        mAdapter.setShakeCoupon(dataTB?.toMutableList(), dataPDD?.toMutableList())
    }

    override fun doDtkList(data: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        super.doDtkList(data)
    }

    /**
     * Passes hours, minutes and seconds to the adapter's spike module.
     */
    override fun setCountTime(hour: Int, mine: Int, sec: Int) {
        mAdapter.setSpikeModuleTime(hour, mine, sec)
    }

    override fun setCountTime() {
    }

    override fun groupList(data: List<GroupGoodsListEntity>?) {
        mAdapter.setGroupList(data)
    }

    override fun doHorizonDtkList(
        goodsSrcId: String,
        data: List<GoodsEntityWithAd<DtkGoodsEntity>>
    ) {
        mAdapter.setGoodsList(goodsSrcId, data)
    }

    override fun doSpikeModule(data: XSQGDtkGoodsEntity) {
        mAdapter.setSpikeModule(data)
    }

    /**
     * Replaces all module rows and scrolls back to the top. Null or empty data is ignored, and the
     * current rows stay. The stored kinKong list and childFragmentManager are handed to the
     * adapter before the new rows are set.
     */
    override fun doList(data: List<ShopUIEntity>?, isNull: ShopUIEntity?) {
        if (data == null || data.isEmpty()) return
        if (view!!.findViewById<View>(R.id.mallFirseIndexList) == null) return

        mAdapter.setkinKongList(goodsList, childFragmentManager,this)
        mAdapter.setNewData(data)
        view!!.findViewById<RecyclerView>(R.id.mallFirseIndexList).smoothScrollToPosition(0)
    }

    override fun doRollingBroadcast(data: List<AdvertiEntity>) {
        mAdapter.setRollingBroadcast(data)
    }

    /**
     * A configured background colour goes to ll_bg and to the adapter through setSelect. With
     * none, ShapeUtils either applies its own background or ll_bg gets the app colour.
     */
    override fun doBackGround(data: ShopUIEntity) {
        mAdapter.setSelect(data.box?.background)
        if (!data.box?.background.isNullOrEmpty()) {
            if (view!!.findViewById<LinearLayout>(R.id.ll_bg) != null) {
                view!!.findViewById<LinearLayout>(R.id.ll_bg)
                    .setBackgroundColor(ShapeUtil.parseColor(data.box?.background))
            }
        }else {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(view!!.findViewById<LinearLayout>(R.id.ll_bg), 10,0)
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_bg)
                    ?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.app_color))
            }
        }


    }

    /**
     * Binds the floating llBottom image and its click, which navigates only when box.url is set.
     * Without llBottom in the layout, nothing happens.
     */
    override fun doFloatingButton(data: ShopUIEntity) {
        if (view!!.findViewById<LinearLayout>(R.id.llBottom) != null) {
            view!!.findViewById<LinearLayout>(R.id.llBottom).setOnClickListener {
                if (data.box != null && data.box?.url != null) {
                    ToActivityUtils.toActivity(
                        activity!!,
                        data.box?.url!!
                    )
                }
            }
            GlideImageUtil.loadCenterCropImage(mContext,data.box?.img, view!!.findViewById<ImageView>(R.id.img));
        }
    }

    /**
     * Lazy, so it is created the first time doBottomGoodsSrc uses it; later calls reuse the same
     * adapter.
     */
    private val mGoodsSrcAdapter: MallChildGoodsSrcAdapter by lazy { MallChildGoodsSrcAdapter() }

    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>?) {
        super.doTmallCouponGoods(data)
        mAdapter.setTmallCouponDatas(data?.toMutableList())
    }

    override fun taoGiftListData(data: List<MallTaoGiftEntity>?) {
        // Hands the received gift list to the presenter's countdown, whereas onResume passes null.
        mPresenter?.getTaoGiftCutdown(data?.toMutableList())
    }

    override fun taoGiftPassTimeData(
        mallTaoGiftEntity: MallTaoGiftEntity?,
        list: List<MallTaoGiftEntity>?
    ) {
        // Updates the gift row, and clearing isQuest lets a later 1227 event schedule another
        // retry.
        mAdapter.setTaoGitList(mallTaoGiftEntity, list)
        isQuest = false
    }

    override fun doActivity(type: Int) {
        // Only type 1 opens a route, passing name as "id" and url as "id1".
        if(type == 1){
            ARouter.getInstance().build("/mall/BaaChanWebViewActivity")
                .withString("id",name)
                .withString("id1",url)
                .navigation()
        }
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
        mAdapter.updataBrandGoods(data)
    }

    /**
     * Stores the categories for the next doList; null or empty input keeps the previous list.
     */
    override fun kinKongList(datas: List<KinKongCateEntity>?) {
        if(datas != null && datas.isNotEmpty()) {
            this.goodsList = (datas?.toMutableList() ?: mutableListOf());
        }
    }
    /**
     * Starts empty, so a doList before any kinKongList gives the adapter an empty category list.
     */
    private var goodsList: MutableList<KinKongCateEntity> = ArrayList()
}
