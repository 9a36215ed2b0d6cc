/*
 * Shows one NoticeEntity, handed in as the serializable "bean" extra, by filling the title,
 * publish time and content views.
 */
package com.app.mine.ui

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.entity.NoticeEntity

/**
 * One message (extra "bean") under the title bar: its title, time and whole text.
 */
@Route(path = "/mine/MessageDetActivity")
class MessageDetActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_message_det

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("消息详情")
        // If the extra is missing or is not a NoticeEntity, the as? cast yields null and the
        // method returns. The three views then keep their layout text.
        val notice = intent.getSerializableExtra("bean") as? NoticeEntity ?: return
        findViewById<TextView>(R.id.tv_notice_title).text = notice.title
        findViewById<TextView>(R.id.tv_time).text = notice.publishTime
        findViewById<TextView>(R.id.tv_content).text = notice.content
    }
}
