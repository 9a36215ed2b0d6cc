/*
 * Shows a two-column grid of DtkGoodsEntity rows from the presenter's like list, requested once
 * when the view is created. Both doLikeList forms replace the adapter data, and the tabbed form
 * ignores its tab. The shop list callback is empty.
 */
package com.app.mall

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.contract.MallExamineContract
import com.app.mall.entity.TsExamineShopEntity
import com.app.mall.presenter.MallExaminePresenter
import com.app.mall.ui.adapter.DtkCNXHShopAdapter3
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.base.BaseFragment

/**
 * The mall tab in review mode: a plain grid of "guess you like" goods.
 */
class MallExamineFragment : BaseFragment<MallExaminePresenter>(), MallExamineContract.View {

    private val mAdapter = DtkCNXHShopAdapter3(null)

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    override fun createPresenter(): MallExaminePresenter = MallExaminePresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Takes the view from requireView(), because the parameter is nullable in this override.
        val rvList = requireView().findViewById<RecyclerView>(R.id.rvList)!!
        rvList.layoutManager = GridLayoutManager(mContext, 2)
        rvList.adapter = mAdapter
        mPresenter?.getLikeList()
    }

    override fun doShopList(list: List<TsExamineShopEntity>?) {
    }

    override fun doLikeList(list: List<DtkGoodsEntity>?) {
        // A null list goes to setNewData as null.
        mAdapter.setNewData(list?.toMutableList())
    }

    /**
     * fromTab is not used; every tab's list replaces the same grid.
     */
    override fun doLikeList(fromTab: String?, list: List<DtkGoodsEntity>?) {
        doLikeList(list)
    }
}
