package com.frame.common.ui.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.common.base.share.ShareManager2
import app.goods.share.ShareImageHelper
import app.ui.LoadingDialog
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.ui.ShareFragment
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.utils.getAppPlatFrom
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.FileComUtils
import com.frame.core.utils.FileUtil
import com.frame.core.utils.ToastUtil
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.File

/**
 * Single-column goods rows of list style 4 (listHType 3) mixed with list ads; they are drawn like
 * style 3. The share flow of a goods (share sheet, link, QQ, copy and poster) is held here as in the
 * other goods-card adapters; the share listeners of this folder call doShareGoods.
 */
class ComGoodsListIH4temAdAdapter<T>(fromType: Int? = 0) : ComGoodsListH3ItemAdAdapter<T>(fromType) {
    private var mProgressDialog: LoadingDialog? = null

    @JvmField
    var mTencent: Tencent? = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")

    @JvmField
    var uiListener: IUiListener? = object : IUiListener {
        override fun onError(uiError: UiError?) {
            ToastUtil.showShortToast(mContext, uiError?.errorMessage)
        }

        override fun onComplete(reponse: Any?) {
            mTencent = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")
        }

        override fun onCancel() {
        }

        override fun onWarning(p0: Int) {
        }
    }

    val mShareManager: ShareManager2 by lazy { ShareManager2.getInstance(mContext) }

    /**
     * Opens the share sheet; the picked platform goes to ShareGoodsOnClick.
     */
    fun doShareGoods(activity: FragmentActivity, goods: Goods) {
        ShareFragment.newInstance(activity.supportFragmentManager, 14)
            .setOnSuccessClickListener(ShareGoodsOnClick(this, activity, goods))
    }

    /**
     * Draws the poster of goods; SharePicSuccessConsumer2 offers it to the share targets.
     */
    fun sharePic(activity: FragmentActivity, goods: Goods) {
        ShareImageHelper.getInstance().createShareImage(activity, false, goods.pltType
            , goods.title, goods.buyComis, goods.price, goods.couponPrice
            , if (goods.pltType == Platfroms.TAOBAO.name) goods.goodsId?.let { ConstUrlHelper.getGoodsShareH5(it) } else if (goods.pltType == Platfroms.DY.name) goods.adCode else goods.goodsUrl, goods.icon
            , goods.pltType.getAppPlatFrom()
            , SharePicSuccessConsumer2(this, activity), SharePicFailureConsumer(this, activity))
    }

    fun showLoading() {
        try {
            mProgressDialog?.dismiss()
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog(mContext).create()
            }
            mProgressDialog?.show()
        } catch (e: Exception) {
        }
    }

    fun hideLoading() {
        try {
            mProgressDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * isToQQ 0 saves and toasts the path, 1 shares the saved file to QQ, 2 shares a QQ card built
     * from entity and url. The gallery is told about the file, and its path is returned.
     */
    fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ: Int, mActivity: Activity): String {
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
