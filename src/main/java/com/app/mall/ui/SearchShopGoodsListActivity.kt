package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.ui.fragment.SearchAllShopGoodsListFragment
import com.frame.common.ui.fragment.SearchDtkShopGoodsListFragment
import com.frame.common.ui.fragment.SearchJdShopGoodsListFragment
import com.frame.common.ui.fragment.SearchPddShopGoodsListFragment
import com.frame.common.ui.fragment.SearchSnShopGoodsListFragment
import com.frame.common.ui.fragment.SearchWphShopGoodsListFragment
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The goods search results for the keyword "id1" on the platform "id" ("bean" true: search by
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

    private val platform: Int get() = intent.getIntExtra("id", 0)

    override fun initUIView() {
        super.initUIView()
        supportFragmentManager
            .beginTransaction()
            // The platform the callers pass as "id" (the lists' event-26 index): 1 Taobao, 2 Pinduoduo, 3 JD,
            // 4 Vipshop, 5 Suning, else all.
            .add(R.id.fragment_container, when (platform) {
                1 -> SearchDtkShopGoodsListFragment.newInstance(keyWord, isBizSceneId)
                2 -> SearchPddShopGoodsListFragment.newInstance(keyWord)
                3 -> SearchJdShopGoodsListFragment.newInstance(keyWord)
                4 -> SearchWphShopGoodsListFragment.newInstance(keyWord)
                5 -> SearchSnShopGoodsListFragment.newInstance(keyWord)
                else -> SearchAllShopGoodsListFragment.newInstance(keyWord, isBizSceneId)
            })
            .commitAllowingStateLoss()
        // The keyword searched on that platform's list (event 26), as the lists take a search.
        window.decorView.post { RxBus.getInstance().post(RxBusEvent(26, keyWord, platform)) }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
