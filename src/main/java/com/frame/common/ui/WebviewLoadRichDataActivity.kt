/*
 * Shows a title and an HTML body. startAct puts both into intent extras under
 * WebviewLoadRichFragment's keys. initUIView reads them back, titles the page and places the
 * fragment in flContainer.
 */
package com.frame.common.ui

import android.content.Context
import android.content.Intent
import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.contract.WebViewContract
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.ui.fragment.WebviewLoadRichFragment

/**
 * Page that shows a rich-text (HTML) explanation, such as the platforms' rebate rules, under a
 * title.
 */
class WebviewLoadRichDataActivity : BaseAppActivity<WebViewPresenter>(), WebViewContract.View {
    override fun getActivityLayoutId(): Int = R.layout.activity_load_rich_data

    override fun initUIView() {
        super.initUIView()
        val title = intent.getStringExtra(WebviewLoadRichFragment.title_key)
        setTitleText(title)
        // Using replace keeps a single fragment in the container, and commitAllowingStateLoss lets
        // the commit go on after state is saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, WebviewLoadRichFragment.newInstance(title, intent.getStringExtra(WebviewLoadRichFragment.data_key)))
            .commitAllowingStateLoss()
    }

    override fun getShortLink(shorlUrl: String?) {
    }

    override fun createPresenter(): WebViewPresenter = WebViewPresenter()

    companion object {
        fun startAct(context: Context?, title: String?, data: String?) {
            // A null context starts nothing.
            context ?: return
            context.startActivity(Intent(context, WebviewLoadRichDataActivity::class.java)
                .putExtra(WebviewLoadRichFragment.title_key, title)
                .putExtra(WebviewLoadRichFragment.data_key, data))
        }
    }
}
