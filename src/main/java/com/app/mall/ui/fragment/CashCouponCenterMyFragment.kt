/*
 * Shows the user's coupons under two rows of filters. The top row has five tabs, each title
 * carrying a count, and is bound to a ViewPager of list pages; the second row lists source
 * categories. initView wires both rows, asks the presenter for the counts and the category list,
 * and subscribes to bus events; results come back through getCashCouponNumEntity and
 * onDataSuccess. The selected tab index, category code and current page are kept in fields, and
 * getList posts them to the list pages as event 1306 after a tab tap, a category tap or event
 * 1310. isFresh decides whether a count result rebuilds the pages or only rewrites the tab titles.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterMyContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.presenter.CashCouponCenterMyPresenter
import com.app.mall.ui.CashCouponSortActivity
import com.app.mall.ui.HisCashCouponActivity
import com.app.mall.ui.TraceCashCouponActivity
import com.app.mall.ui.adapter.CateTitleAdapter
import com.app.mall.ui.adapter.CateTitleSecondAdapter
import com.frame.common.entity.CateTittleEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.worker.AppUserCouponWorker
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.CenterLayoutManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mall_fragment_cash_coupon_my.*

/**
 * 用券中心 - 我的优惠券
 */
class CashCouponCenterMyFragment : BaseFragment<CashCouponCenterMyPresenter>(), CashCouponCenterMyContract.View {

