/*
 * Shows a paged list of Kaola goods for one pool. creatNew writes the arguments, and initView
 * reads them back before the base class sets up the list. getData asks the presenter for normal or
 * standard goods depending on type. The presenter answers through goodsList, which marks the
 * fragment as loaded and hands the rows to doSucNew. The first page loads at once only when
 * current is 0; other tabs load when setUserVisibleHint reports them visible.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.KaolaIndexListContract
import com.app.mall.presenter.KaolaIndexListPresenter
import com.app.mall.ui.adapter.KlGoodsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseNewListFragment
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.ui.adapter.ComGoodsListH4ItemAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GsonUtils
import java.lang.ref.WeakReference

/**
 * 考拉商品列表
 *
 */
class KaolaIndexListFragment : BaseNewListFragment<KlGoodsListDataEntity, BaseQuickAdapter<KlGoodsListDataEntity, BaseViewHolder>, KaolaIndexListPresenter>(), KaolaIndexListContract.View {

    /**
     * Picks the presenter call in getData (1 means getNormalGoodsList) and is also passed to
     * KlGoodsAdapter.
     */
    private var type: Int = 0
    /**
     * Tab position from creatNew; only 0 makes getNewData fetch page 1 directly.
     */
    private var current: Int = 0

    var mFragments: List<Fragment> = mutableListOf()
    private var poolName: String? = null

    /**
     * Set on the first presenter response and never cleared here, so later visibility changes do
     * not refetch.
     */
    private var isLoad = false
    private var isVisibleToUser = false

    companion object {
        /**
         * The argument keys must match the ones read in initView. type defaults to 0.
         */
        fun creatNew(
            poolName: String?,
            type: Int = 0,
            current: Int
        ): KaolaIndexListFragment {
            val fragment = KaolaIndexListFragment()
            var bundle = Bundle()
            bundle.putString("FRAGMENT_EXTRA_TYPE", poolName)
            bundle.putInt("type", type)
            bundle.putInt("id1", current)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun useRefreshView(): Boolean? {
        return useRefreshViewFlag()
    }

    fun useRefreshViewFlag(): Boolean {
        return false
    }

    override fun getRecyclerviewLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun getAdapter(): BaseQuickAdapter<KlGoodsListDataEntity, BaseViewHolder> {
        return if (AppComUtils.needGetHUserCoupon())
            ComGoodsListH4ItemAdapter()
        else
            KlGoodsAdapter(type)
    }

    override fun getPlatType(): String {
        return MoneyCaltHelper.Platfroms.KL.name
    }

    override fun getData(pageIndex: Int, pageSize: Int) {
        // Any request for page 1 clears the base class's isPullFreshOrLoadMore flag before the
        // presenter is called.
        if (pageIndex == 1) {
            isPullFreshOrLoadMore = false
        }
        if (type == 1) {
            mPresenter.getNormalGoodsList(pageIndex, poolName)
        } else
            mPresenter.getGoodsList(pageIndex, poolName)
    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        type = arguments?.getInt("type") ?: 0
        current = arguments?.getInt("id1") ?: 0
        poolName = arguments?.getString("FRAGMENT_EXTRA_TYPE")
        // The fields are filled before super.initView, so any override it calls already sees type
        // and poolName.
        super.initView(rootView, savedInstanceState)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list2
    }

    override fun getNewData() {
        super.getNewData()
        // For example, a fragment created with current 2 skips this fetch and waits for
        // setUserVisibleHint(true).
        if (current == 0) {
            getData(1, 20)
        }
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<KlGoodsListDataEntity, BaseViewHolder>?, view: View?, position: Int) {
        super.itemClick(baseQuickAdapter, view, position)
        var data = baseQuickAdapter?.getItem(position)
        // Sends the row's id, the Kaola platform name and the whole row serialised to JSON to the
        // detail page.
        MallRouterManager.routerToGoodsDetail(WeakReference(requireContext()), AppSkipGoodsDetailBean().apply{
            goodsIds = data?.goodsId?.toString()
            pltType = MoneyCaltHelper.Platfroms.KL.platName
            json = GsonUtils.toJSON(data)
        })
    }

    override fun goodsList(goodsIdList: List<KlGoodsListDataEntity>?) {
        isLoad = true
        doSucNew(goodsIdList)
    }

    override fun createPresenter(): KaolaIndexListPresenter {
        return KaolaIndexListPresenter()
    }

    override fun setUserVisibleHint(paramBoolean: Boolean) {
        super.setUserVisibleHint(paramBoolean)
        isVisibleToUser = paramBoolean
        // Needs a context, so nothing is fetched before the fragment is attached. Page 1 is
        // requested only until the first response has set isLoad.
        if (paramBoolean && context != null) {
            if (!isLoad) {
                isPullFreshOrLoadMore = true
                getData(1, 20)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun needInitRefresh(): Boolean {
        return false
    }
}
