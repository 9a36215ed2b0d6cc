/*
 * initView only requests the categories; cateList then places a KaolaIndexListFragment for the
 * first category's name in fl_container. The task, transform and rules callbacks are empty, so the
 * categories answer is the only one that changes the screen.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import com.app.mall.R
import com.app.mall.contract.KaolaIndexContract
import com.app.mall.presenter.KaolaIndexPresenter
import com.frame.common.entity.CateTittleEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.KlGoodsListEntity
import com.frame.core.base.BaseFragment

import java.util.ArrayList

/**
 * The Kaola page as a main tab: loads the Kaola categories and shows the goods of the first one.
 */
class KaolaIndexFragment : BaseFragment<KaolaIndexPresenter>(), KaolaIndexContract.View {

    companion object {
        fun newInstanceForMainIndex(type: Int): KaolaIndexFragment {
            val fragment = KaolaIndexFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_host

    override fun createPresenter(): KaolaIndexPresenter = KaolaIndexPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        mPresenter?.getCateList()
    }

    override fun cateList(taskList: ArrayList<CateTittleEntity>?) {
        // The answer can arrive after the fragment is detached, when its childFragmentManager can
        // no longer be used, so such an answer is dropped.
        if (!isAdded) return
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_container, KaolaIndexListFragment.creatNew(taskList?.firstOrNull()?.name, 0, 0))
            .commitAllowingStateLoss()
    }

    override fun taskList(taskList: ArrayList<CateTittleEntity>?) {
    }

    override fun transformSucc(link: KlGoodsListEntity?) {
    }

    override fun doGridRules(entity: GoodsRulesEntity?) {
    }
}
