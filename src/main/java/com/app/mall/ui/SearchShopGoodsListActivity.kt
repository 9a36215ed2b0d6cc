package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.ui.fragment.SearchAllShopGoodsListFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The goods search results for the keyword "id1" over all platforms ("bean" true: search by
 * scene id as the clipboard search does).
 */
@Route(path = "/mall/SearchShopGoodsListActivity")
class SearchShopGoodsListActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    @JvmField
    @Autowired(name = "id1")
    var keyWord: String = ""

    @JvmField
    @Autowired(name = "bean")
    var isBizSceneId: Boolean = false

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_shop_commodity

    override fun initUIView() {
        super.initUIView()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, SearchAllShopGoodsListFragment.newInstance(keyWord, isBizSceneId))
            .commitAllowingStateLoss()
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
