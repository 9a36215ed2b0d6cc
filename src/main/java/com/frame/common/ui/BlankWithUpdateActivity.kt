/*
 * Shows a notice screen whose content depends on PackageUtils.hasLatest. When that flag is set, it
 * reveals the new-version panel, lists the update entity's content lines and makes the update
 * button call DownFileHelper.showNewVerInfo. Otherwise it hides the panel and shows the other
 * image and text. initUIView sets the title, calls initTencent on the presenter, then fills the
 * views once; the two link callbacks do nothing.
 */
package com.frame.common.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.jsbridge.WebBridge
import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.contract.WebViewContract
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.utils.DownFileHelper
import com.frame.core.entity.UpdateEntity
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.ShapeUtils

/**
 * Describe：带更新的空页面
 *
 */
class BlankWithUpdateActivity : BaseAppActivity<WebViewPresenter>(), WebViewContract.View, WebBridge.LinkCallback {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_blank_with_update
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("温馨提示")
        // mPresenter is nullable here, so the safe call skips initTencent when no presenter is
        // set.
        mPresenter?.initTencent()
        initUI()
    }

    private fun initUI() {
        if (PackageUtils.hasLatest) {
            findViewById<LinearLayout>(R.id.lly_new_version).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_desc).setImageResource(R.mipmap.ic_new_update)
            findViewById<TextView>(R.id.tv_info).text = getString(R.string.str_ver_updete)
            val entity: UpdateEntity? = PackageUtils.updateEntity
            // Each entry is trimmed and followed by a newline: entries " a " and "b" give
            // "a\nb\n". A null entity or a null or empty list leaves the description empty.
            val builder: StringBuffer = StringBuffer()
            if (entity != null) {
                val contentList: Collection<UpdateEntity.ContentListEntity>? = entity.getContentList()
                if (contentList != null && !contentList.isEmpty()) {
                    for (cont in contentList) {
                        builder.append(cont.content.toString().trim())
                        builder.append("\n")
                    }
                }
            }
            findViewById<TextView>(R.id.tv_news_desc).text = builder
            // The click listener is set only in this branch, so with no newer version the button
            // has no handler from this screen.
            findViewById<TextView>(R.id.btn_update).setOnClickListener {
                DownFileHelper.showNewVerInfo(
                    this@BlankWithUpdateActivity, false, null
                )
            }
        } else {
            findViewById<ImageView>(R.id.iv_desc).setImageResource(R.mipmap.ic_new_un_do)
            findViewById<LinearLayout>(R.id.lly_new_version).visibility = View.GONE
            findViewById<TextView>(R.id.tv_info).text = getString(R.string.str_ver_dev)
        }
        //背景色更换
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.btn_update), 4, 5)
        }
    }

    override fun getShortLink(shorlUrl: String?) {

    }

    override fun hrefLinkUrl(content: String?) {

    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    companion object {
        fun start(context: Context) {
            // Explicit intent by class with no extras, so the screen reads all its state from
            // PackageUtils.
            context.startActivity(Intent(context, BlankWithUpdateActivity::class.java))
        }
    }
}
