/*
 * Shows a rebate index with two linked lists: three parent tabs, and one long child list whose
 * items carry their parent's index in itemTypes. Tapping a tab scrolls the child list to the first
 * item of that group. Scrolling the child list moves the tab highlight to the group in view. Both
 * paths update currentPos and call setSelectPos on the parent adapter, so the two lists stay in
 * step. The child items are built locally in initView.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.RebateListEntity
import com.app.mall.presenter.MallRebateIndexPresenter
import com.app.mall.ui.adapter.RebateParentContentAdapter
import com.app.mall.ui.adapter.RebateParentTitleAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.utils.LogUtils
import kotlinx.android.synthetic.main.fragment_mall_rebate_index.*
import mall.rebate.index.contract.RebateIndexContract

class MallRebateIndexFragment : BaseFragment<MallRebateIndexPresenter>(), RebateIndexContract.RebateIndexView {
    /**
     * Index of the highlighted parent tab. Both the scroll listener and a tab tap update it, so it
     * stays in step even when a tap does not scroll the list.
     */
    private var currentPos = 0

    /**
     * Tab order defines the group ids: position n in this list matches the child items whose
     * itemTypes is n.
     */
    private val parentData by lazy {
        arrayListOf(RebateListEntity().apply { name = "热门商家"  },
            RebateListEntity().apply { name = "实品日用"  },
            RebateListEntity().apply { name = "旅行票务"  }
        )
    }

    /**
     * Flat child list that holds every group back to back, so each group's items are contiguous
     * and ordered by itemTypes; both the tap lookup and the scroll listener rely on that order.
     */
    private val childData=ArrayList<RebateListEntity>()

    private val rebateParentAdapter by lazy {
        RebateParentTitleAdapter()
    }

    private val rebateChildAdapter by lazy {
        RebateParentContentAdapter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mall_rebate_index
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        setTitleText("商城返利")

        setRightBlackTitleText("返利规则") {
        }

        rvRebateParent?.layoutManager = LinearLayoutManager(requireContext())
        rvRebateParent?.adapter = rebateParentAdapter

        // Kept as a local so the tab listener and the scroll listener below query and scroll the
        // same manager.
        val childManager = LinearLayoutManager(requireContext())
        rvRebateChild?.layoutManager = childManager
        rvRebateChild?.adapter = rebateChildAdapter

        // Cleared first so a repeated initView does not append duplicate groups. Group 0 gets 3
        // items (0..2) and each other group gets 11 (0..10), giving 3 + 11 + 11 = 25 items at
        // positions 0-2, 3-13 and 14-24.
        childData.clear()
        parentData.forEachIndexed { index, _ ->
            if (index==0)  {
                for (i in 0..2){
                    childData.add(RebateListEntity().apply {
                        itemTypes=index
                        name = "测试数据"
                        content="最高返3%"
                    })
                }
            }else{
                for (i in 0..10){
                    childData.add(RebateListEntity().apply {
                        itemTypes=index
                        name = "测试数据${index}"
                        content="最高返3%"
                    })
                }
            }
        }

        rebateParentAdapter.setNewData(parentData)
        rebateChildAdapter.setNewData(childData)

        rebateParentAdapter.setOnItemClickListener { adapter, view, i ->
            if (currentPos == i) return@setOnItemClickListener
            // Finds the first child in the tapped group; with the data above, tapping tab 2 finds
            // position 14, and a tab with no children gives -1 and causes no scroll.
            val findParentItemPos = rebateChildAdapter.data.indexOfFirst {
                it.itemTypes == i
            }
            if (findParentItemPos >= 0) {
                LogUtils.d("zlt--",findParentItemPos.toString())
                // Offset 0 pins that item to the top of the child list rather than only bringing
                // it into view.
                childManager.scrollToPositionWithOffset(findParentItemPos,0)
            }
            currentPos = i
            rebateParentAdapter.setSelectPos(i)
        }

        rvRebateChild?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Worked case with 25 items: if positions 10-20 are on screen, the last one (20)
                // is in group 2, the last tab, so endPos is 2 even though the top item 10 belongs
                // to group 1. This lets the last tab light up when the short final group cannot
                // scroll to the top.
                val firstItemPosition = childManager.findFirstVisibleItemPosition()
                val lastItemPosition =childManager.findLastVisibleItemPosition()

                // Once the last group is visible, follow the last visible item; otherwise the first one
                val endPos = if (rebateChildAdapter.data.get(lastItemPosition).itemTypes==rebateParentAdapter.data.size-1){
                    if (lastItemPosition >= rebateChildAdapter.data.size)rebateChildAdapter.data.get(rebateChildAdapter.data.size - 1).itemTypes else rebateChildAdapter.data.get(lastItemPosition).itemTypes
                }else{
                    // Otherwise the top visible item decides; for example, with positions 2-12 on
                    // screen, position 2 gives group 0.
                    if (firstItemPosition >= rebateChildAdapter.data.size)rebateChildAdapter.data.get(rebateChildAdapter.data.size - 1).itemTypes else rebateChildAdapter.data.get(firstItemPosition).itemTypes
                }
                // Notifies the parent adapter only when the group changes, so scrolling within one
                // group does not redraw the tabs.
                if (currentPos != endPos) {
                    currentPos = endPos
                    rebateParentAdapter.setSelectPos(currentPos)
                }
            }
        })
    }

    override fun createPresenter(): MallRebateIndexPresenter {
        return MallRebateIndexPresenter()
    }
    companion object {
        /**
         * Takes no arguments; this fragment reads nothing from a Bundle.
         */
        fun newInstance(): MallRebateIndexFragment {
            return MallRebateIndexFragment()
        }

    }
}
