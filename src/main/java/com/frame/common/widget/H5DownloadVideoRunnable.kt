/*
 * Saves a video whose URL comes from the page's JSON content. It requests write-storage permission
 * through PermissionHelper and, once granted, passes the parsed entity to the presenter's
 * downloadVideo; a refusal shows the helper's message as a toast.
 */
package com.frame.common.widget

import android.Manifest
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper

class H5DownloadVideoRunnable(private val shop: PartWebViewFragmentInitCallback, private val content: String?) : Runnable {

    override fun run() {
        val xianBaoEntity = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        // Missing content, unparsable JSON or an empty url skip the permission request and show
        // the failure toast instead.
        if (xianBaoEntity != null && !xianBaoEntity.url.isNullOrEmpty()) {
            val listPermission = ArrayList<PermissionRequestEntity>()
            // Both prompt texts begin with the app name from TTAdManagerHolder and explain the
            // single write-storage permission requested.
            listPermission.add(PermissionRequestEntity.creatPermissionItem(TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "应用需要您的读写权限",
                    TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "用来保存视频",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            PermissionHelper.Builder()
                    .activity(shop.fragment.activity!!)
                    .permissions(listPermission)
                    .listener(object : PermissionHelper.PermissionResultListener {
                        override fun onSuccess() {
                            if (shop.fragment.mPresenter != null) {
                                // Uses the child fragment manager of fragmentActivity when it is
                                // set, otherwise the activity's support fragment manager; with no
                                // presenter the grant does nothing.
                                shop.fragment.mPresenter!!.downloadVideo(shop.fragment.activity
                                        , if (shop.fragment.fragmentActivity != null)
                                    shop.fragment.fragmentActivity!!.childFragmentManager
                                else shop.fragment.activity?.supportFragmentManager, xianBaoEntity)
                            }
                        }

                        override fun onError(msg: String) {
                            shop.fragment.showToast(msg)
                        }
                    }).builder().show()
        } else ToastUtil.showShortToast(shop.fragment.activity, "下载失败")

    }
}
