package com.app.mall.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.mall.R
import com.app.mall.ui.fragment.Dtk1ShopGoodsListFragment
import com.app.mall.ui.fragment.FQBShopGoodsListAllFragment
import com.app.mall.ui.fragment.JHSShopGoodsListFragment
import com.app.mall.ui.fragment.JdShopGoodsListFragment
import com.app.mall.ui.fragment.MallChildrenShopGoodsFragment
import com.app.mall.ui.fragment.PddShopGoodsListFragment
import com.app.mall.ui.fragment.TMCSShopGoodsListFragment
import com.app.mall.ui.fragment.TMJXShopGoodsListFragment
import com.app.mall.ui.fragment.WphShopGoodsListFragment
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.ui.fragment.DYGoodsListFragment
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.CenterLayoutManager

class MallSecondPageAdapter(private var isChild: Boolean = false) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(null) {
    private var fragment: BaseFragment<*>? = null
    private var childFragmentManager: FragmentManager? = null
    private var hashCode: Int = 0
    private var hdkGoodsEntityList: List<HdkGoodsEntity>? = null
    private var mFragments = ArrayList<Fragment>()
    private val dataGoodsList = ArrayList<MainIndexGoodsConfigEntity>()
    private var vp_goods_container: ViewPager? = null
    private var mRvList: RecyclerView? = null
    private fun getSecondBottomData(helper: BaseViewHolder?, item: ShopUIEntity) {
        // Records the adapter position on the entity, or -1 when no holder is given.
        item.position = helper?.layoutPosition ?:-1
        var listEntities: MutableList<ShopUIEntity.ListEntity>? = if (item?.list.isNullOrEmpty())  ArrayList() else  item.list
        helper?.let {
            val rvTabs = helper.getView<RecyclerView>(R.id.rvTabs)
            val llTabLayout = helper.getView<LinearLayout>(R.id.llTabLayout)
            val mallChildGoodsSrcAdapter = MallChildGoodsSrcAdapter()
            val viewTabPager = helper.getView<ViewPager>(R.id.viewTabPager)
            // Holds the pager from the most recent bind only.
            vp_goods_container = viewTabPager
            var layoutManager: CenterLayoutManager? = null
            var gridLayoutManager: GridLayoutManager? = null
            LogUtils.e("zlt----5", "-----------${mRvList?.measuredHeight}")
            // The measured height is 0 until mRvList has been laid out, so resizing is skipped on
            // an early bind. Outside the child mode, 72dp is subtracted. For example, 1800px at
            // density 3 gives 1800 - 216 = 1584px.
            if ((mRvList?.measuredHeight?:0) > 0) {
                val lp = llTabLayout?.layoutParams
                if (isChild) {
                    lp?.height = mRvList?.measuredHeight?:DisplayUtils.getScreenHeight(mContext)
                } else {
                    lp?.height = (mRvList?.measuredHeight?: DisplayUtils.getScreenHeight(mContext)) - DisplayUtils.dp2px(mContext,72)
                }
                if (lp != null) {
                    llTabLayout.layoutParams = lp
                }
            }
            // The tab strip shows only for multi-entry lists outside showType "2". A null list
            // counts as one entry, so it stays hidden.
            if (item.box?.showType != "2"&& (listEntities?.size?:1) > 1) {
                rvTabs.visibility = View.VISIBLE
            } else {
                rvTabs.visibility = View.GONE
            }
            // Removes the previous bind's pages from the child fragment manager before the list is
            // rebuilt. commitNow runs synchronously, so the removal has finished before the new
            // pager adapter adds fresh fragments under the same manager.
            if (mFragments.isNotEmpty()) {
                val transaction = childFragmentManager?.beginTransaction()
                for (fragment in mFragments) {
                    transaction?.remove(fragment)
                }
                transaction?.commitNow()
            }
            dataGoodsList.clear()
            // showType "2" builds a single page from the first entry only.
            if (item.box?.showType == "2") {
                val goodsConfigEntity = MainIndexGoodsConfigEntity()
                // An empty title falls back to the link name, and then to an empty string.
                var name = if (listEntities?.get(0)?.title.isNullOrEmpty()) listEntities?.get(0)?.url?.name?:""   else listEntities?.get(0)?.title?:""
                goodsConfigEntity.title = name
                goodsConfigEntity.secondTitle = if (listEntities?.get(0)?.title1.isNullOrEmpty()) listEntities?.get(0)?.url?.name  else listEntities?.get(0)?.title1
                goodsConfigEntity.androidIds = listEntities?.get(0)?.url?.android
                dataGoodsList?.add(goodsConfigEntity)
            } else {
                listEntities?.forEach { entity ->
                    val goodsConfigEntity = MainIndexGoodsConfigEntity()
                    goodsConfigEntity.title = if (entity.title.isNullOrEmpty()) entity?.url?.name?:""   else entity?.title?:""
                    goodsConfigEntity.secondTitle = if (entity.title1.isNullOrEmpty()) entity?.url?.name  else entity.title1
                    goodsConfigEntity.androidIds = entity?.url?.android
                    dataGoodsList?.add(goodsConfigEntity)

                }
            }
            // Up to four tabs share the row evenly, with one grid span per tab. More than four
            // scroll horizontally and are centred on selection.
            if (dataGoodsList.size <= 4) {
                gridLayoutManager = GridLayoutManager(mContext, dataGoodsList.size)
                rvTabs.layoutManager = gridLayoutManager
            } else {
                layoutManager = CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                rvTabs.layoutManager = layoutManager
            }
            rvTabs.adapter = mallChildGoodsSrcAdapter
            //点击
            mallChildGoodsSrcAdapter.setOnItemClickListener(SecondTabClickListener(layoutManager,rvTabs,gridLayoutManager,mallChildGoodsSrcAdapter,viewTabPager))

            //列表
            mallChildGoodsSrcAdapter?.setIsLimit(dataGoodsList.size<=4 )
            mallChildGoodsSrcAdapter.setNewData(dataGoodsList)
            // Rebuilt in the same order as dataGoodsList, so tab index i always maps to pager page
            // i.
            mFragments.clear()

            // When box is missing this defaults to "1". Several fragments receive showType == "1"
            // as a flag instead of the string.
            val showType = item?.box?.showType ?: "1"

            // Ids "7" and "8" both open Dtk1ShopGoodsListFragment with "7". Unmatched ids fall
            // back to MallChildrenShopGoodsFragment, which gets true only on the first page.
            dataGoodsList.forEachIndexed { index, entity ->
                val frantms = when (entity.androidIds) {
                    "1" -> TMCSShopGoodsListFragment.newInstance(showType, true)
                    "9" -> JdShopGoodsListFragment.newInstanceForMainIndex(false,showType == "1",true)
                    "10" -> WphShopGoodsListFragment.newInstance("xsgy", "",showType == "1",true)
                    "11" -> PddShopGoodsListFragment.newInstanceForMainIndex(false,showType == "1",true)
                    "4" -> FQBShopGoodsListAllFragment.newInstance(showType, true)
                    "12" -> DYGoodsListFragment.createNew("0",false,"",showType == "1",true)
                    "5" -> Dtk1ShopGoodsListFragment.newInstance("3", showType,true)
                    "7" -> Dtk1ShopGoodsListFragment.newInstance("7", showType,true)
                    "6" -> Dtk1ShopGoodsListFragment.newInstance("8", showType,true)
                    "3" -> JHSShopGoodsListFragment.newInstance(showType,true)
                    "8" -> Dtk1ShopGoodsListFragment.newInstance("7", showType,true)
                    "2" -> TMJXShopGoodsListFragment.newInstance(showType,true)
                    else -> MallChildrenShopGoodsFragment.newInstance(1, index == 0 ,showType=="16",true)
                }
                mFragments.add(frantms)

            }
            //切换
            viewTabPager.addOnPageChangeListener(PageChangeListener(rvTabs,layoutManager,gridLayoutManager,mallChildGoodsSrcAdapter,this,item,listEntities))
            viewTabPager?.adapter = FmPagerAdapter(mFragments, childFragmentManager)
            viewTabPager.currentItem = 0
            // Keeps every page alive so switching tabs never recreates a fragment.
            viewTabPager?.offscreenPageLimit = mFragments.size
        }
    }

