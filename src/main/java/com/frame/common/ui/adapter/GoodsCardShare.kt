package com.frame.common.ui.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import app.common.base.share.ShareManager2
import app.ui.LoadingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.FileComUtils
import com.frame.core.utils.FileUtil
import com.frame.core.utils.ToastUtil
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.File
import kotlin.jvm.internal.Ref

/** A holder of v, as the card listeners of the style-4 adapters take their row's values. */
internal fun <V> ref(v: V) = Ref.ObjectRef<V>().apply { element = v }

/** The share members that the share listeners call on the style-4 goods-card adapters. */
interface GoodsCardShareMembers {
    var mTencent: Tencent?
    val uiListener: IUiListener?
    val mShareManager: ShareManager2
    fun showLoading()
    fun hideLoading()
    fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ: Int, mActivity: Activity): String
}

/**
 * Holds the share members of ComGoodsListH4ItemAdapter and ComGoodsListIH4temAdAdapter (both hand them on to it):
 * the QQ client and its listener, the share manager, the loading dialog and saveBitmap, as in the other goods-card
 * adapters. Dialogs and toasts use the context of adapter.
 */
class GoodsCardShare : GoodsCardShareMembers {
    lateinit var adapter: BaseQuickAdapter<*, *>
    private var mProgressDialog: LoadingDialog? = null

    override var mTencent: Tencent? = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")

    override val uiListener: IUiListener? = object : IUiListener {
        override fun onError(uiError: UiError?) {
            ToastUtil.showShortToast(adapter.mContext, uiError?.errorMessage)
        }

        override fun onComplete(reponse: Any?) {
            mTencent = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")
        }

        override fun onCancel() {
        }

        override fun onWarning(code: Int) {
        }
    }

    override val mShareManager: ShareManager2 by lazy { ShareManager2.getInstance(adapter.mContext) }

    override fun showLoading() {
        try {
            mProgressDialog?.dismiss()
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog(adapter.mContext).create()
            }
            mProgressDialog?.show()
        } catch (e: Exception) {
        }
    }

    override fun hideLoading() {
        try {
            mProgressDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * isToQQ 0 saves and toasts the path, 1 shares the saved file to QQ, 2 shares a QQ card built
     * from entity and url. The gallery is told about the file, and its path is returned.
     */
    override fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ: Int, mActivity: Activity): String {
        val file: File? = FileUtil.saveBitmap(mBitmap)
        val params = Bundle()
        when (isToQQ) {
            0 -> ToastUtil.showShortToast(mActivity, "已保存至SD卡:" + file!!.absolutePath)
            1 -> {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file!!.absolutePath)
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, TTAdManagerHolder.getAppName(BaseApp.instance))
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 5)
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2)
                mTencent?.shareToQQ(mActivity, params, uiListener)
            }
            2 -> {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, entity?.appInviteShareTitle)
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, entity?.appInviteShareDescribe)
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, BaseInfo.getInstance().getSysInfo().qiniuyun + entity?.appInviteShareIcon)
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, TTAdManagerHolder.getAppName(BaseApp.instance))
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2)
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 1)
                mTencent?.shareToQQ(mActivity, params, uiListener)
            }
        }
        FileComUtils.notifySystemLoadBitmap(BaseApp.instance.applicationContext, File(file!!.absolutePath))
        return file.absolutePath
    }
}
