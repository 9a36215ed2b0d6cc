/*
 * Shows a single-column list of TsExamineShopEntity rows, each with a picture, a shop name and a
 * description. The rows are not fetched from the server: initView asks the presenter's getData1
 * for indices 0 to 3 and keeps the results that are not null. The class is open and the adapter
 * protected, so a subclass can reuse the list.
 */
package com.app.mall

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.contract.MallTsShopDetailContract
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.TsExamineShopEntity
import com.app.mall.presenter.MallTsShopDetailPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.base.BaseFragment
import com.frame.core.utils.GlideImageUtil

import java.util.ArrayList

/**
 * The mall tab in the other review mode: the sample shops of MallTsShopDetailPresenter.
 */
open class MallTsExamineFragment : BaseFragment<MallTsShopDetailPresenter>(), MallTsShopDetailContract.View {

    /**
     * Any field of a row may be null, and then null is passed on to the image loader or the text.
     */
    protected val mAdapter = object : BaseQuickAdapter<TsExamineShopEntity, BaseViewHolder>(R.layout.mall_item_ten_billion_goods, null) {
        override fun convert(helper: BaseViewHolder, item: TsExamineShopEntity?) {
            GlideImageUtil.loadImage(mContext, item?.defaultPic, helper.getView<ImageView>(R.id.iv_img))
            helper.setText(R.id.tv_name, item?.shopName)
            // The description goes into the tv_price view.
            helper.setText(R.id.tv_price, item?.description)
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    override fun createPresenter(): MallTsShopDetailPresenter = MallTsShopDetailPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val rvList = requireView().findViewById<RecyclerView>(R.id.rvList)!!
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mAdapter
        // The range 0..3 includes both ends, so there are up to four rows; if getData1(2) returns
        // null, the list holds three. A null presenter gives an empty list.
        mAdapter.setNewData((0..3).mapNotNull { mPresenter?.getData1(it) }.toMutableList())
    }

    override fun localLifeList(Data: ArrayList<LocalLifeSecEntity>?) {
    }
}
