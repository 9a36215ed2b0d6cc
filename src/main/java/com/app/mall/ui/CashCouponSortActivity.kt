/*
 * Lets the user reorder and delete their coupons. Rows come from CashCouponSortPresenter and feed
 * CashCouponSortAdapter. ItemTouchHelper moves rows vertically only while the adapter reports a
 * drag start through onStartDrag. Leaving edit mode sends the whole order as a comma-joined id
 * list. Deletes are queued in pendingItems so that each answer, which has no position, can be
 * matched to its row in request order. Each successful save or delete posts RxBus event 1308.
 */
package com.app.mall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.contract.CashCouponSortContract
import com.app.mall.presenter.CashCouponSortPresenter
import com.app.mall.ui.adapter.CashCouponSortAdapter
import com.app.mall.ui.widget.touch.OnStartDragListener
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import java.util.LinkedList

/**
 * The order of the user's coupons: "编辑" shows the drag handles (drag a row to move it), "完成" saves the order;
 * a row's swipe menu deletes it from the order. A saved change posts RxBus 1308 so "my coupons" refreshes.
 */
class CashCouponSortActivity : BaseAppActivity<CashCouponSortPresenter>(), CashCouponSortContract.View, OnStartDragListener {

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, CashCouponSortActivity::class.java)
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val mAdapter = CashCouponSortAdapter(1)
    /** Rows whose deletes are waiting for answers, in request order (onDeleteSuccess carries no position). */
    private val pendingItems = LinkedList<UserCopItemEntity?>()

    /**
     * Movement flags allow up and down drags only, with no swipe directions, so onSwiped is never
     * reached.
     */
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // The adapter reorders its own data. The new order exists only locally until "完成"
            // sends it.
            mAdapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        // Long press is off, so a drag starts only when the adapter's handle calls onStartDrag.
        override fun isLongPressDragEnabled(): Boolean = false
    })

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_cash_coupon_sort

    override fun createPresenter(): CashCouponSortPresenter = CashCouponSortPresenter()

    override fun initUIView() {
        super.initUIView()
        val rv = findViewById<RecyclerView>(R.id.rvList)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        touchHelper.attachToRecyclerView(rv)
        mAdapter.setOnStartDragListener(this)
        findViewById<TextView>(R.id.tvBack)?.setOnClickListener { finish() }
        val tvEdit = findViewById<TextView>(R.id.tvEdit)
        tvEdit?.setOnClickListener {
            if (mAdapter.isEdit) {
                mAdapter.setEditModel(false)
                tvEdit.text = "编辑"
                // Ids are sent in the current row order with null ids dropped: rows with ids 5,
                // null and 9 send "5,9".
                mPresenter?.getCashCouponSortInsert(mAdapter.data.mapNotNull { it?.id }.joinToString(","))
            } else {
                mAdapter.setEditModel(true)
                tvEdit.text = "完成"
            }
        }
        // The loader is shown before the list request; hiding it is left to the base activity and
        // presenter.
        showLoading()
        mPresenter?.getCashCouponSortList()
    }

    override fun onDataSuccess(data: ArrayList<UserCopItemEntity>?) {
        mAdapter.setNewData(data ?: ArrayList())
    }

    override fun onSubmitSuccess(b: Boolean) {
        if (b) RxBus.getInstance().post(RxBusEvent<Any>(1308))
    }

    override fun onDeleteSuccess(b: Boolean) {
        // The oldest pending row is taken before checking b, so the queue stays aligned with later
        // answers even when a delete fails.
        val item = pendingItems.poll()
        // The row is found by identity because dragging may have moved it; if it is no longer
        // present, position is -1 and nothing is removed.
        val position = mAdapter.data.indexOfFirst { it === item }
        if (!b) return
        if (position in 0 until mAdapter.data.size) mAdapter.onItemDismiss(position)
        // The event is posted after any successful delete, even when the row could not be found
        // locally.
        RxBus.getInstance().post(RxBusEvent<Any>(1308))
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(viewHolder)
    }

    override fun onDeleteItem(item: UserCopItemEntity?, position: Int) {
        // A row without an id is neither queued nor sent, so the queue only holds rows that await
        // an answer.
        val id = item?.id ?: return
        pendingItems.add(item)
        mPresenter?.appCashSortDelete(id.toString())
    }
}