    private fun getShakeCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val mbRules = helper?.getView<FrameLayout>(R.id.flAllBg)
        val lp = mbRules?.layoutParams
        // With no coupon data the section collapses to 1px instead of being removed from layout.
        if (hdkGoodsEntityList.isNullOrEmpty()) {
            lp?.height = 1
        } else {
            lp?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }

        mbRules?.layoutParams = lp
        //摇一摇优惠券
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val rightText = helper?.getView<LinearLayout>(R.id.rightText)
        // The coupon adapter is built from hdkGoodsEntityList as it stands at bind time.
        val mallInvRecommendAdapter = MallShakeCouponAdapter(hdkGoodsEntityList)
        rvList?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvList?.adapter = mallInvRecommendAdapter
        tvMore?.setOnClickListener(ShakeCouponClickListener)

        // The "more" text and its arrow icon are recoloured only when ShapeUtils reports that a
        // change is needed.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(tvMore,1)
            ShapeUtils.changeTvColorDrawable(
                tvMore,
                R.mipmap.icon_mall_samll_next_red, 1
            )
        }

        ivGroup?.setOnClickListener(ShakeCouponIconClickListener)
        mallInvRecommendAdapter.setOnItemClickListener(
            ShakeCouponItemClickListener(
                this
            )
        )
    }
}
