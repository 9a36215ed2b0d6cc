/*
 * Shows a horizontal row of group category titles above a ViewPager that holds one
 * GroupIndexListFragment per category, and keeps the two in step. initView sets up the title list,
 * asks the presenter for categories, then attaches listeners. The presenter answers through
 * groupCatList, which swaps out old child fragments and builds a new pager adapter. Taps on a
 * title move the pager, page changes mark and scroll to the matching title, and the same pager
 * listener toggles swipeLayout.
 */
package com.app.group.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.group.R
import com.app.group.contract.GroupIndexFragmentContract
import com.app.group.entity.GroupBannerEntity
import com.app.group.entity.GroupCatEntity
import com.app.group.entity.GroupPointEntity
import com.app.group.presenter.GroupIndexFragmentPresenter
import com.app.group.ui.adapter.GroupTitleAdapter
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.fragment_group_cate_index.*

class GroupIndexCateFragment  : BaseFragment<GroupIndexFragmentPresenter>(), GroupIndexFragmentContract.View {

    private var centerLayoutManager: CenterLayoutManager? = null
    private var mFragments = ArrayList<Fragment>()

    private val mAdapter by lazy {
        GroupTitleAdapter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_group_cate_index
    }

    override fun groupCatList(data: ArrayList<GroupCatEntity>?) {
        mAdapter.setNewData(data)
        // Old pages are removed with commitNow so the removal is applied at once, before new child
        // fragments are created under the same manager.
        if (mFragments.isNullOrEmpty().not()) {
            val ft = childFragmentManager.beginTransaction()
            mFragments.forEach {
                ft.remove(it)
            }
            ft.commitNow()
        }

        // On null or empty data, the title list has already been emptied and the old fragments
        // removed, and no pages are built.
        if(data.isNullOrEmpty()){
            return
        }

        mFragments.clear()
        data.forEach {
            // Pages are added in the same order as the titles, so title index equals page index;
            // for example, the third category is page 2.
            mFragments.add(GroupIndexListFragment.newInstance(it.id))
        }

        mViewpager.setCurrentItem(0)
        // The limit equals the page count, so no page is destroyed while swiping; with 5
        // categories, the limit is 5.
        mViewpager.offscreenPageLimit = mFragments.size
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
    }

    override fun groupNewPoint(data: GroupPointEntity?) {
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {

        centerLayoutManager = CenterLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
        rvList?.layoutManager = centerLayoutManager
        rvList?.adapter = mAdapter

        // The request comes after the title list has its layout manager and adapter, which
        // groupCatList fills.
        mPresenter.getGroupCat()

        onClickListener()
    }

    override fun bannerList(data: ArrayList<GroupBannerEntity>?) {

    }

    override fun createPresenter(): GroupIndexFragmentPresenter {
        return GroupIndexFragmentPresenter()
    }

    override fun onGoodsSpecialList(datas: List<GroupGoodsListEntity?>) {

    }

    private fun onClickListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mViewpager.currentItem = position
            mAdapter.setCurrentSelect(position)
        }

        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Pull-to-refresh stays off while the pager moves and comes back on once the
                // pager is idle.
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    swipeLayout.isEnabled = true
                } else if(swipeLayout.isEnabled){
                    swipeLayout.isEnabled = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Disabling during the scroll callbacks also covers drags that start before a
                // state change is reported.
                if(swipeLayout.isEnabled){
                    swipeLayout.isEnabled = false
                }
            }

            override fun onPageSelected(position: Int) {
                // A settled page selection turns pull-to-refresh back on even if the idle state
                // has not arrived yet.
                if(swipeLayout.isEnabled.not()){
                    swipeLayout.isEnabled = true
                }

                mAdapter.setCurrentSelect(position)
                centerLayoutManager?.smoothScrollToPosition(rvList,RecyclerView.State(),position)
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): GroupIndexCateFragment {
            return GroupIndexCateFragment()
        }
    }
}
