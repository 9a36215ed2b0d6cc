package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.XSQGShopGoodsListContract
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.presenter.XSQGShopGoodsListPresenter
import com.app.mall.ui.adapter.SpikeTimesAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.utils.GlideImageUtil

/**
 * The flash-sale page as a main tab: the rounds on top, the goods of the chosen round below.
 */
class XSQGShopGoodsListFragment : BaseFragment<XSQGShopGoodsListPresenter>(), XSQGShopGoodsListContract.View {

    private val timesAdapter = SpikeTimesAdapter()
    private val goodsAdapter = object : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_ten_billion_goods, null) {
        override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
            GlideImageUtil.loadImage(mContext, item?.mainPic, helper.getView<ImageView>(R.id.iv_img))
            helper.setText(R.id.tv_name, item?.title)
            helper.setText(R.id.tv_price, item?.actualPrice)
        }
    }

    companion object {
        fun newInstanceFromMainIndex(): XSQGShopGoodsListFragment = XSQGShopGoodsListFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_xsqg

    override fun createPresenter(): XSQGShopGoodsListPresenter = XSQGShopGoodsListPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rv_times)?.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = timesAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvList)?.apply {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = goodsAdapter
        }
        timesAdapter.setOnItemClickListener { _, _, position ->
            timesAdapter.selectedPosition = position
            timesAdapter.notifyDataSetChanged()
            mPresenter?.getList(timesAdapter.getItem(position)?.ddqTime ?: "")
        }
        mPresenter?.getList("")
    }

    override fun doTitleList(entity: XSQGDtkGoodsEntity) {
        timesAdapter.selectedPosition = entity.roundsList?.indexOfFirst { it.status == 1 }?.coerceAtLeast(0) ?: 0
        timesAdapter.setNewData(entity.roundsList?.toMutableList())
    }

    override fun doSpikeModule(entity: XSQGDtkGoodsEntity) {
        goodsAdapter.setNewData(entity.goodsList?.toMutableList())
    }

    override fun doDownTime() {
    }
}
