package com.app.module_kittehcoin.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.fragment.KittehCoinMyFragment
import com.app.module_kittehcoin.fragment.KittehIndexCateFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * The kitteh-coin index page, hosting the same list the mall tab shows; type 3 (the H5 pages' myLootList) shows
 * the user's own records instead.
 */
@Route(path = "/Kitteh/KittehCoinIndexActivity")
class KittehCoinIndexActivity : KittehCoinBaseActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.kitteh_activity_index

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("喵币夺宝")
        supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, if (intent.getIntExtra("type", 0) == 3) KittehCoinMyFragment.newInstance() else KittehIndexCateFragment.newInstance())
            .commitAllowingStateLoss()
    }
}
