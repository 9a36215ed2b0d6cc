/*
 * Lists the notices of one type page by page through MessagePresenter, which answers through
 * doNoticeList, onReadItemSuccess and onReadSuccess. pageIndex is the state these share: every
 * list result advances it, and a full read resets it to 1 so that the next result replaces the
 * rows instead of appending to them. Tapping a row sends a read request only for an unread row,
 * and it opens the detail at once without waiting for that answer.
 */
package com.app.mine.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MessageContract
import com.app.mine.presenter.MessagePresenter
import com.app.mine.ui.adapter.OfficialMessageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.NoticeEntity
import com.frame.core.router.RouterManager
import com.frame.core.widget.EmptyView

/**
 * The messages of one notice type (extra "id"): the list, page by page; a row's tap marks it read and
 * opens the whole notice; "全部已读" marks them all read and reloads the list.
 */
@Route(path = "/mine/InviteMessageActivity")
open class InviteMessageActivity : BaseAppActivity<MessagePresenter>(), MessageContract.View {

    private val listAdapter = OfficialMessageAdapter(null)
    protected var type = 0
    /**
     * Next page to request, starting at 1. doNoticeList increments it after each result, including
     * the first.
     */
    private var pageIndex = 1

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_message

    override fun createPresenter(): MessagePresenter = MessagePresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("消息")
        // The current type is the fallback value, so a subclass that sets type in its init, as
        // MessageActivity sets 1, keeps that value when no "id" extra is given.
        type = intent.getIntExtra("id", type)
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = listAdapter
        listAdapter.emptyView = EmptyView(mContext)
        listAdapter.setOnLoadMoreListener({ mPresenter?.getNoticeList(pageIndex, type) }, rvList)
        listAdapter.setOnItemClickListener { _, _, position ->
            val notice = listAdapter.getItem(position) ?: return@setOnItemClickListener
            // The row position goes along with the id, so onReadItemSuccess can mark and redraw
            // just that row.
            if (notice.readStatus == 0) mPresenter?.saveNoticeRead(notice.id.toString(), position)
            RouterManager.Mine.routerToMessageDet(notice)
        }
        findViewById<android.view.View>(R.id.tv_read_all).setOnClickListener {
            mPresenter?.saveAllNoticeRead(type.toString(), true)
        }
        mPresenter?.getNoticeList(pageIndex, type)
    }

    override fun doNewNotice(entity: NoticeEntity?) {
    }

    override fun doNoticeList(list: List<NoticeEntity>?) {
        val rows = list ?: emptyList()
        if (pageIndex == 1) listAdapter.setNewData(rows.toMutableList()) else listAdapter.addData(rows)
        // A page shorter than 10 rows ends loading. For example, 7 rows calls loadMoreEnd, while
        // 10 rows calls loadMoreComplete and lets another request follow with the incremented
        // pageIndex.
        if (rows.size < 10) listAdapter.loadMoreEnd(false) else listAdapter.loadMoreComplete()
        pageIndex++
    }

    override fun updateNoticeSucc() {
    }

    override fun onReadItemSuccess(position: Int) {
        listAdapter.getItem(position)?.readStatus = 1
        listAdapter.notifyItemChanged(position)
    }

    override fun onReadSuccess() {
        pageIndex = 1
        mPresenter?.getNoticeList(pageIndex, type)
    }
}
