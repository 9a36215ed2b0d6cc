/*
 * Shows rich HTML text on an optional background colour passed in through arguments, with the
 * title bar hidden. newInstance stores the title, HTML and colour in a Bundle. initView reads them
 * back, applies the colour, title and HTML, and starts the presenter's Tencent setup. Lifecycle
 * callbacks are forwarded to MvpContract.
 */
package com.frame.common.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.frame.common.R
import com.frame.common.contract.WebViewContract
import com.frame.common.presenter.WebViewPresenter
import com.frame.core.base.BaseFragment
import com.frame.core.utils.ColorUtils
import com.frame.core.widget.htmltext.HtmlTextView

import app.jsbridge.WebBridge
import app.mvp.MvpContract

open class WebviewLoadRichFragment : BaseFragment<WebViewPresenter>(), WebViewContract.View,
    WebBridge.LinkCallback {

    companion object {
        val title_key = "title_key"
        val data_key = "data_key"
        val task_desc_colour = "task_desc_colour"

        /**
         * Null arguments are stored as they are; initView skips a null or empty colour.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            data: String?,
            taskDescColour: String? = null
        ) = WebviewLoadRichFragment().apply {
            val args = Bundle()
            args.putString(title_key, title)
            args.putString(WebviewLoadRichFragment.task_desc_colour, taskDescColour)
            args.putString(data_key, data)
            arguments = args
        }
    }

    override fun getShortLink(shorlUrl: String?) {

    }

    override fun getFragmentLayoutId() = R.layout.com_activity_main_load_rich_data

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            it.getString(task_desc_colour)?.let { value ->
                if (value.isNotEmpty()) {
                    // requireView is called inside initView, so the fragment's view must already
                    // exist when initView runs.
                    requireView().findViewById<LinearLayout>(R.id.llBac)
                        .setBackgroundColor(ColorUtils.parseStringColor(value))
                }
            }

            setTitleText(it.getString(title_key))
            updateView(it.getString(data_key))
        }
        mPresenter?.initTencent()
        hideTitleBar()
    }

    /**
     * The loading indicator is hidden only after the HTML has been set on the text view.
     */
    fun updateView(data: String?) {
        showLoading()
        data?.let {
            requireView().findViewById<HtmlTextView>(R.id.tvHtmlText).setHtmlText(it, 3)
            hideLoading()
        }
    }


    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    /**
     * Each lifecycle hook calls super first and then forwards the event to MvpContract.
     */
    override fun onResume() {
        super.onResume()
        MvpContract.onResume()
    }

    override fun onPause() {
        super.onPause()
        MvpContract.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        MvpContract.onDestroy()
    }

    override fun hrefLinkUrl(content: String?) {
    }
}
