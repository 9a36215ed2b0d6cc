/*
 * Asks the presenter for a page's tab configuration, then shows either a single mall page or a tab
 * bar in which each tab has its own child fragment. For each tab, onTabConfig parses the tab's
 * turnUrl JSON into a ToActivityEntity and builds the tab item and its fragment in the same order,
 * so mTabFragments[i] belongs to tab i. All child fragments are added to fl_container at once and
 * are then shown or hidden on selection, never replaced. Before a tab is selected, the enable
 * listener may open another screen or start an async auth check that selects the tab later. Pause,
 * resume and visibility changes are passed on to whichever child is currently selected.
 */
package com.bribevex.tomato.login.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.contract.MallSecondPageContract
import com.app.mall.presenter.MallSecondPagePresenterImpl
import com.app.mall.ui.fragment.BaaChanWebViewFragment
import com.app.mall.ui.fragment.JuTeuikeWebViewFragment
import com.app.mall.ui.fragment.LocalLifeFragment
import com.app.mall.ui.fragment.MallSecondPageFragment
import com.app.mine.ui.MyOrderFragment
import com.app.mine.ui.fragment.MyCollectFragment
import com.app.mine.ui.fragment.MyFootprintsFragment
import com.app.mine.ui.fragment.MyIncomeDetFragment
import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.ui.WebViewSubFragment
import com.frame.common.widget.CheckTabItemEnable
import com.frame.common.widget.HorizonTabView
import com.frame.common.widget.TabConfig
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.common.UserPlatformAuthEnum
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.StatusBarUtil
import com.bribevex.tomato.R
import com.bribevex.tomato.utils.MainShopConfigHelper
import io.reactivex.functions.Consumer
import java.util.ArrayList

/**
 * Of the presenter view callbacks, only onTabConfig does any work; the other overrides are empty.
 */
class MallSecondPageNewFragment : BaseFragment<MallSecondPageContract.MallSecondPagePresenter>(), MallSecondPageContract.MallSecondPageView {

    companion object {
        /**
         * Bundle key for the page code, read back in initView; the private setter keeps other
         * classes from changing it.
         */
        var PAGECODE_KEY = "PAGECODE_KEY"
            private set

        fun newInstance(pageCode: String): MallSecondPageNewFragment {
            val args = Bundle()
            val fragment = MallSecondPageNewFragment()
            args.putString(PAGECODE_KEY, pageCode)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as newInstance, but also stores FRAGMENT_EXTRA_TYPE as 1; newInstance leaves that
         * key out, so initView reads 0 for it.
         */
        fun newInstanceForMainTab(pageCode: String): MallSecondPageNewFragment {
            val args = Bundle()
            val fragment = MallSecondPageNewFragment()
            args.putString(PAGECODE_KEY, pageCode)
            args.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = args
            return fragment

        }
    }

    /**
     * Null when the argument is missing; where it is passed to MallSecondPageFragment, null falls
     * back to "".
     */
    var pageCode: String? = ""


    /**
     * Index i matches tab position i; filled only by the multi-tab branch of onTabConfig, so with
     * one tab or fewer it stays empty and the lifecycle forwarding does nothing.
     */
    private val mTabFragments = java.util.ArrayList<BaseFragment<*>>()

    /**
     * Position of the last tab whose action is "1010", or 0 if no tab has it; used as the first
     * visible and selected tab.
     */
    var selectedIndex = 0

    var isHideBack = 0

    /**
     * Set as a side effect of getFragmentConfig; selecting any other tab posts an RxBus event.
     */
    var mallIndex = 0

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        pageCode = arguments?.getString(PAGECODE_KEY)
        // The back button is hidden only when the recent activity's class name contains
        // "MainActivity"; a null anywhere in the chain keeps it visible.
        if (ActivityModel.getInstance()?.recentActivity?.componentName?.className?.contains("MainActivity") == true) {
            val ivBack: ImageView? =
                    requireView().findViewById(R.id.iv_back)
            ivBack?.visibility = View.GONE
        }
        // getInt returns 0 when the key is absent, which is the case for fragments made by
        // newInstance.
        isHideBack = arguments?.getInt("FRAGMENT_EXTRA_TYPE") ?: 0
        // The presenter's answer comes back through onTabConfig, which builds the tabs.
        mPresenter?.requestTabs(pageCode)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mall_secondpage_new
    }

