/*
 * Shows an order list on top of BaseNewListFragment. The base class pages by calling getData with
 * an index and a size, and getData forwards both to the presenter. Results return through doList,
 * which hands them to the base class's doSucNew. A click on the reminder row opens a web dialog.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.app.mine.R
import com.app.mine.contract.MySubOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.presenter.MySubOrderListPresenter
import com.app.mine.ui.adapter.SubOrderAdapter
import com.frame.common.base.BaseNewListFragment
import com.frame.common.ui.WebViewSubDialogFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.ConstUrlHelper

/**
 * 订单列表
 * @property type String
 */
open class MySubOrderListFragment : BaseNewListFragment<OrderEntity, SubOrderAdapter,MySubOrderListPresenter>(),
    MySubOrderListContract.View {
    private var type = ""

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_my_sub_order_list
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The findViewById result is handled with a null-safe call, so a layout without llRemind
        // simply gets no listener.
        requireView().findViewById<LinearLayout>(R.id.llRemind)?.setOnClickListener {
            // If there is no base H5 address, the click returns without doing anything. Otherwise
            // a fixed page path is appended and resolved through ConstUrlHelper before the dialog
            // opens.
            val h5=(BaseInfo.getInstance()?.sysInfo?.h5 ?: return@setOnClickListener)+"btOrder/index.html"
            WebViewSubDialogFragment.create(null,
                ConstUrlHelper.getPlatH5(h5,false,context),null,null,childFragmentManager,885.0,260.0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("id").toString()
    }

    /**
     * 加载数据
     * @param list List<OrderEntity>
     */
    override fun doList(list: List<OrderEntity>) {
      // Paging state and adapter updates are left to the base class's doSucNew.
      doSucNew(list)
    }

    override fun getData(pageIndex: Int, pageSize: Int) {
        // Both values come from the base class, so this fragment keeps no page counter of its own.
        mPresenter?.getList(pageIndex,pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(status: Int): MySubOrderListFragment {
            val bundle = Bundle()
            val fragment = MySubOrderListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun createPresenter(): MySubOrderListPresenter = MySubOrderListPresenter()
    override fun getAdapter():SubOrderAdapter=SubOrderAdapter()

}
