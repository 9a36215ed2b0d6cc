/*
 * Builds a second-level category page from server configuration. initView reads a page code and a
 * hide-back flag from the arguments, hides the back button if asked, and asks the presenter for
 * config. The presenter answers through the view-contract callbacks, and doSecondCateList turns
 * each entry of the returned ShopUIEntity list into a child fragment in a ViewPager, with a
 * matching horizontal title strip in a RecyclerView. Tab clicks move the pager, and page selection
 * highlights and centres the matching title, so the two stay linked by position. Pause, resume,
 * hidden and user-visible changes from the host are passed on to whichever child the pager shows.
 */
package com.app.mall.ui.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.MallSecondPageContract
import com.app.mall.presenter.MallSecondPagePresenterImpl
import com.app.mall.ui.adapter.MallTitleAdapter
import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.ui.BlankWithUpdateFragment
import com.frame.common.ui.PTH5ActFragment
import com.frame.common.ui.WebViewSubFragment
import com.frame.common.utils.FmTabPagerAdapter
import com.frame.common.utils.getJtkDataType
import com.frame.common.utils.getTabName
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.fragment_mall_cat_secondpage.*

class MallSecondCatPageFragment : BaseFragment<MallSecondPageContract.MallSecondPagePresenter>(),
    MallSecondPageContract.MallSecondPageView {

    // newInstance stores the page code and the hide-back flag as arguments so initView can read
    // them back after the fragment is recreated; the flag goes under a literal key, not
    // PAGECODE_KEY.
    companion object {
        val PAGECODE_KEY: String = "PAGECODE_KEY"
        fun newInstance(pageCode: String?, isHideBack: Int): MallSecondCatPageFragment {
            val fragment = MallSecondCatPageFragment()
            val bundle = Bundle()
            bundle.putString(PAGECODE_KEY, pageCode)
            // initView hides the back button for any value above zero.
            bundle.putInt("FRAGMENT_EXTRA_TYPE", isHideBack)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    // Filled in initView, then passed to the presenter's fetchConfigData and to the index fragment
    // built for the first list entry.
    var pageCode: String? = ""
    var isHideBack=0

    val mTitleTabAdapter: MallTitleAdapter by lazy {
        MallTitleAdapter()
    }

    // The pager's pages in tab order. The click listener and the visibility forwarding index it by
    // pager position, and doSecondCateList rebuilds it as a whole.
    private var mFragments = ArrayList<BaseFragment<*>>()

    // Held so a later call to doSecondCateList can detach the previous listener before adding its
    // own; otherwise every rebuild would leave one more listener firing on each page change.
    private var mPageChangeListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener? = null

    /**
     * 根节点
     */
    override fun doBackGround(entity: ShopUIEntity) {
        // Sets the root colour from box.background. doSecondCateList ends by setting the same view
        // to a fixed grey, so if it runs after this call, that colour is overwritten.
        fragment_container?.setBackgroundColor(ShapeUtil.parseColor(entity.box?.background))
    }

    override fun doSecondCateList(entity: ShopUIEntity) {
        /**
         * 顶部悬浮
         */
        GradientDrawable(
            ShapeUtil.setAngle(entity.box?.deg ?: "0"),
            intArrayOf(
                ShapeUtil.parseBackground(entity.box?.background, "#FC0338"),
                ShapeUtil.parseBackground(entity.box?.background1, "#FC0338")
            )
        ).apply {
            // The floating top bar gets a two-stop gradient from box.background and
            // box.background1, with "#FC0338" passed as each colour's second argument; the angle
            // comes from box.deg, or "0" when it is missing.
            fly_container?.background = this
        }

        // Kept in a local because the page-change listener calls smoothScrollToPosition on it,
        // which centres the newly selected title in the strip.
        val tabRenWuLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)


        // Old children are removed from childFragmentManager with commitNow, so the removal runs
        // at once, before the list is cleared and a new adapter is given the fresh set.
        if (mFragments.isNotEmpty()) {
            childFragmentManager.beginTransaction().apply {
                for (fragment in mFragments) {
                    remove(fragment)
                }
            }.commitNow()
        }

        // The loop below asserts entity.list with !!, so a null list throws here with the pager
        // left empty.
        mFragments.clear()
        /**
         * 添加数据
         */
        entity.list!!.indices.forEach {
            // Each index of entity.list adds at most one fragment; only index 0 can add none.
            val item = entity.list?.get(it)

            /**
             * 解析数据1
             */
            val url = if (item?.url?.android.isNullOrEmpty()) {
                // When item.url has no android value, url1 is used for the whole dispatch. For
                // example, url.android "" with url1.android "42" selects the Dtk2 list.
                item?.url1
            } else {
                item?.url
            }

            // The first entry ignores its url. It becomes MallSecondPageIndexFragment with type 2
            // unless its show equals 2, and then no fragment is added for it.
            if (it == 0) {
                /**
                 * 如果是APP首页数据
                 */
                if (item?.show == null || item.show != 2) {
                    mFragments.add(MallSecondPageIndexFragment.newInstance(pageCode,2))
                }
            } else {
                // Dispatch is on url.parent first. A null url or parent becomes "" and reaches the
                // final else branch.
                when (url?.parent ?: "") {
                    "Tripartite", "PTH5", "User", "Primordial" -> {
                        // For these four parents the url.android code picks the page. Codes 18 and
                        // 16 share JXDJShopGoodsListFragment, with arguments "1" and "2".
                        when (url?.android ?: "") {
                            "10" -> {
                                mFragments.add(GYZCShopGoodsListParentFragment.newInstance())
                            }
                            "13" -> {
                                mFragments.add(JRZDMShopGoodsListFragment.newInstance())
                            }
                            "18" -> {
                                mFragments.add(JXDJShopGoodsListFragment.newInstance("1"))
                            }
                            "14" -> {
                                mFragments.add(FQBShopGoodsListAllFragment.newInstance())
                            }
                            "11" -> {
                                mFragments.add(PYDQShopGoodsFragment.newInstance())
                            }

                            "42" -> {
                                mFragments.add(Dtk2ShopGoodsListFragment.newInstance())
                            }

                            "16" -> {
                                mFragments.add(JXDJShopGoodsListFragment.newInstance("2"))
                            }
                            "17" -> {
                                mFragments.add(HdkShopGoodsListNewFragment.newInstance())
                            }
                            "34" -> {
                                // The PTH5 branches pass their own code as the int argument. Every
                                // one of them takes its tab name from
                                // customPageTopCategoryBar.getTabName(4, 2).
                                mFragments.add(
                                    PTH5ActFragment.createPTH5(
                                        url!!.name,
                                        34,
                                        AppOrderFromUtils.orderFromSource,
                                        AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                    )
                                )
                            }
                            "35" -> {
                                mFragments.add(
                                    PTH5ActFragment.createPTH5(
                                        url!!.name,
                                        35,
                                        AppOrderFromUtils.orderFromSource,
                                        AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                    )
                                )
                            }
                            "46" -> {
                                mFragments.add(
                                    PTH5ActFragment.createPTH5(
                                        url!!.name,
                                        46,
                                        AppOrderFromUtils.orderFromSource,
                                        AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                    )
                                )
                            }
                            "47" -> {
                                mFragments.add(
                                    PTH5ActFragment.createPTH5(
                                        url!!.name,
                                        47,
                                        AppOrderFromUtils.orderFromSource,
                                        AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                    )
                                )
                            }
                            "54" -> {
                                // Codes 54 and 56 take their title from the page entity's name,
                                // unlike 34, 35, 46 and 47, which use url's name.
                                mFragments.add(
                                    PTH5ActFragment.createPTH5(
                                        entity.name,
                                        54,
                                        AppOrderFromUtils.orderFromSource,
                                        AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                    )
                                )
                            }
                            "56" -> {
                                mFragments.add(
                                    PTH5ActFragment.createPTH5(
                                        entity.name,
                                        56,
                                        AppOrderFromUtils.orderFromSource,
                                        AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                    )
                                )
                            }
                            "39" -> {
                                // Code 39 gets the same BlankWithUpdateFragment used when nothing
                                // else matches.
                                mFragments.add(BlankWithUpdateFragment.creat())
                            }
                            "58" -> {
                                mFragments.add(DYListFragment.createForMainTab())
                            }
                            else -> {
                                // An unmatched code that is an absolute URL is loaded as given,
                                // through getPlatH5 with url.token, with no title bar; url.isLogin
                                // is passed through.
                                if (url?.android?.startsWith("http") == true || url?.android?.startsWith("https") == true) {
                                    /**
                                     * 不需要添加域名
                                     */
                                    mFragments.add(
                                        WebViewSubFragment.createNewForMainIndexNoTile(
                                            entity.name,
                                            ConstUrlHelper.getPlatH5(
                                                url!!.android,
                                                url.token,
                                                BaseApp.getInstance().applicationContext
                                            ),
                                            null, null, AppOrderFromUtils.orderFromSource, url.isLogin,
                                            AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                        )
                                    )
                                } else if (url?.isSplice == true) {
                                    // With isSplice, the path in url.android is appended to the
                                    // configured sysInfo.h5 base. An empty path loads the base
                                    // alone.
                                    var http = BaseInfo.getInstance()?.sysInfo?.h5.toString()
                                    if (!url.android.isNullOrEmpty()) {
                                        http = BaseInfo.getInstance()?.sysInfo?.h5 + url.android.toString()
                                    }
                                    mFragments.add(
                                        WebViewSubFragment.createNewForMainIndexNoTile(
                                            entity.name,
                                            ConstUrlHelper.getPlatH5(
                                                http,
                                                url.token,
                                                BaseApp.getInstance().applicationContext
                                            ),
                                            null, null, AppOrderFromUtils.orderFromSource,
                                            url.isLogin,
                                            AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                        )
                                    )
                                } else {
                                    /**
                                     * 其他
                                     */
                                    mFragments.add(BlankWithUpdateFragment.creat())
                                }
                            }
                        }
                    }
                    "HDKClass" -> {
                        // HDKClass and TaoBaoClass both build DtkShopGoodsListFragment from
                        // url.android, an empty second argument and the item's raw url1.android.
                        // They differ only in the factory: newHdkInstance here, newInstance below.
                        mFragments.add(DtkShopGoodsListFragment.newHdkInstance(url!!.android, "",item?.url1?.android))
                    }
                    "ActivityDiy" -> {
                        // ActivityDiy turns url.android into a full address with getDiyActUrl. It
                        // is opened with createNewForMainIndex, the variant that also receives
                        // url.pltType.
                        val jhsUrl = ConstUrlHelper.getDiyActUrl(url?.android)
                        mFragments.add(
                            WebViewSubFragment.createNewForMainIndex(
                                url?.name, jhsUrl, url?.pltType, null,
                                AppOrderFromUtils.orderFromSource, null,
                                AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                            )
                        )
                    }
                    "HWPT" -> {
                        // HWPT passes url.name and url.android straight to a dedicated web-view
                        // factory.
                        mFragments.add(
                            WebViewSubFragment.createHWPTForMainTab(
                                url!!.name,
                                url.android,
                                AppOrderFromUtils.orderFromSource,
                                AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                            )
                        )
                    }

                    "JTK" -> {
                        // The JTK data type is read from the url.android string, or 0 when it is
                        // null. A positive type takes its tab name from customPageTopCategoryBar;
                        // zero or less takes it from homeTopCategoryBar. Both pass the type on
                        // unchanged.
                        val android = url!!.android
                        val jtkDataType: Int =
                            if (android != null) android.getJtkDataType() else 0
                        if (jtkDataType > 0) {
                            mFragments.add(
                                JuTeuikeWebViewFragment.newInstanceForMainTab(
                                    url.android ?: "",
                                    url.name ?: "",
                                    jtkDataType,
                                    AppOrderFromUtils.orderFromSource,
                                    AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                )
                            )
                        } else {
                            mFragments.add(
                                JuTeuikeWebViewFragment.newInstanceForMainTab(
                                    url.android ?: "",
                                    url.name ?: "",
                                    jtkDataType,
                                    AppOrderFromUtils.orderFromSource,
                                    AppOrderFromUtils.homeTopCategoryBar.getTabName(4, 2)
                                )
                            )
                        }
                    }
                    "TaoBaoClass" -> {
                        // Same arguments as HDKClass, with the plain newInstance factory.
                        mFragments.add(DtkShopGoodsListFragment.newInstance(url!!.android, "",item?.url1?.android))
                    }
                    else -> {
                        // For any other parent, an absolute URL opens with no title bar and a null
                        // login flag; anything else gets a blank fragment.
                        val urlAndroid = url?.android
                        if ((url != null && urlAndroid != null &&
                                    urlAndroid.startsWith("http")) || (url != null && urlAndroid != null &&
                                    urlAndroid.startsWith("https"))) {
                            /**
                             * 不需要添加域名
                             */
                            mFragments.add(
                                WebViewSubFragment.createNewForMainIndexNoTile(
                                    entity.name,
                                    ConstUrlHelper.getPlatH5(
                                        url!!.android,
                                        url.token,
                                        BaseApp.getInstance().applicationContext
                                    ),
                                    null, null, AppOrderFromUtils.orderFromSource, null,
                                    AppOrderFromUtils.customPageTopCategoryBar.getTabName(4, 2)
                                )
                            )
                        } else {
                            /**
                             * 其他
                             */
                            mFragments.add(BlankWithUpdateFragment.creat())
                        }
                    }
                }
            }
        }

        // Setting the limit to the page count keeps every created page attached, so switching tabs
        // does not destroy and rebuild lists or web views.
        mViewpager.offscreenPageLimit = mFragments.size
        mViewpager.adapter = FmTabPagerAdapter(mFragments, childFragmentManager)

        // Highlights position 0 with activeColor and the rest with color before any page event
        // fires.
        mTitleTabAdapter.setSelect(0, entity.box?.activeColor, entity.box?.color)
        rvList.layoutManager = tabRenWuLayoutManager
        rvList.adapter = mTitleTabAdapter


        // 首项 show 为 2 时不作为标签显示
        if (entity.list?.getOrNull(0)?.show == null || entity.list?.getOrNull(0)!!.show != 2) {
            mTitleTabAdapter.setNewData(entity.list)
        } else {
            // subList(1, size) drops the first entry. For example, 5 entries give 4 titles, which
            // lines up with the loop adding no fragment for index 0, so title position p still
            // maps to page p.
            mTitleTabAdapter.setNewData(entity.list?.subList(1, entity.list?.size ?: 2))
        }

        // A click on title p selects pager page p. A WebViewSubFragment page is first told it is
        // visible through onFragmentVisible.
        mTitleTabAdapter.setOnItemClickListener { adapter, view, position ->
            if (mFragments[position] is WebViewSubFragment) {
                mFragments[position].onFragmentVisible()
            }
            mViewpager.currentItem = position
        }

        // Detaches the listener from any earlier call before a new one, bound to this call's
        // entity, replaces it.
        mPageChangeListener?.let { mViewpager.removeOnPageChangeListener(it) }
        mPageChangeListener = object :
            androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Highlights the selected title with this call's box colours and scrolls the strip so
            // that title is centred.
            override fun onPageSelected(position: Int) {
                mTitleTabAdapter.setSelect(position, entity.box?.activeColor, entity.box?.color.toString())
                tabRenWuLayoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), position)
            }
        }
        mViewpager.addOnPageChangeListener(mPageChangeListener!!)
        // Runs last, so the root background ends up grey after a successful rebuild, whatever
        // doBackGround set before.
        fragment_container?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_f4f4f4
            )
        )
    }

    // Like the other empty overrides below, this contract callback has no effect on this page.
    override fun doSecondCateData(isHasCate: Boolean) {

    }

    override fun addSquareMenuView(shopUiItem: ShopUIEntity) {

    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {

    }

    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>?) {

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mall_cat_secondpage
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The arguments written by newInstance are read back; a missing flag becomes 0.
        pageCode = arguments?.getString(MallSecondCatPageFragment.PAGECODE_KEY)
        isHideBack = arguments?.getInt("FRAGMENT_EXTRA_TYPE") ?: 0
        if (isHideBack > 0) {
            // The back button is also hidden when the most recently tracked activity's class name
            // contains "MainActivity", which covers the page when it is hosted as a tab.
            hideBack()
        } else if (ActivityModel.getInstance()?.recentActivity?.componentName?.className?.contains(
                "MainActivity"
            ) == true
        ) {
            hideBack()
        }
        // Starts the presenter chain that later calls onConfigData and the do* callbacks.
        mPresenter?.fetchConfigData(pageCode)
    }

    override fun createPresenter(): MallSecondPagePresenterImpl {
        return MallSecondPagePresenterImpl()
    }

    override fun onTabConfig(datas: MutableList<AppTabConfigEntity>) {

    }

    override fun onConfigData(
        activityTitle: String,
        shareTitle: String?,
        shareImage: String?,
        configList: MutableList<out ShopUIEntity>
    ) {
        // Only the activity title is used; the share fields and configList are ignored here.
        setTitleText(activityTitle)
    }

    override fun noData() {

    }

    override fun doFloatingButton(entity: ShopUIEntity) {

    }

    override fun onDestroyView() {
        // The presenter's handler is stopped before the view is torn down, so its callbacks do not
        // reach views that are gone.
        mPresenter?.stopHandler()
        super.onDestroyView()
    }

    // Passes the pause to the current child. The size check covers the time before
    // doSecondCateList has run, and a null pager falls back to index 0.
    override fun onFragmentPause() {
        super.onFragmentPause()
        if (mFragments.size > 0)
            mFragments[mViewpager?.currentItem ?: 0].onFragmentPause()
    }


    // On resume, refreshHomeView runs first, then the current child is resumed, only once pages
    // exist.
    override fun onFragmentResume() {
        super.onFragmentResume()
        if (mFragments.size > 0) {
            refreshHomeView()
            mFragments[mViewpager?.currentItem ?: 0].onFragmentResume()
        }
    }

    // Hiding pauses the current child and showing resumes it, matching onFragmentPause and
    // onFragmentResume.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (mFragments.size > 0)
                mFragments[mViewpager?.currentItem ?: 0].onFragmentPause()
        } else {
            if (mFragments.size > 0) {
                refreshHomeView()
                mFragments[mViewpager?.currentItem ?: 0].onFragmentResume()
            }
        }
    }

    // Pager-hosted visibility uses the same forwarding, driven by the user-visible hint instead of
    // hidden state.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            if (mFragments.size > 0) {
                refreshHomeView()
                mFragments[mViewpager?.currentItem ?: 0].onFragmentResume()
            }
        } else {
            if (mFragments.size > 0)
                mFragments[mViewpager?.currentItem ?: 0].onFragmentPause()
        }
    }

    private fun refreshHomeView() {

    }

    override fun doBottomGoodsSrc(data: List<MainIndexGoodsConfigEntity>?, toString: String) {

    }
}
