/*
 * Shows a configurable mall page for the pageCode passed in the arguments, as one RecyclerView
 * whose rows come from the presenter through the view callbacks such as onConfigData and
 * addSquareMenuView. initView sets up the list and requests the config. A single scroll listener
 * then drives several things: the title bar fade, the sticky tab and ranking nav bars, the
 * floating button slide, and pull-to-refresh toggling, which it announces as RxBus event 1326.
 * Fields like hasSquarNavTitle, the cached bar heights and isShows are shared state between these
 * callbacks. Visibility changes are forwarded by hand to web fragments embedded in adapter rows.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.mall.R
import com.app.mall.contract.MallSecondPageContract
import com.app.mall.presenter.MallSecondPagePresenterImpl
import com.app.mall.ui.adapter.MallChildGoodsSrcAdapter
import com.app.mall.ui.adapter.MallSecondPageAdapter
import com.app.mall.ui.adapter.SquaNavTitleAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.PartWebViewFragment
import com.frame.common.widget.manager.OffsetLinearLayoutManager
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.CenterLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.ui.util.DpUtil
import app.page.track.PageTracker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_mall_index_secondpage.*

import kotlin.math.abs

class MallSecondPageIndexFragment : BaseFragment<MallSecondPageContract.MallSecondPagePresenter>(), MallSecondPageContract.MallSecondPageView {
    /**
     * Set in initView. It must be an OffsetLinearLayoutManager because the scroll listener casts
     * the list's layout manager to that type.
     */
    private lateinit var linearLayoutManager: OffsetLinearLayoutManager
    var mAdapter: MallSecondPageAdapter? = null
    var mSquNavAdapter: SquaNavTitleAdapter? = null

    var squaCenterLayoutManager: LinearLayoutManager? = null
    /**
     * Both heights start at 0 and are filled lazily: this one on the first scrollRcyToPosition
     * call, titleBarHehgh on the first dealWithSqunav call. Offsets computed before then leave
     * them out.
     */
    var sqnavTitleContainerHeigh = 0//榜单导航栏高度
    var titleBarHehgh = 0//顶部状态+标题高度
    /**
     * Set to true only by addSquareMenuView. While false, dealWithSqunav does nothing.
     */
    var hasSquarNavTitle = false//有无榜单

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mall_index_secondpage
    }

    /**
     * True only when FRAGMENT_EXTRA_TYPE is 2. It hides fly_container and makes the scroll
     * thresholds use 104dp instead of 72dp.
     */
    var isChild = false
    var shareTitle: String? = ""
    var shareImg: String? = ""
    var pageCode: String? = ""

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Null when no arguments were given; that null is then passed to every fetchConfigData
        // call.
        pageCode = arguments?.getString(PAGECODE_KEY)
        arguments?.let {
            val extra = it.getInt("FRAGMENT_EXTRA_TYPE")
            // The back button is hidden when the extra type is positive, or when the most recent
            // activity's class name contains "MainActivity", even with extra 0.
            if (extra > 0 || ActivityModel.getInstance()?.recentActivity?.componentName?.className?.contains("MainActivity") == true) {
                if (extra == 2) {
                    isChild = true
                    fly_container?.visibility = View.GONE
                }
                hideBack()
            }
        }
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(fly_container, 10)
        }
        // The title bar starts fully transparent. mutate() keeps the alpha change from reaching
        // other users of the same drawable.
        fly_container.background.mutate().alpha = 0
        tv_title.visibility = View.GONE
        linearLayoutManager = OffsetLinearLayoutManager(mContext)
        mRvList.layoutManager = linearLayoutManager
        mPresenter?.fetchConfigData(pageCode)

        mSwipRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.fetchConfigData(pageCode)
            }
        })

        // These locals are captured by the listener, so they persist across its onScrolled calls
        // for the life of the view.
        var distance = 0
        var isStop = false
        var scrollDir = 1
        mRvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollY = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //判断悬浮按钮显示
                if (abs(distance - dy) > 1) {
                    if (mPresenter?.getToRight() != true) {
                        llBottom?.let {
                            mPresenter?.setImageToRight(it)
                        }
                    }
                    llBottom?.removeCallbacks(myRunable)
                    llBottom?.postDelayed(myRunable, 1000)
                }
                distance = dy
                val linearLayoutManager = recyclerView.layoutManager as OffsetLinearLayoutManager
                // The offset is compared with the listener's stored scrollY to tell scroll
                // direction. It is also fed to showTitleAlpha below.
                val newScrollY = linearLayoutManager.computeVerticalScrollOffset(RecyclerView.State())
                scrollDir = if (newScrollY > scrollY) {
                    2
                } else {
                    1
                }
                scrollY = newScrollY
                // Adapter position of the first type-32 row, the one whose rvTabs view is
                // measured; it stays -1 if there is none.
                var currentPos = -1
                val filters = mAdapter?.data?.filter { a -> a.itemType == 32 }
                for ((index, value) in (mAdapter?.data ?: listOf<ShopUIEntity>()).withIndex()) {
                    if (value.itemType == 32) {
                        currentPos = index
                        break
                    }
                }
                // If the rvTabs view is not found, location[1] stays -1. That skips the visibility
                // block, but the threshold checks below then treat it as scrolled past.
                val location = intArrayOf(0, -1)
                if (filters?.isNotEmpty() == true && currentPos >= 0) {
                    val child =
                        mAdapter?.getViewByPosition(mRvList, currentPos, com.app.mall.R.id.rvTabs)
                    child?.getLocationOnScreen(location)
                    if (location[1] > 0) {
                        // The sticky tab copy is shown while the real tabs sit within 72dp of the
                        // top (104dp for a child page), e.g. 216px at density 3. It is only
                        // updated when location[1] is positive.
                        if (!isChild && abs(location[1]) <= DisplayUtils.dp2px(requireContext(), 72)) {
                            lly_top_squav_title?.visibility = View.VISIBLE
                        } else if (isChild && abs(
                                location[1]
                            ) <= DisplayUtils.dp2px(requireContext(), 104)
                        ) {
                            lly_top_squav_title?.visibility = View.VISIBLE
                        } else {
                            lly_top_squav_title?.visibility = View.GONE
                        }
                    }
                    if (isChild && location[1] <= DisplayUtils.dp2px(requireContext(), 104)) {
                        // isStop makes the switch happen once per crossing. Passing the threshold
                        // posts event 1326 with 1 and disables pull-to-refresh. Going back below it posts
                        // 1326 with 0 and enables it again.
                        if (!isStop) {
                            isStop = true
                            mSwipRefresh?.setEnableRefresh(false)
                            RxBus.getInstance().post(RxBusEvent<Int>(1326, 1))
                        }

                    } else if (!isChild && location[1] <= DisplayUtils.dp2px(requireContext(), 72)) {
                        if (!isStop) {
                            isStop = true
                            mSwipRefresh?.setEnableRefresh(false)
                            RxBus.getInstance().post(RxBusEvent<Int>(1326, 1))
                        }
                    } else {

                        if (isStop) {
                            isStop = false
                            mSwipRefresh?.setEnableRefresh(true)
                            RxBus.getInstance().post(RxBusEvent<Int>(1326, 0))
                        }
                    }
                    // Whenever the first visible row is the type-32 row itself, the sticky tab
                    // copy is forced visible.
                    val lastPos = linearLayoutManager.findFirstVisibleItemPosition()
                    val value = mAdapter?.data?.get(lastPos)
                    if (value?.itemType == 32) {
                        if (lly_top_squav_title?.visibility == View.GONE) {
                            lly_top_squav_title?.visibility = View.VISIBLE
                        }
                    }
                }
                // These two run on every scroll, whether or not any type-32 row exists.
                showTitleAlpha(scrollY)
                dealWithSqunav(recyclerView)
            }
        })

        iv_share.setOnClickListener {
            // Sharing proceeds only when isToLogin returns true.
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            showShare()
        }

    }


    private fun showShare() {
    }


    override fun noData() {
    }

    /**
     * 切换Fragment
     */
    private fun changeFragment(isShow: Boolean) {
        // isShows starts as null, so the first call always runs. Later calls with an unchanged
        // value return at once, which collapses the repeated calls from the several lifecycle
        // hooks below.
        if (isShows == isShow) return
        isShows = isShow
        if (isShow) {
            // Event 1335 is posted only on a change to shown.
            RxBus.getInstance().post(RxBusEvent<Any>(1335))
        }
        mAdapter?.data?.filter { a -> a.itemType == 33 }?.forEachIndexed { index, value ->
            try {
                // For each type-33 row, its needChangeItemData is used as an adapter position to
                // find the rlWebLayout view, cast as a PartWebViewFragment. That fragment is then
                // resumed or paused by hand.
                val fragment =
                    mAdapter?.getViewByPosition(mRvList, value.needChangeItemData, R.id.rlWebLayout) as? PartWebViewFragment
                if (isShow) {
                    fragment?.onResume()
                } else {
                    fragment?.onPause()
                }
            } catch (e: Exception) {
                // The failure is printed and the loop carries on with the remaining rows.
                e.printStackTrace()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        changeFragment(userVisibleHint)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        changeFragment(true)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        changeFragment(false)
    }

    override fun onPause() {
        // Page tracking is paused before super.onPause, and onResume below resumes it before
        // super.onResume.
        PageTracker.pauseTrack()
        super.onPause()
        changeFragment(false)
    }

    override fun onResume() {
        PageTracker.resumeTrack()
        super.onResume()
        changeFragment(true)
    }
    private var isShows: Boolean? = null

    /**
     * 显示榜单
     */
    override fun addSquareMenuView(shopUiItem: ShopUIEntity) {
        hasSquarNavTitle = true
        // Fewer than 5 entries use a grid with one column per entry so they fill the width; e.g. 3
        // entries give GridLayoutManager(3), and a null list gives 1 column. Five or more use a
        // horizontally scrolling CenterLayoutManager.
        squaCenterLayoutManager = if ((shopUiItem.list?.size ?: 1) < 5) {
            GridLayoutManager(context, (shopUiItem.list?.size ?: 1).coerceAtLeast(1))
        } else CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rv_parent_sqnavmenu_out_title?.layoutManager = squaCenterLayoutManager

        lly_top_squav_nav?.background = ShapeUtil.createRadiusShape(DpUtil.dp2px(0f), shopUiItem.box?.background)
        mSquNavAdapter = SquaNavTitleAdapter(shopUiItem.list)
        // The first entry starts selected, using the box's activeColor and color.
        mSquNavAdapter?.setSelect(0, shopUiItem.box?.activeColor, shopUiItem.box?.color)
        mSquNavAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view1, position ->
            squNavSelectedItem(position)
        })
        rv_parent_sqnavmenu_out_title?.adapter = mSquNavAdapter
    }

    override fun onTabConfig(datas: MutableList<AppTabConfigEntity>) {

    }

    /**
     * 设置悬浮按钮
     * @param shopUiItem ShopUIEntity
     */
    override fun doFloatingButton(shopUiItem: ShopUIEntity) {
        llBottom.setOnClickListener {
            // Nothing opens when box.url is null.
            shopUiItem.box?.url?.let { url -> ToActivityUtils.toActivity(requireActivity(), url) }
        }

        // box!! throws if the item has no box.
        GlideImageUtil.loadCenterCropImage(mContext, shopUiItem.box!!.img, img)
        llBottom.visibility = View.VISIBLE
    }

    override fun doSecondCateData(isHasCate: Boolean) {
    }

    override fun doBottomGoodsSrc(data: List<MainIndexGoodsConfigEntity>?, layout: String) {
    }

    override fun doSecondCateList(cateData: ShopUIEntity) {
    }

    /**
     * 处理背景
     */
    override fun doBackGround(shopUiItem: ShopUIEntity) {
        // The same box background color is applied to the sticky title bar, the page container and
        // the sticky nav bar.
        lly_top_squav_title?.setBackgroundColor(ShapeUtil.parseColor(shopUiItem.box?.background))
        fragment_container?.setBackgroundColor(ShapeUtil.parseColor(shopUiItem.box?.background))
        lly_top_squav_nav?.setBackgroundColor(ShapeUtil.parseColor(shopUiItem.box?.background))
    }

    fun scrollRcyToPosition(recyclerView: RecyclerView, it: Int) {
        if (sqnavTitleContainerHeigh <= 0) {
            sqnavTitleContainerHeigh = lly_top_squav_nav.height
        }
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The offset places the target row just below the title bar, the nav bar and a 12dp gap,
        // so the sticky bars do not cover it.
        linearLayoutManager.scrollToPositionWithOffset(it, titleBarHehgh + sqnavTitleContainerHeigh + DpUtil.dp2px(12f))
        linearLayoutManager.stackFromEnd = true
    }

    /**
     * A single instance (myRunable) is reused, so removeCallbacks can cancel the pending
     * slide-back before it is posted again.
     */
    class MyRunnable(val mActivity: MallSecondPageIndexFragment) : Runnable {
        override fun run() {
            mActivity.dealWith()
        }
    }

    val myRunable = MyRunnable(this)

    fun dealWith() {
        // Slides the floating button back to the left only if it is currently at the right.
        if (mPresenter?.getToRight() == true) {
            llBottom?.let { mPresenter?.setImageToLeft(it) }
        }
    }

    fun showTitleAlpha(scrollY: Int) {
        // The fade starts after 100px of scroll and is clamped to 0..255. For example, scrollY 300
        // gives alpha 200 and shows the title, while scrollY 180 gives 80 and hides it.
        var alpha = scrollY - 100
        if (alpha > 255) alpha = 255
        if (alpha < 0) alpha = 0

        if (alpha > 128) {
            tv_title.visibility = View.VISIBLE
        } else {
            tv_title.visibility = View.GONE
        }

        fly_container.background.mutate().alpha = alpha
    }

    /**
     * Created with an empty list on first use; only the squnav title consumer in onConfigData
     * touches it.
     */
    private val titleAdapter: MallChildGoodsSrcAdapter by lazy {
        MallChildGoodsSrcAdapter(ArrayList())
    }

    override fun onDestroyView() {
        PageTracker.stopTrack()
        // Tracking and the presenter's handler are stopped before the view is torn down.
        mPresenter?.stopHandler()
        super.onDestroyView()
    }

    /**
     * 滑动到对应item时
     * @param recyclerView RecyclerView
     */
    private fun dealWithSqunav(recyclerView: RecyclerView) {
        if (hasSquarNavTitle) {
            if (titleBarHehgh <= 0) {
                titleBarHehgh = fly_container.measuredHeight
            }

            // Falls back to 1000 when there is no adapter, which keeps the nav hidden unless the
            // title bar is taller than that.
            val squareViewYPosition = mAdapter?.squareViewYPosition ?: 1000
            LogUtils.e("top = " + squareViewYPosition)
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            var firstPos = linearLayoutManager.findFirstVisibleItemPosition()
            val itemViewType = recyclerView.adapter?.getItemViewType(firstPos)
            // With a position of 0, the nav is shown only while the first visible row is of type
            // 28 or 29. Otherwise it is shown once the square section reaches the title bar; e.g.
            // a title bar of 200 and a position of 150 give -50, so it is shown. Showing it also
            // makes the title bar opaque.
            if (squareViewYPosition == 0) {
                if (itemViewType == 28 || itemViewType == 29) {
                    lly_top_squav_nav?.visibility = View.VISIBLE
                    fly_container?.background?.mutate()?.alpha = 255
                    tv_title?.visibility = View.VISIBLE
                } else {
                    lly_top_squav_nav?.visibility = View.GONE
                }
            } else {
                if (squareViewYPosition - titleBarHehgh <= 0) {
                    lly_top_squav_nav?.visibility = View.VISIBLE
                    fly_container?.background?.mutate()?.alpha = 255
                    tv_title?.visibility = View.VISIBLE
                } else {
                    lly_top_squav_nav?.visibility = View.GONE
                }
            }

            if (itemViewType == 29) {
                updataSquNavLayoutPosition(0)
            } else if (itemViewType == 28) {
                // If the next row's top is already within the title bar, the nav and 48dp, that
                // next row decides the selection. This switches the highlighted entry slightly
                // before its section reaches the sticky bars.
                if (firstPos + 1 < (recyclerView.adapter?.itemCount ?: 0)) {
                    val findViewByPosition = linearLayoutManager.findViewByPosition(firstPos + 1)
                    if ((findViewByPosition?.top ?: 0) <= titleBarHehgh + sqnavTitleContainerHeigh + DpUtil.dp2px(48f)) {
                        firstPos += 1
                    }
                }
                val entity = mAdapter?.data?.get(firstPos) as? ShopUIEntity

                // Rows with a parentPosition of -1 leave the current selection unchanged.
                if (entity != null && entity.parentPosition > -1) {
                    updataSquNavLayoutPosition(entity.parentPosition)
                }
            }
        }
    }

    private fun scrollSquNavItemToTop(position: Int) {
        mAdapter?.data?.first { a -> a.itemType == 28 }?.let { it ->
            val indexOf = mAdapter?.data?.indexOf(it)
            ((indexOf ?: 0) + position).let {
                scrollRcyToPosition(mRvList, it)
            }
        }
    }

    fun updataSquNavLayoutPosition(position: Int) {
        // Does nothing until addSquareMenuView has created the layout manager. Positions at or
        // beyond its item count hide the nav bar instead of scrolling.
        squaCenterLayoutManager?.let {
            if (position < it.itemCount) {
                squaCenterLayoutManager?.smoothScrollToPosition(rv_parent_sqnavmenu_out_title, RecyclerView.State(), position)
                mSquNavAdapter?.setSelect(position)
            } else {
                lly_top_squav_nav.visibility = View.GONE
            }
        }
    }

    /**
     * 榜单选中项
     * @param position Int
     */
    fun squNavSelectedItem(position: Int) {
        // Selecting an entry moves both the nav highlight and the list.
        updataSquNavLayoutPosition(position)
        scrollSquNavItemToTop(position)
    }

    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>?) {
        mAdapter?.setTmallCouponDatas(data?.toMutableList())
    }

    override fun onConfigData(
        activityTitle: String,
        shareTitle: String?,
        shareImage: String?,
        configList: MutableList<out ShopUIEntity>
    ) {
        // Ends a pull-to-refresh that is in progress; the first load goes through the same path.
        mSwipRefresh.finishRefresh()
        this.shareTitle = shareTitle
        this.shareImg = shareImage
        // The cache is sized to the config list plus one, so scrolled-off rows (including embedded
        // web layouts) stay bound.
        mRvList?.setItemViewCacheSize(configList.size + 1)
        setTitleText(activityTitle)
        // The adapter and its listeners are created only once. Later calls replace the rows only
        // while the adapter holds no data, so a refresh over existing rows leaves them as they
        // are.
        if (mAdapter == null) {
            mAdapter = MallSecondPageAdapter(configList.toMutableList(), this)
            mAdapter?.setRv(mRvList, isChild)
            mAdapter?.setChildFragmentManager(childFragmentManager, this)
            mAdapter?.setSqunavConsumer(object : Consumer<Int> {
                override fun accept(t: Int?) {
                    // A null position selects entry 0. The nav bar is shown right after.
                    squNavSelectedItem(t ?: 0)
                    lly_top_squav_nav.visibility = View.VISIBLE
                }
            })
            mAdapter?.setSqunavTitleConsumer(object : Consumer<Int> {
                override fun accept(t: Int?) {
                    try {
                        // t!! throws on null; the exception is caught and printed.
                        titleAdapter.selectedItem(t!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            mAdapter?.setOnSuccessClickListener(object : MallSecondPageAdapter.OnSuccessClickListener {
                override fun setToActivity(toActivityEntity: ToActivityEntity) {
                    ToActivityUtils.toActivity(mActivity, toActivityEntity)
                }
            })
            mRvList.adapter = mAdapter
        } else {
            if (mAdapter?.data.isNullOrEmpty()) {
                mAdapter?.setNewData(configList.toMutableList())
            }
        }
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
        mAdapter?.updataBrandGoods(data)
    }

    override fun createPresenter(): MallSecondPagePresenterImpl {
        return MallSecondPagePresenterImpl()
    }

    companion object {
        val PAGECODE_KEY = "PAGECODE_KEY"
        /**
         * isHideBack is stored as FRAGMENT_EXTRA_TYPE. Any positive value hides the back button,
         * and 2 also marks the page as a child.
         */
        fun newInstance(pageCode: String?, isHideBack: Int): MallSecondPageIndexFragment {
            val fragment = MallSecondPageIndexFragment()
            val bundle = Bundle()
            bundle.putString(PAGECODE_KEY, pageCode)
            bundle.putInt("FRAGMENT_EXTRA_TYPE", isHideBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun registerEvent() {
        // Events are handled on the main thread until ON_DESTROY disposes the subscription.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(t: RxBusEvent<*>) {
                    when (t.code) {
                        1332 -> {
                            if (mAdapter?.data.isNullOrEmpty()) return
                            // Event 1332 refreshes a single row at the Int position it carries.
                            // Non-Int data becomes -1, and nothing happens while the adapter is
                            // empty.
                            val newData = t.data as? Int ?: -1
                            try {
                                mAdapter?.notifyItemChanged(newData)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        1303 -> {
                            // Event 1303 gives the floating button the same slide-right and 1000ms
                            // slide-back as a scroll change.
                            if (mPresenter?.getToRight() != true) {
                                llBottom?.let {
                                    mPresenter?.setImageToRight(it)
                                }
                            }
                            llBottom?.removeCallbacks(myRunable)
                            llBottom?.postDelayed(myRunable, 1000)
                        }
                    }
                }
            })
    }

}
