/*
 * initView sets up a two-column grid with GiftItemAdapter and fires two independent requests,
 * taoGiftList and getTaoRule. Their answers come back through taoGiftListData and getRules, in
 * either order. A tap sends the row's id to appTaoGoodsListPurchase, and the presenter's
 * showDialog answer appears only as a toast of its title. The string and pass-time callbacks are
 * left empty.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.FreeChargeIndexContract
import com.app.mall.presenter.FreeChargeIndexPresenter
import com.app.mall.ui.adapter.GiftItemAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.MallTaoGiftConfigEntity
import com.frame.core.entity.MallTaoGiftEntity

/**
 * The gift-money page as a main tab: its rules above the gift goods; a tap rush-buys the goods.
 */
class FreeChargeIndexFragment : BaseFragment<FreeChargeIndexPresenter>(), FreeChargeIndexContract.View {

    private val mAdapter = GiftItemAdapter(null)

    companion object {
        fun newInstance(): FreeChargeIndexFragment = FreeChargeIndexFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    override fun createPresenter(): FreeChargeIndexPresenter = FreeChargeIndexPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvList)?.apply {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter?.appTaoGoodsListPurchase(mAdapter.getItem(position)?.id)
        }
        mPresenter?.taoGiftList()
        mPresenter?.getTaoRule()
    }

    override fun taoGiftListData(mallTaoGiftEntity: String?) {
    }

    override fun taoGiftListData(goodsList: List<MallTaoGiftEntity>?, qualification: Int) {
        // A null list is passed straight through; qualification is not read here.
        mAdapter.setNewData(goodsList?.toMutableList())
    }

    override fun taoGiftPassTimeData(taoGiftEntity: MallTaoGiftEntity?) {
    }

    override fun showDialog(code: String?, type: Int, sureStr: String?, title: String?) {
        // Only the title is shown; code, type and sureStr are dropped.
        showToast(title)
    }

    /** The rules stand above the goods (fragment_list's first child). */
    override fun getRules(taskDesc: MallTaoGiftConfigEntity?) {
        val rule = taskDesc?.rule
        // A null or empty rule returns early, which leaves any rules text from an earlier answer
        // in place.
        if (rule.isNullOrEmpty()) return
        val root = requireView() as ViewGroup
        // 12dp converted to pixels, for example 36 at density 3.
        val pad = (12 * resources.displayMetrics.density).toInt()
        // Reuses the view tagged "rule" if there is one, so repeated answers update a single
        // TextView instead of adding more; a new view goes in at index 0, above the list.
        val tvRule = root.findViewWithTag<TextView>("rule") ?: TextView(mContext).apply {
            tag = "rule"
            setPadding(pad, pad, pad, pad)
            setTextColor(0xFF666666.toInt())
            root.addView(this, 0)
        }
        // Example: title "新人" with rule "X" gives 新人规则：X; with no title, the rule is shown on its
        // own.
        tvRule.text = if (taskDesc.title.isNullOrEmpty()) rule else "${taskDesc.title}规则：$rule"
    }
}
