package com.app.mall

import android.os.Bundle
import android.view.View

/**
 * One sample shop of the review mode as a tab: the shop given as "id" (0 to 3).
 */
class MallTsExamineShopFragment : MallTsExamineFragment() {

    companion object {
        fun newInstance(index: Int): MallTsExamineShopFragment {
            val fragment = MallTsExamineShopFragment()
            fragment.arguments = Bundle().apply { putInt("id", index) }
            return fragment
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mAdapter.setNewData(listOfNotNull(mPresenter?.getData1(arguments?.getInt("id") ?: 0)).toMutableList())
    }
}
