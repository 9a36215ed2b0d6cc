/*
 * initView mounts a HDKTenBillionApiListFragment with targetId 0 in fl_container, hooks up the
 * search box and asks the presenter for the share parameters. The keywords live in the public
 * searchKeywords field. That field is written before the refresh event is posted, so anything
 * handling 1320 can already read the new text.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.app.mall.R
import com.app.mall.contract.HDKActApiContract
import com.app.mall.presenter.TenBillionApiPresenterImpl
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent

/**
 * The HDK subsidy page: a search box over the subsidy goods list; a search refreshes the list
 * (RxBus code 1320) with the typed keywords.
 */
class HDKTenBillionApiParentFragment : BaseFragment<TenBillionApiPresenterImpl>(), HDKActApiContract.TenBillionApiView {

    /**
     * Empty until the first search, then the text exactly as typed, untrimmed.
     */
    var searchKeywords: String = ""

    companion object {
        fun createForMainIndex(): HDKTenBillionApiParentFragment = HDKTenBillionApiParentFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_ten_billion_parent

    override fun createPresenter(): TenBillionApiPresenterImpl = TenBillionApiPresenterImpl()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val listFragment = HDKTenBillionApiListFragment()
        listFragment.arguments = Bundle().apply { putInt("targetId", 0) }
        // commit, unlike commitAllowingStateLoss, throws if it runs after the state has been
        // saved; initView is where it is called here.
        childFragmentManager.beginTransaction().replace(R.id.fl_container, listFragment).commit()
        requireView().findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeywords = v.text.toString()
                RxBus.getInstance().post(RxBusEvent<Any>(1320))
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }
        mPresenter?.getShareParm()
    }
}
