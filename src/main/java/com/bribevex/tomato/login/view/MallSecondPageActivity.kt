package com.bribevex.tomato.login.view

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.entity.ToActivityEntity
import com.bribevex.tomato.utils.MainShopConfigHelper
import com.bribevex.tomato.R

/**
 * Hosts a custom second page (a "DIY" entry) opened from a tab or a module, by its page id, or an app page entry.
 */
@Route(path = "/app/MallSecondPageActivity")
class MallSecondPageActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // An app page entry ("entity") gets the page its code names, as a second page (type 2).
            val entity = intent.getSerializableExtra("entity") as? ToActivityEntity
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, if (entity != null) MainShopConfigHelper.createFragmentByShopConfig(entity, entity.name, 2)
                    else MallSecondPageNewFragment.newInstance(intent.getStringExtra("id") ?: ""))
                .commitAllowingStateLoss()
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_mall_second_page
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
