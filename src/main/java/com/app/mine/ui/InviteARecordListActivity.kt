/*
 * Lists past invite campaigns in a paged list and opens the chosen campaign's detail screen.
 * `getData` asks the presenter for the current `pageIndex`, and `onDataSuccess` hands each page to
 * the base class's `doSucNew`. Each row shows the campaign name, a date range and a center-cropped
 * image.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.app.mine.R
import com.app.mine.presenter.InviteRecordPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.InviteLachineRecordEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.widget.EmptyView

import app.task.contract.InviteContract

/**
 * 邀新活动记录
 */
class InviteARecordListActivity : BaseAppListActivity<InviteLachineRecordEntity,InviteARecordListActivity.InviteRecordItemAdapter,InviteContract.InvitePresenter >(),InviteContract.InviteView{
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InviteARecordListActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_invite_a_record_list
    }

    override fun getData() {
        // `pageIndex` is owned by the base list activity, which decides when it moves to the next
        // page.
        mPresenter?.getDatas(pageIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("往期邀新活动")
    }

    override fun onDataSuccess(datas: MutableList<InviteLachineRecordEntity>?) {
        doSucNew(datas)
    }

    override fun createPresenter(): InviteRecordPresenterImpl {
        return InviteRecordPresenterImpl()
    }

    override fun getAdapter(): InviteRecordItemAdapter {
        // The `EmptyView` is shown by the adapter whenever the loaded list has no items.
        return InviteRecordItemAdapter().apply {
            emptyView = EmptyView(this@InviteARecordListActivity)
        }
    }

    override fun itemClick(baseQuickAdapter: InviteRecordItemAdapter?, view: View?, position: Int) {
        // Looks up the row's entity by adapter position and passes its id as the detail screen's
        // only argument.
        val data = (baseQuickAdapter as InviteRecordItemAdapter).data[position]
        InviteNewUserActivityMine.start(mContext,data.getId())
    }

    /**
     * An inner class so that `convert` can use the activity's `mContext` for image loading.
     */
    inner class InviteRecordItemAdapter : BaseQuickAdapter<InviteLachineRecordEntity, BaseViewHolder>(R.layout.invite_record_item,null){

        override fun convert(helper: BaseViewHolder?, item: InviteLachineRecordEntity?) {
            item?.let {
                helper?.setText(R.id.tv_act_name,it.getName())
                // Both dates arrive in "yyyy-MM-dd" form and are reformatted to a month-and-day
                // pattern, joined by a spaced separator.
                helper?.setText(R.id.tv_date,
                        StringBuffer()
                                .append(DateUtils.dateStrToDateStr(it.getBeginTime(),"yyyy-MM-dd","MM月dd日"))
                                .append(" ".plus("至").plus(" "))
                                .append(DateUtils.dateStrToDateStr(it.getEndTime(),"yyyy-MM-dd","MM月dd日")))
                GlideImageUtil.loadCenterCropImage(mContext,it.getImg(), helper?.getView(R.id.iv_act_pic))
            }
        }
    }
}
