/*
 * Sets the title and places one TenBillionFragment, built from the "id" extra, into its container.
 * The empty presenter only fills the base class's type.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.TenBillionFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * Hosts the goods list of the ten-billion subsidy activity given as "id" (the home module's entry).
 */
@Route(path = "/mall/TenBillionListActivity")
class TenBillionListActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    @JvmField
    @Autowired(name = "id")
    var id: String = ""

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_title_list

    override fun initUIView() {
        super.initUIView()
        setTitleText("百亿补贴")
        // Runs only when the container is empty, so a recreated activity keeps its restored
        // fragment instead of stacking a new one. The fragment gets id as it was read at creation.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, TenBillionFragment.newInstance(id))
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
}
