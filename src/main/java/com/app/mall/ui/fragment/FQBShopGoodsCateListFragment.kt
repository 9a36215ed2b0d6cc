/*
 * Puts a horizontal strip of category titles above a ViewPager that holds one
 * FQBShopGoodsListFragment page per title. initView calls initRecyclerView, which reads the
 * arguments, attaches the strip adapter and the pager listener, and then asks the presenter for
 * the titles. The presenter answers through doTitleList, which fills the strip and builds the
 * pages in the same order. Because of that order, strip index and page index always match. Swiping
 * a page scrolls the strip to centre that title, and tapping a title switches the pager.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
import com.app.mall.ui.adapter.GYZCShopNewTitleAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.CenterLayoutManager

open class FQBShopGoodsCateListFragment : BaseFragment<FQBShopGoodsListPresenter>(),FQBShopGoodsListContract.View{

    /**
     * Passed on to every page built in doTitleList.
     */
    private var isSingle: Boolean = true;
    private var mAdapter: GYZCShopNewTitleAdapter = GYZCShopNewTitleAdapter(null);
    private var cid: String = "";
    private var type: String = "";
    private var mFragments: ArrayList<Fragment> = ArrayList();
    var isLoad = false;
    private var isFromSecond = false;
    private lateinit var centerLayoutManager: CenterLayoutManager;

    private  fun initRecyclerView(){
        // The string template turns a missing argument into the text "null", so cid is empty only
        // when "" was stored under "id".
        this.cid = "${arguments?.getString("id")}";
        this.type = "${arguments?.getString("id1")}";
        this.isFromSecond = arguments?.getBoolean("BOOLEAN_TYPE", false) ?: false;
        // Falls back to true only when the key is absent, because newInstance always writes a
        // value.
        this.isSingle = arguments?.getBoolean("actStatus", true) ?: true;
        centerLayoutManager = CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        var manag = requireView().findViewById<RecyclerView>(R.id.rvList)?.layoutManager;
        // The centering manager is installed only when the list has no layout manager or its
        // current one is not attached to a window.
        if (manag == null || !manag.isAttachedToWindow) {
            requireView().findViewById<RecyclerView>(R.id.rvList)?.layoutManager = centerLayoutManager;
        }
        requireView().findViewById<RecyclerView>(R.id.rvList)?.adapter = mAdapter;
        mPresenter?.getTitle();
        requireView().findViewById<ViewPager>(R.id.mViewpager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The pager position doubles as the strip position, which works because
                // doTitleList keeps both in the same order.
                centerLayoutManager.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.rvList), RecyclerView.State(), position);
                mAdapter.select = position;
            }
        });
    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {
        mAdapter.setNewData(list);
        // The old pages and views are cleared first, so a repeated title callback rebuilds the
        // pager instead of adding to it.
        mFragments.clear();
        requireView().findViewById<ViewPager>(R.id.mViewpager)?.removeAllViews();
        list.forEach {
            // Each page gets its entry's cid, plus the type, isFromSecond and isSingle shared by
            // all pages.
            mFragments.add(FQBShopGoodsListFragment.newInstance(it.cid, type!!,isFromSecond,isSingle = isSingle));
        }
        // Setting the limit to the page count keeps every page alive. For example, with 5 titles
        // all 5 pages stay loaded while swiping.
        requireView().findViewById<ViewPager>(R.id.mViewpager)?.offscreenPageLimit = mFragments!!.size
        requireView().findViewById<ViewPager>(R.id.mViewpager)?.adapter = FmPagerAdapter(mFragments, childFragmentManager);
        requireView().findViewById<ViewPager>(R.id.mViewpager)?.currentItem = 0;
        // A tap sets currentItem, which fires onPageSelected, and that then centres the strip on
        // the tapped title.
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                requireView().findViewById<ViewPager>(R.id.mViewpager)?.currentItem = position;
            }
        });
    }

    override fun doList(list: List<DtkGoodsEntity>) {

    }

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_fqb_shop_goods_list_cate;

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView();
    }

    //  重写方法     判断该生命周期方法是否在显示
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        // cid starts as "", so a visibility callback that arrives before initView also posts event
        // 31 carrying type.
        if (isVisibleToUser) { //可见的时候调用
            if (cid.isEmpty()){
                RxBus.getInstance().post(RxBusEvent(31,type))
            }
        }
    }

    override fun createPresenter(): FQBShopGoodsListPresenter {
        return FQBShopGoodsListPresenter();
    }

    companion object {
        /**
         * Passing null for isSingle stores true, while leaving it out stores false.
         */
        fun newInstance(cid: String, type: String, isFromSecond: Boolean? = false, isSingle: Boolean? = false): FQBShopGoodsCateListFragment {
            val args = Bundle();
            val fragment = FQBShopGoodsCateListFragment();
            args.putString("id", cid);
            args.putString("id1", type);
            args.putBoolean("BOOLEAN_TYPE", isFromSecond ?: false);
            args.putBoolean("actStatus", isSingle ?: true);
            fragment.arguments = args;
            return fragment;
        }
    }
}
