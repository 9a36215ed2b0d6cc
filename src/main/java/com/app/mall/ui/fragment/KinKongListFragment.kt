/*
 * Shows a list of KinKong entries in a five-column grid. newInstance serialises the list to JSON
 * under the "id" argument. initView parses it back with GsonUtils and hands it to a lazily created
 * KinKongItemAdapter.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.KinKongEntity
import com.app.mall.presenter.KinKongPresenter
import com.app.mall.ui.adapter.KinKongItemAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import app.module.mall.contract.KinKongContract

class KinKongListFragment : BaseFragment<KinKongPresenter>(), KinKongContract.View {

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_kin_kong_list
    }

    companion object {
        @JvmStatic
        fun newInstance(datas: MutableList<KinKongEntity>?): KinKongListFragment {
            val arguments = Bundle()
            val fragment = KinKongListFragment()
            // Gson writes a null list as the JSON text null, which is what initView then parses.
            arguments.putString("id", Gson().toJson(datas))
            fragment.arguments = arguments
            return fragment
        }
    }

    private val adapter: KinKongItemAdapter by lazy { KinKongItemAdapter() }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {

        val toJson = arguments?.getString("id")
        val list = GsonUtils.jsonToArrayList(toJson, KinKongEntity::class.java)
        // requireView throws if the fragment's view has not been created, so initView must run
        // after the layout is inflated.
        val rvKinKong = requireView().findViewById<RecyclerView>(R.id.rvKinKong)
        rvKinKong.layoutManager = GridLayoutManager(context, 5)
        rvKinKong.adapter = adapter
        adapter.setNewData(list)
    }

    override fun createPresenter(): KinKongPresenter {
        return KinKongPresenter()
    }
}
