package com.app.module_kittehcoin.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.fragment.KittehIndexCateFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The kitteh-coin index page, hosting the same list the mall tab shows.
 */
@Route(path = "/Kitteh/KittehCoinIndexActivity")
class KittehCoinIndexActivity : KittehCoinBaseActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.kitteh_activity_index

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("喵币夺宝")
        supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, KittehIndexCateFragment.newInstance())
            .commitAllowingStateLoss()
    }
}
