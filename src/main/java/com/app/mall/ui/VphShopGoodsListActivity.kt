/*
 * Places one WphShopGoodsListFragment in the container and asks its own presenter for the grid
 * rules. Only doGridRules does any work; the contract's other list callbacks just return Unit.
 */
package com.app.mall.ui

import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.setGone
import com.app.mall.ui.fragment.WphShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.contract.WphShopGoodsListContract
import com.frame.common.ui.presenter.WphShopGoodsListPresenter
import com.frame.core.utils.GlideImageUtil

/**
 * The Vipshop goods list (WphShopGoodsListFragment, the home tab's channel) under the channel's rules picture; a tap on
 * the picture opens the rules' link (GridRulesClickListener).
 */
@Route(path = "/mall/VphShopGoodsListActivity")
class VphShopGoodsListActivity : BaseAppActivity<WphShopGoodsListPresenter>(), WphShopGoodsListContract.View {

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_vph_shop_goods_list

    override fun createPresenter(): WphShopGoodsListPresenter = WphShopGoodsListPresenter()

    override fun initUIView() {
        super.initUIView()
        // Guarded so that recreation keeps the restored fragment. The fragment gets "xsgy" and an
        // empty second argument as they stand.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, WphShopGoodsListFragment.newInstance("xsgy", ""))
                .commitAllowingStateLoss()
        }
        // Runs on every initUIView, including after recreation, so the rules picture is loaded
        // again each time.
        mPresenter?.getGridRules()
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
        val view = findViewById<ImageView>(R.id.ivRules)
        // The picture's visibility comes from setGone with whether rules exist. A null rules hides
        // it and returns before any loading or click binding.
        view.visibility = setGone(rules != null)
        rules ?: return
        GlideImageUtil.loadCenterCropImage(this, rules.topImg, view)
        view.contentDescription = rules.title
        // The listener keeps this activity and the rules object to use on the tap.
        view.setOnClickListener(GridRulesClickListener(this, rules))
    }

    override fun doList(list: List<WphGoodsEntity>?) = Unit

    override fun doTitleList(list: List<WphGoodsEntity>?) = Unit

    override fun doTitleList() = Unit

    override fun doGridList(list: List<GridListEntity>?) = Unit

    override fun doBannerList(list: List<BannerListEntity>?) = Unit
}
