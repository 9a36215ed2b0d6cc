/*
 * Shows the same version notice as a fragment, reading PackageUtils.hasLatest and
 * PackageUtils.updateEntity to choose between the new-version panel and the other image and text.
 * initView fills the views first and then calls initTencent on the presenter. onRefresh fills them
 * again only when a view exists. Every lookup goes through requireView with safe calls, so an id
 * missing from the layout is skipped rather than failing. The class is open; creat returns a plain
 * new instance.
 */
package com.frame.common.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.jsbridge.WebBridge
import com.frame.common.R
import com.frame.common.contract.WebViewContract
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.utils.DownFileHelper
import com.frame.common.widget.UpdaterDialogFragment
import com.frame.core.base.BaseFragment
import com.frame.core.entity.UpdateEntity
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.ShapeUtils

/**
 * Describe：带更新的空页面
 *
 */
open class BlankWithUpdateFragment : BaseFragment<WebViewPresenter>(), WebViewContract.View,
    WebBridge.LinkCallback {

    private var updaterDialogFragment: UpdaterDialogFragment? = null

    override fun getShortLink(shorlUrl: String?) {

    }

    override fun hrefLinkUrl(content: String?) {

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_blank_with_update
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        initUI()
        // Unlike the activity, the presenter is used without a null check, and initTencent runs
        // after the views are filled.
        mPresenter.initTencent()
    }

    /**
     * Re-reads hasLatest and the update entity. Every branch overwrites the same views and
     * replaces the click listener, so repeated calls leave no stale state. Before the view exists
     * (a tab selected as it is added) there is nothing to refresh: initView fills it.
     */
    override fun onRefresh() {
        super.onRefresh()
        // initUI calls requireView, which throws when no view exists, so the null check here is
        // required.
        if (view != null) initUI()
    }

    private fun initUI() {
        if (PackageUtils.hasLatest) {
            // The safe call skips a view whose id is not found in this fragment's layout.
            requireView().findViewById<LinearLayout>(R.id.lly_new_version)?.visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_desc)
                ?.setImageResource(R.mipmap.ic_new_update)
            requireView().findViewById<TextView>(R.id.tv_info)?.text =
                getString(R.string.str_ver_updete)
            val entity: UpdateEntity? = PackageUtils.updateEntity
            // Entries are trimmed and each one ends with a newline, so " x " and "y" give
            // "x\ny\n". A null entity or a null or empty list leaves the description blank.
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
            requireView().findViewById<TextView>(R.id.tv_news_desc)?.text = builder
            requireView().findViewById<TextView>(R.id.btn_update)?.setOnClickListener {
                // The host activity is read when the button is clicked, not when the listener is
                // set.
                DownFileHelper.showNewVerInfo(activity as FragmentActivity, false, null)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_desc)
                ?.setImageResource(R.mipmap.ic_new_un_do)
            requireView().findViewById<LinearLayout>(R.id.lly_new_version)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_info)?.text =
                getString(R.string.str_ver_dev)
        }
        //背景色更换
        if (ShapeUtils.isNeedChange()) {
            // This runs on every initUI call, including each refresh, so the background change is
            // applied again each time.
            ShapeUtils.changeViewBackground(requireView().findViewById<TextView>(R.id.btn_update), 4, 5)
        }
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    companion object {
        /**
         * Returns a fresh fragment with no arguments; all the content comes from PackageUtils when
         * the view is built.
         */
        fun creat(): BlankWithUpdateFragment {
            return BlankWithUpdateFragment()
        }
    }
}
