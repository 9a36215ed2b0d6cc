package com.app.find

import android.os.Bundle
import android.view.View
import com.app.find.presenter.FindPresenter
import com.frame.core.base.BaseFragment
import module.find.app.contract.FindContract

/**
 * A simple [Fragment] subclass.
 * Use the [FindFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FindFragment : BaseFragment<FindPresenter>(), FindContract.View2 {

    companion object {
        @JvmStatic
        fun newInstance(): FindFragment = FindFragment().apply {
            // An empty Bundle is set so arguments is not null for code that reads it later.
            arguments = Bundle()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_find
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * Each fragment gets its own new presenter.
     */
    override fun createPresenter(): FindPresenter {
        return FindPresenter()
    }

}