    override fun createPresenter(): MallSecondPagePresenterImpl {
        return MallSecondPagePresenterImpl()
    }

    /**
     * Always returns false, so the tab bar does not switch at once; the callback decides later. If
     * the user is fully authed or the version is unsupported, action "51" opens a route and any
     * other action selects the tab in code. If the user is not logged in, a login prompt is shown.
     * Any other auth state does nothing.
     */
    private fun checkTabItemEnable(tabConfig: AppTabConfigEntity, position: Int): Boolean {

        // When turnUrl does not parse, an empty ToActivityEntity is checked instead.
        MainShopConfigHelper.checkItemFragmentEnable(requireActivity(), GsonUtils.parseJSON(tabConfig.turnUrl, ToActivityEntity::class.java) ?: ToActivityEntity(), Consumer { authState ->
            if (authState == UserPlatformAuthEnum.AllAuthed || authState == UserPlatformAuthEnum.VersionUnSupported) {
                // Parsed again here and checked for null, because unlike the call above this one
                // has no empty fallback.
                val activityEntity = GsonUtils.parseJSON(tabConfig.turnUrl, ToActivityEntity::class.java)
                if (activityEntity != null && "51" == activityEntity.android) {
                    ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
                } else {
                    requireView().findViewById<HorizonTabView>(R.id.tabview)?.selectedItem(position)
                }
            } else if (authState == UserPlatformAuthEnum.UnLogin) {
                LoginInfo.getInstance().isToLogin(requireContext())

            }
        })
        return false
    }

    /**
     * The tab name is copied onto the parsed entity, an empty one when turnUrl does not parse,
     * before the fragment is built.
     */
    private fun getFragmentByUrl(turnUrl: String?, tableName: String?, title: String): BaseFragment<*> {
        val activityEntity = GsonUtils.parseJSON(turnUrl, ToActivityEntity::class.java) ?: ToActivityEntity()
        activityEntity.name = tableName
        return MainShopConfigHelper.createFragmentByShopConfig(activityEntity, title, 2)
    }

    /**
     * Builds the fragment for a tab and records mallIndex when the tab's action is "1010".
     */
    private fun getFragmentConfig(appTabConfigEntity: AppTabConfigEntity, index: Int, title: String): BaseFragment<*> {
        val toActivityEntity = GsonUtils.parseJSON(appTabConfigEntity.turnUrl, ToActivityEntity::class.java)
        return when (toActivityEntity?.android) {
            // "1010" is the mall tab; remember its position
            "1010" -> {
                mallIndex = index
                MallSecondPageFragment.newInstance(pageCode
                        ?: "")
            }
            else -> {
                getFragmentByUrl(appTabConfigEntity.turnUrl, appTabConfigEntity.name, title)

            }
        }
    }


