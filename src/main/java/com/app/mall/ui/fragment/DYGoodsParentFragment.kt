/*
 * Shows a horizontal tag strip above a ViewPager of category pages, plus a search bar, an optional
 * banner and an optional capsule list, all driven by a config parsed from AppComUtils.dyConfigStr.
 * initView sizes the banner, parses the config, fills the header through setDyData, then asks the
 * presenter for tags. onTagsList later fills both tag adapters and the pager. Swiping the pager
 * calls selectTagItem, which highlights and centers the matching tag and resets cata_id and mid,
 * while tapping a tag only moves the pager. Every view lookup uses requireView(), so these methods
 * need the fragment's view to exist.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.mall.R
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.ui.adapter.DYGoodsTagsAdapter
import com.app.mall.ui.adapter.DYGoodsTagsallAdapter
import com.app.mall.ui.adapter.DyCapsuleAdapter
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.contract.DYDataContract
import com.frame.common.ui.contract.DYGoodsPresenterImpl
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.entity.DYCatageEntity
import com.frame.core.entity.DyListConfigResEntity
import com.frame.core.entity.DyNewGoodsListEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.widget.CenterLayoutManager
import com.google.gson.Gson
import com.stx.xhb.xbanner.XBanner

/**
 * 功能 ： 抖音商品集合父fragment
 */
open class DYGoodsParentFragment : BaseFragment<DYDataContract.DYGoodsPresenter>(), DYDataContract.DYGoodsView {

    /**
     * Set in initView and read by setDyData through safe calls, so a null config hides the banner
     * and capsule list and leaves the search text unchanged.
     */
    var dyListConfig: DyListConfigResEntity? = null
    /**
     * Page counter: reset to 1 on each tag change and overwritten with the value that the
     * presenter passes to onGoodsList.
     */
    private var mid = 1
    /**
     * Category id of the selected tag; it falls back to "0" when the tag adapter holds no data.
     */
    private var cata_id: String = "0"
    val tagsAdapter: DYGoodsTagsAdapter by lazy { DYGoodsTagsAdapter() }
    val tagsAdapterAll: DYGoodsTagsallAdapter by lazy { DYGoodsTagsallAdapter() }
    /**
     * Shared with selectTagItem, whose smoothScrollToPosition call keeps the chosen tag centered
     * in the strip.
     */
    val manager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
    /**
     * Receives a single LocalLifeEntity whose data field holds the whole capsule list as JSON.
     */
    private val localLifeCapsuleAdapter: DyCapsuleAdapter by lazy { DyCapsuleAdapter() }

    companion object {
        fun createNew(): DYGoodsParentFragment {
            return DYGoodsParentFragment()
        }
    }

    override fun createPresenter(): DYGoodsPresenterImpl {
        return DYGoodsPresenterImpl()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_d_y_goods_parent
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val rv_tags = requireView().findViewById<RecyclerView>(R.id.rv_tags)
        rv_tags.layoutManager = manager
        // A tag click only sets the pager item; the highlight then follows through the page change
        // listener, which calls selectTagItem.
        tagsAdapter.setOnItemClickListener { _, _, i ->
            val vp_container = requireView().findViewById<ViewPager>(R.id.vp_container)
            vp_container.currentItem = i
        }
        rv_tags.adapter = tagsAdapter
        //点击搜索
        requireView().findViewById<LinearLayout>(R.id.lly_search_dy_goods)
            .setOnClickListener(SearchClickListener)
        //全部分类
        tagsAdapterAll.setOnItemClickListener { _, _, position ->
            val vp_container = requireView().findViewById<ViewPager>(R.id.vp_container)
            vp_container.currentItem = position
        }
        //banner高度按屏幕宽度100:375比例设置
        val xBanner = requireView().findViewById<XBanner>(R.id.xBanner)
        val layoutParams = xBanner?.layoutParams
        val screenWidth = ScreenUtil(mContext).getScreenSize("width")
        // Integer math at a 100:375 ratio, so a 1080 px wide screen gives 108000 / 375 = 288 px of
        // height.
        val height = screenWidth * 100 / 375

        layoutParams?.height = height
        layoutParams?.width = screenWidth
        xBanner?.layoutParams = layoutParams
        // Must come before setDyData, which reads dyListConfig.
        dyListConfig =
            GsonUtils.parseJSON(AppComUtils.dyConfigStr, DyListConfigResEntity::class.java)

        setDyData()

        // Tags come back through onTagsList; until then the pager has no adapter.
        mPresenter?.getTags(1)
    }

