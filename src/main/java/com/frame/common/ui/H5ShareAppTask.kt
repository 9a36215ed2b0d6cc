package com.frame.common.ui

import com.frame.common.entity.H5ShareEntity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import kotlinx.android.synthetic.main.com_fragment_main_webview.*

/**
 * The page shares picture, text, web page or mini program content described by its JSON.
 */
class H5ShareAppTask(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        val fragment = owner.fragment
        val bean = GsonUtils.parseJSON(content, H5ShareEntity::class.java)
        if (bean != null) {
            fragment.mPresenter?.setShareH5App(bean, fragment.activity, fragment, fragment.iv_diy_act_poster, fragment.llShareDiyActInfo)
        } else {
            ToastUtil.showShortToast(fragment.activity, "分享失败")
        }
    }
}
