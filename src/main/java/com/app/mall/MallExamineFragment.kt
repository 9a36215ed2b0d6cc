package com.app.mall

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.contract.MallExamineContract
import com.app.mall.entity.TsExamineShopEntity
import com.app.mall.presenter.MallExaminePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.utils.GlideImageUtil

/**
 * The mall tab in review mode: a plain grid of "guess you like" goods.
 */
class MallExamineFragment : BaseFragment<MallExaminePresenter>(), MallExamineContract.View {

    private val mAdapter = object : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_ten_billion_goods, null) {
        override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
            GlideImageUtil.loadImage(mContext, item?.mainPic, helper.getView<ImageView>(R.id.iv_img))
            helper.setText(R.id.tv_name, item?.title)
            helper.setText(R.id.tv_price, item?.actualPrice)
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    override fun createPresenter(): MallExaminePresenter = MallExaminePresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val rvList = requireView().findViewById<RecyclerView>(R.id.rvList)!!
        rvList.layoutManager = GridLayoutManager(mContext, 2)
        rvList.adapter = mAdapter
        mPresenter?.getLikeList()
    }

    override fun doShopList(list: List<TsExamineShopEntity>?) {
    }

    override fun doLikeList(list: List<DtkGoodsEntity>?) {
        mAdapter.setNewData(list?.toMutableList())
    }

    override fun doLikeList(fromTab: String?, list: List<DtkGoodsEntity>?) {
        doLikeList(list)
    }
}