    /**
     * Syncs the tag strip to a pager page. With no tag data it only resets cata_id to "0" and mid
     * to 1 and leaves the strip untouched.
     */
    private fun selectTagItem(position: Int) {
        // For example, with selectedPosition 2, a call with position 2 returns at once, but
        // position 0 always goes on, so returning to the first page still resets cata_id and mid.
        if (position != 0 && tagsAdapter.selectedPosition == position) return
        val dataList = tagsAdapter.data
        if (dataList == null || dataList.isEmpty()) {
            cata_id = "0"
            mid = 1
            return
        }
        // 当前item点击选中
        tagsAdapter.selectedItem(position)
        // item水平居中
        manager.smoothScrollToPosition(
            requireView().findViewById(R.id.rv_tags),
            RecyclerView.State(),
            position
        )
        // Indexes the same list the pager was built from, so a page position and a tag position
        // name the same category.
        cata_id = tagsAdapter.data[position].cat_id
        // A new category restarts paging at 1.
        mid = 1
    }

    /**
     * Only the page number is kept; the goods list itself is not used here.
     */
    override fun onGoodsList(datas: List<DYGoodsListEntity>, midT: Int) {
        mid = midT
    }

    override fun onGoodsRankList(datas: List<DYGoodsRankListEntity>?, mid: Int) {
        //无实现
    }

    override fun onLiveGoodsList(datas: DyNewGoodsListEntity?) {
        //无实现
    }

    /**
     * Gives both tag adapters and a new TagsPagerAdapter the same list, so tag i and page i refer
     * to the same category.
     */
    override fun onTagsList(datas: List<DYCatageEntity>) {
        tagsAdapter.setNewData(datas)
        tagsAdapterAll.setNewData(datas)

        val vp_container = requireView().findViewById<ViewPager>(R.id.vp_container)
        vp_container.adapter = TagsPagerAdapter(
            this,
            datas,
            childFragmentManager
        )
        requireView().findViewById<ViewPager>(R.id.vp_container)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Runs on both swipes and setCurrentItem changes, so the strip stays in step with
                // the pager either way.
                override fun onPageSelected(position: Int) {
                    selectTagItem(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
    }

    /**
     * Search text is set only when it is non-empty. The banner and the capsule list are each shown
     * only when their list in dyListConfig has entries, and hidden otherwise.
     */
    private fun setDyData() {
        //设置搜索框文字
        if (!dyListConfig?.searchText.isNullOrEmpty()) {
            val tv_titles = requireView().findViewById<TextView>(R.id.tv_titles)
            tv_titles?.text = dyListConfig?.searchText
        }
        //设置banner轮播图
        if (!dyListConfig?.bannerList.isNullOrEmpty()) {
            requireView().findViewById<XBanner>(R.id.xBanner)?.visibility = View.VISIBLE
            dyListConfig?.bannerList?.let {
                val xBanner = requireView().findViewById<XBanner>(R.id.xBanner)
                xBanner?.setBannerData(R.layout.layout_banner_item, it)
            }

            val xBanner = requireView().findViewById<XBanner>(R.id.xBanner)
            // The image loader indexes bannerList by page position, which matches the list that
            // was passed to setBannerData above.
            xBanner?.loadImage(object : XBanner.XBannerAdapter {
                override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                    val iv_banner = view?.findViewById<ImageView>(R.id.iv_banner)
                    GlideImageUtil.loadCenterCropImage(
                        requireContext(),
                        dyListConfig?.bannerList?.get(position)?.img,
                        iv_banner
                    )

                }
            })
            val xBanner1 = requireView().findViewById<XBanner>(R.id.xBanner)
            xBanner1.setOnPageChangeListener(SetDyDataPageChangeListener())
            val xBanner2 = requireView().findViewById<XBanner>(R.id.xBanner)
            // The banner url is opened only when isToLogin returns true; otherwise the handler
            // returns without navigating.
            xBanner2?.setOnItemClickListener { _, _, _, position ->
                //没登录的不让点击商品
                if (!LoginInfo.getInstance()
                        .isToLogin(this@DYGoodsParentFragment.mContext)
                ) return@setOnItemClickListener
                // Any exception from the lookup or the navigation, such as an out-of-range
                // position, is printed and swallowed so the click cannot crash; a null url simply
                // skips navigation.
                try {
                    val url = dyListConfig?.bannerList?.get(position)?.url
                    url?.let { link -> ToActivityUtils.toActivity(mActivity, link) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            requireView().findViewById<XBanner>(R.id.xBanner)?.visibility = View.GONE
        }
        //会根据是否有胶囊来显示是否有胶囊rv
        if (!dyListConfig?.capsuleList.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvListTitle)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvListTitle)?.layoutManager  =
                LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.rvListTitle)?.adapter  =
                this@DYGoodsParentFragment.localLifeCapsuleAdapter
            // The whole capsule list is serialized into one LocalLifeEntity, so the adapter gets
            // exactly one row however many capsules there are.
            this@DYGoodsParentFragment.localLifeCapsuleAdapter.setNewData(
                arrayListOf(
                    LocalLifeEntity().apply {
                        data = Gson().toJson(dyListConfig?.capsuleList)
                    }
                )
            )
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvListTitle)?.visibility = View.GONE
        }
    }


}