    /**
     * Hides every child that is already added, in a single transaction; commitAllowingStateLoss
     * avoids the exception commit would throw after state has been saved.
     */
    private fun hideAllFragment() {
        val transaction = childFragmentManager.beginTransaction()
        for (fragment in mTabFragments) {
            if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Adds only the fragments that are not yet added and hides each of them except showPosition.
     * For example, with three fragments and showPosition 1, fragments 0 and 2 are added hidden and
     * 1 stays visible. A null or empty list does nothing.
     */
    fun addFragment(containerViewId: Int, showPosition: Int, fragments: ArrayList<BaseFragment<*>>?) {
        if ((fragments != null) && (fragments.size > 0)) {
            val transaction = childFragmentManager.beginTransaction()
            for (i in 0 until fragments.size) {
                val fragment = fragments[i]
                if (!fragment.isAdded) {
                    transaction.add(containerViewId, fragment)
                    if (i != showPosition) {
                        transaction.hide(fragment)
                    }
                }
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Written by onHiddenChanged and setUserVisibleHint to match the current visibility.
     */
    private var isVisibleUser = false

    /**
     * Passes the visibility change to the selected child; if the tab view is not found, position 0
     * is used.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleUser = !hidden
        if (isVisibleUser) {
            if (mTabFragments.size > 0) {
                val view: HorizonTabView? = requireView()?.findViewById(R.id.tabview)
                val position = view?.getCurrentSelect() ?: 0
                mTabFragments[position].onFragmentResume()
            }
        } else {
            if (mTabFragments.size > 0) {
                val view: HorizonTabView? = requireView()?.findViewById(R.id.tabview)
                val position = view?.getCurrentSelect() ?: 0
                mTabFragments[position].onFragmentPause()
            }
        }
    }

    /**
     * The selected child is paused before this fragment's own onPause runs.
     */
    override fun onPause() {
        if (mTabFragments.size > 0) {
            val view: HorizonTabView? = requireView()?.findViewById(R.id.tabview)
            val position = view?.getCurrentSelect() ?: 0
            mTabFragments[position].onFragmentPause()
        }
        super.onPause()
    }

    /**
     * The selected child gets onFragmentResume before super.onResume.
     */
    override fun onResume() {
        if (mTabFragments.size > 0) {
            val view: HorizonTabView? = requireView()?.findViewById(R.id.tabview)
            val position = view?.getCurrentSelect() ?: 0
            mTabFragments[position].onFragmentResume()
        }
        super.onResume()
    }

    /**
     * With one tab config or none, the tab bar is hidden and one MallSecondPageFragment is added
     * right away with commitNow; the content of that single config is ignored.
     */
    override fun onTabConfig(datas: MutableList<AppTabConfigEntity>) {
        if (datas.size <= 1) {
            requireView()?.findViewById<HorizonTabView>(R.id.tabview)?.visibility = View.GONE
            childFragmentManager
                    .beginTransaction()
                    .add(R.id.fl_container, MallSecondPageFragment.newInstance(pageCode
                            ?: ""))
                    .commitNow()
        } else {
            requireView()?.findViewById<HorizonTabView>(R.id.tabview)?.visibility = View.VISIBLE
            // Cleared and reset because the presenter may call this again; already added fragments
            // are not removed here.
            mTabFragments.clear()
            selectedIndex = 0
            val tableList = java.util.ArrayList<TabConfig>()
            for (i in 0 until datas.size) {
                val item = datas[i]
                val toActivityEntity = GsonUtils.parseJSON(item.turnUrl, ToActivityEntity::class.java)
                if ("1010" == toActivityEntity?.android) {
                    selectedIndex = i
                }
                // The tab's bgColor is used as its selected text color and color as its normal
                // text color.
                tableList.add(
                        TabConfig.createTabItem()
                                .tabText(item.name)
                                .normalIconPath(item.icon)
                                .selectedIconPath(item.indexIcon)
                                .selectedTextColor(item.bgColor)
                                .normalTextColor(item.color)
                                .tabId(item.id)
                                .unReadMsgCount(0)
                                .build()
                )
                // The mall tab gets an empty title. Every other tab gets a title made of a fixed
                // prefix, "-tab", the one-based index and the name; for example, index 2 named
                // "Food" ends in "-tab3-Food".
                if ("1010" == toActivityEntity?.android) {
                    mTabFragments.add(getFragmentConfig(item, i, ""))
                } else {
                    mTabFragments.add(getFragmentConfig(item, i, "自定义页面-tab${i + 1}-${item.name}"))
                }
            }
            requireView().findViewById<HorizonTabView>(R.id.tabview)?.setTabDataList(tableList, 1)
            // Children are added before the listeners are attached, so the tab bar selection can
            // find them in mTabFragments.
            addFragment(R.id.fl_container, selectedIndex, mTabFragments)
            // On selection: hide all children, show the chosen one and refresh it, post event 1312
            // unless the mall tab was chosen, then reset the status bar text color to false. The
            // color is set to true again for the web, local-life and "mine" fragment types listed
            // below.
            requireView().findViewById<HorizonTabView>(R.id.tabview)?.addTabItemSelectedListener(object : Consumer<Int> {
                override fun accept(integer: Int) {
                    hideAllFragment()
                    showFragment(mTabFragments[integer] as Fragment)
                    mTabFragments[integer].onRefresh()
                    if (integer != mallIndex) {
                        RxBus.getInstance().post(RxBusEvent(1312, ""))
                    }

                    StatusBarUtil.setStatusBarTextColor(mActivity, false)
                    if (mTabFragments[integer] is WebViewSubFragment || mTabFragments[integer] is JuTeuikeWebViewFragment || mTabFragments[integer] is LocalLifeFragment || mTabFragments[integer] is MyOrderFragment
                            || mTabFragments[integer] is MyFootprintsFragment || mTabFragments[integer] is MyCollectFragment || mTabFragments[integer] is MyIncomeDetFragment
                            || mTabFragments[integer] is LocalLifeFragment) {
                        StatusBarUtil.setStatusBarTextColor(mActivity, true)
                    } else if (mTabFragments[integer] is BaaChanWebViewFragment) {
                        (mTabFragments[integer] as BaaChanWebViewFragment).onRefresh()
                        StatusBarUtil.setStatusBarTextColor(mActivity, true)

                    }

                }
            })
            // Returning true lets the tab switch at once, and only "1010" does that. Actions "40"
            // and parent "DIY" open another screen and return false, so the current tab stays
            // selected. Any other tab goes through the async auth check.
            requireView().findViewById<HorizonTabView>(R.id.tabview)?.addOnTabItemEnableListener(object : CheckTabItemEnable {
                override fun onTableItemEnable(position: Int): Boolean {
                    if ("1010" == GsonUtils.parseJSON(datas[position].turnUrl, ToActivityEntity::class.java)?.android) {
                        return true
                    } else {
                        if ("40" == GsonUtils.parseJSON(datas[position].turnUrl, ToActivityEntity::class.java)?.android) {
                            ARouter.getInstance().build("/group/GroupIndexActivity").navigation()
                        } else {
                            if ("DIY" == GsonUtils.parseJSON(datas[position].turnUrl, ToActivityEntity::class.java)?.parent) {
                                ARouter.getInstance().build("/app/MallSecondPageActivity").withString("id", GsonUtils.parseJSON(datas[position].turnUrl, ToActivityEntity::class.java)?.id).navigation()
                            } else {
                                return checkTabItemEnable(datas[position], position)
                            }
                        }
                    }
                    return false
                }
            })
            // Selects the initial tab, which is the mall tab when one exists and otherwise the
            // first tab.
            requireView().findViewById<HorizonTabView>(R.id.tabview)?.selectedItem(selectedIndex)
        }
    }

    /**
     * The presenter's other view callbacks below are left empty, because this fragment only builds
     * tabs.
     */
    override fun noData() {
    }

    override fun addSquareMenuView(shopUiItem: ShopUIEntity) {
    }

    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>?) {
    }

    override fun doBottomGoodsSrc(data: List<MainIndexGoodsConfigEntity>?, toString: String) {
    }

    override fun doBackGround(shopUiItem: ShopUIEntity) {
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
    }

    override fun doFloatingButton(entity: ShopUIEntity) {
    }

    override fun onConfigData(activityTitle: String, shareTitle: String?, shareImage: String?, configList: MutableList<out ShopUIEntity>) {
    }

    override fun doSecondCateList(shopUiItem: ShopUIEntity) {
    }

    override fun doSecondCateData(isHasCate: Boolean) {
    }

    /**
     * Does the same forwarding as onHiddenChanged, for hosts that report visibility through the
     * user-visible hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleUser = isVisibleToUser
        if (isVisibleUser) {
            if (mTabFragments.size > 0) {
                val view: HorizonTabView? = requireView()?.findViewById(R.id.tabview)
                val position = view?.getCurrentSelect() ?: 0
                mTabFragments[position].onFragmentResume()
            }
        } else {
            if (mTabFragments.size > 0) {
                val view: HorizonTabView? = requireView()?.findViewById(R.id.tabview)
                val position = view?.getCurrentSelect() ?: 0
                mTabFragments[position].onFragmentPause()
            }
        }

    }
}