    companion object {
        /**
         * A null isSkip is stored as -1, the same value initView treats as no preselected
         * category.
         */
        fun newInstance(isSkip: Int? = -1): CashCouponCenterMyFragment {
            val fragment = CashCouponCenterMyFragment()
            val bundle = Bundle()
            bundle.putInt("isSkip", isSkip ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }

    // tabIndex is the last tapped top tab and cateCode the code of the selected second-row entry,
    // where 0 means no filter. currentPos is the page last reported by the ViewPager. All three
    // are sent in event 1306.
    private var tabIndex = 0
    private var cateCode = 0
    private var currentPos = 0
    // Stays false until event 1308 arrives. While false, every count result rebuilds the tabs and
    // pages instead of only renaming the titles.
    private var isFresh = false
    private var centerLayoutManager: CenterLayoutManager? = null

    //第一层 页签名称
    val data: ArrayList<String> by lazy {
        // Index order matters: getCashCouponNumEntity maps positions 0 to 4 to the total, overDay,
        // plat, goods and shop counts, and each index is also the page index given to a list
        // fragment.
        arrayListOf("全部", "即将过期", "平台券", "商品券", "店铺券")
    }

    //第二层 分割类型
    val dataCate: ArrayList<UserCopItemEntity> by lazy {
        // Entries are in display order. The code values are what cateCode carries in event 1306.
        arrayListOf(
            UserCopItemEntity().apply {
                desc = "官方发放"
                code = 2
            }, UserCopItemEntity().apply {
                desc = "群活动"
                code = 1
            }, UserCopItemEntity().apply {
                desc = "券交易购买"
                code = 3
            }, UserCopItemEntity().apply {
                desc = "喵币夺宝活动"
                code = 4
            }, UserCopItemEntity().apply {
                desc = "拼购活动"
                code = 5
            }, UserCopItemEntity().apply {
                desc = "喵币兑换"
                code = 6
            }, UserCopItemEntity().apply {
                desc = "领券中心"
                code = 8
            }, UserCopItemEntity().apply {
                desc = "福利包"
                code = 9
            }, UserCopItemEntity().apply {
                desc = "活动红包"
                code = 10
            }
        )
    }

    //入参 跳转时选中的第二层分类
    private var isSkip: Int = -1
    // Cleared and refilled on each full rebuild in getCashCouponNumEntity, then handed to the
    // pager adapter.
    private var mFragments = ArrayList<Fragment>()
    private val adapter by lazy {
        CateTitleAdapter()
    }

    private val adapterSecond by lazy {
        CateTitleSecondAdapter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_cash_coupon_my
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // A value of 0 or more becomes the starting cateCode, so the first pages and the later
        // second-row preselection both start on that category.
        isSkip = arguments?.getInt("isSkip", -1) ?: -1
        if (isSkip > -1) {
            cateCode = isSkip
        }
        // The top row uses CenterLayoutManager so the page-change listener in initListener can
        // smooth-scroll to the selected tab; the second row uses a plain horizontal
        // LinearLayoutManager.
        centerLayoutManager = CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvList?.layoutManager = centerLayoutManager
        rvList?.adapter = adapter
        rvListCate?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvListCate?.adapter = adapterSecond
        isFresh = false
        // Counts are requested only for a logged-in user, so without login the tabs and pages are
        // not built here. The category list is requested either way.
        if (LoginInfo.getInstance().isLogin) {
            mPresenter?.getCashCouponNum()
        }
        mPresenter?.getSelectCouponLast()
        initListener()
        registerEvents()
    }

    // A null or empty result falls back to the built-in dataCate list, so the second row still has
    // entries to show.
    override fun onDataSuccess(list: List<UserCopItemEntity>?) {
        if (list.isNullOrEmpty()) {
            adapterSecond.setNewData(dataCate)
        } else {
            adapterSecond.setNewData(list.toMutableList())
        }
    }

    fun registerEvents() {
        // Events are delivered on the main thread because the handlers touch views and adapters,
        // and the subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                if (it.code == 1308) {//刷新
                    // Setting isFresh first makes the next count result update the existing tab
                    // titles rather than rebuild the pager. The reload is skipped when
                    // ClickUtils.isFastClicks reports a quick repeat.
                    isFresh = true
                    if (!ClickUtils.isFastClicks()) {
                        mPresenter?.getCashCouponNum()
                        AppUserCouponWorker.startAppUpgradeWorker(requireContext(), true)
                    }
                } else if (it.code == 1310) {//记录点击的状态
                    // The event data is taken as the desc text of a second-row entry; selection,
                    // scrolling and cateCode are all matched by that text.
                    val desc = it.data as String
                    adapterSecond.setSelect(desc)
                    if ("领券中心" == desc) {
                        mPresenter?.getCashCouponNum()
                        AppUserCouponWorker.startAppUpgradeWorker(requireContext(), true)
                    }
                    // Scrolls the second row to the matching entry. A desc with no match gives -1,
                    // and then no scroll happens.
                    adapterSecond.data.indexOfFirst { item -> item?.desc == desc }
                        .takeIf { pos -> pos >= 0 }?.let { pos -> rvListCate.scrollToPosition(pos) }
                    // If no entry matches desc, cateCode keeps its previous value.
                    adapterSecond.data.filterNotNull().forEach { item ->
                        if ((desc == item.desc)) {
                            cateCode = item.code
                        }
                    }
                    // Runs after the selection and cateCode have been updated, so the list pages
                    // reload with the new filter.
                    getList()
                }
            }
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun getCashCouponNumEntity(cashCouponNumEntity: CashCouponNumEntity?) {
        // First-build path. It makes titles such as "全部(12)", showing a missing count as 0,
        // creates one list page per title, attaches the pager and returns early.
        if (!isFresh) {
            val list = mutableListOf<CateTittleEntity>()
            mFragments.clear()
            data.forEachIndexed { index, title ->
                val entity = CateTittleEntity()
                when (index) {
                    0 -> {
                        entity.name = "$title(${cashCouponNumEntity?.total ?: 0})"
                    }
                    1 -> {
                        entity.name = "$title(${cashCouponNumEntity?.overDay ?: 0})"
                    }
                    2 -> {
                        entity.name = "$title(${cashCouponNumEntity?.plat ?: 0})"
                    }
                    3 -> {
                        entity.name = "$title(${cashCouponNumEntity?.goods ?: 0})"
                    }
                    4 -> {
                        entity.name = "$title(${cashCouponNumEntity?.shop ?: 0})"
                    }
                }
                list.add(entity)

                // Each page gets its tab index. The second argument is 6 only when cateCode is 5
                // at build time; otherwise it is -1.
                mFragments.add(
                    CashCouponCenterMyListFragment.newInstance(
                        index,
                        if (cateCode == 5) {
                            6
                        } else -1
                    )
                )
            }
            //首次初始化
            mViewpager?.removeAllViews()
            // With the limit equal to the tab count, all five pages stay alive, so switching tabs
            // does not recreate them.
            mViewpager?.offscreenPageLimit = list.size//预加载
            mViewpager?.adapter = FmPagerAdapter(mFragments, childFragmentManager)
            mViewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // currentPos is only written here, so it follows the pager once this listener
                    // has been attached by a full build.
                    currentPos = position
                }

            })
            adapter.setNewData(list)
            // Preselects the second-row entry whose code equals isSkip. With no such entry,
            // skipPos is -1, which is passed to setSelect as is, and no scroll happens.
            if (isSkip > -1) {
                val skipPos = adapterSecond.data.indexOfFirst { item -> item?.code == isSkip }
                adapterSecond.setSelect(skipPos)
                if (skipPos > -1) rvListCate.scrollToPosition(skipPos)
            }
            return
        }

        // Refresh path. Each title keeps its text before the first "(" and gets the new count
        // appended: "即将过期(3)" with overDay 5 becomes "即将过期(5)". The pages are left untouched.
        adapter.data.forEachIndexed { index, entity ->
            val split = entity?.name?.split("(")?.get(0)
            when (index) {
                0 -> {
                    entity?.name = "${split}(${cashCouponNumEntity?.total ?: 0})"
                }
                1 -> {
                    entity?.name = "${split}(${cashCouponNumEntity?.overDay ?: 0})"
                }
                2 -> {
                    entity?.name = "${split}(${cashCouponNumEntity?.plat ?: 0})"
                }
                3 -> {
                    entity?.name = "${split}(${cashCouponNumEntity?.goods ?: 0})"
                }
                4 -> {
                    entity?.name = "${split}(${cashCouponNumEntity?.shop ?: 0})"
                }
            }
        }
        // Names are changed in place on the existing entities, so the whole list is redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun createPresenter(): CashCouponCenterMyPresenter {
        return CashCouponCenterMyPresenter()
    }

    private fun getList() {
        if (LoginInfo.getInstance().isLogin) {
            // Event 1306 carries tabIndex, cateCode and currentPos to the list pages. It is posted only
            // when the user is logged in.
            RxBus.getInstance().post(RxBusEvent(1306, tabIndex, cateCode, currentPos))
        }
    }

    private fun initListener() {
        tvHis?.setFastClickInterceptListeners {
            HisCashCouponActivity.actionStart(it.context)
        }
        tvTrace?.setFastClickInterceptListeners {
            TraceCashCouponActivity.actionStart(it.context)
        }
        tvSort?.setFastClickInterceptListeners {
            CashCouponSortActivity.actionStart(requireActivity())
        }
        //第一层分类监听
        adapter.setOnItemClickListener { _, _, position ->
            tabIndex = position
            // Tapping a top tab moves the pager and then posts 1306 with the new tabIndex.
            mViewpager?.currentItem = position
            getList()
        }
        //第二层分类监听
        adapterSecond.setOnItemClickListener { _, _, position ->
            val item = adapterSecond.getItem(position) as UserCopItemEntity?
            cateCode = item?.code ?: 0
            // Tapping the selected entry again clears the filter: cateCode goes back to 0 and nothing
            // stays selected.
            if (adapterSecond.mSelectPosition == position) {//取消状态处理
                cateCode = 0
                adapterSecond.setSelect(-1)
            } else {
                adapterSecond.setSelect(position)
            }
            getList()
        }

        //左右滑动 监听
        mViewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swiping keeps the top row in step by centering and highlighting the tab for the new
            // page. tabIndex is not changed here; only a tab tap sets it.
            override fun onPageSelected(position: Int) {
                centerLayoutManager?.smoothScrollToPosition(rvList, RecyclerView.State(), position)
                adapter.setSelect(position)
            }

        })
    }

}
