/*
 * Shows navigation entries in a five-column grid, built from a JSON string passed through the
 * fragment arguments. Each grid item has two tappable parts, ll_1 and ll_2, which map to the
 * item's entity and entity1. A tap first goes through the login check and then opens the chosen
 * entry's URL through ToActivityUtils.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.mall.R
import com.app.mall.contract.NavigationContract
import com.app.mall.presenter.NavigationPresenter
import com.app.mall.ui.adapter.SwipeNavigationAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.utils.GsonUtils

class NavigationFragment : BaseFragment<NavigationPresenter>(),NavigationContract.View {
    companion object {
        /**
         * The list arrives as a JSON string, and initView turns it into ShopBannerEntity objects
         * with GsonUtils, so the caller must serialise that type.
         */
        fun newInstance(list: String): NavigationFragment {
            val bundle = Bundle()
            val fragment = NavigationFragment()
            bundle.putString("list",list)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getFragmentLayoutId() = R.layout.fragment_navifation_layout

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val list = GsonUtils.jsonToArrayList(arguments?.getString("list"),ShopBannerEntity::class.java)
        // The adapter starts with null data and is filled by setNewData once it is attached to the
        // RecyclerView.
        val adapter = SwipeNavigationAdapter(null)
        val layoutManager = GridLayoutManager(mContext, 5)
        requireView().findViewById<RecyclerView>(R.id.rv_list)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter
        adapter.setNewData(list)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // When isToLogin returns false, the tap is dropped and no page opens.
                if (!LoginInfo.getInstance().isToLogin(mContext)) {
                    return
                }
                val item = baseAdapter.data[i] as ShopBannerEntity?

                val data = if (view.id == R.id.ll_1){
                     item?.entity
                }else if (view.id == R.id.ll_2){
                    item?.entity1
                }else{
                  null
                }

                data?.apply {
                    url?.let { ToActivityUtils.toActivity(mActivity, it) }
                }

            }
        })
    }

    override fun createPresenter() = NavigationPresenter()
}
