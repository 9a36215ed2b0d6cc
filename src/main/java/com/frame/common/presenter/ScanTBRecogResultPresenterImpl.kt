/*
 * uploadFile records the local path and uploads the picture through ShareImageHelper. On success
 * it passes the returned url to startRecog, which sends it as the id of getTBPicScan. The view
 * gets the goods list together with the local path. A failure in either step hides loading and
 * shows the error message. Each callback goes through the nullable mView, so callbacks that arrive
 * after detachView reach no view.
 */
package com.frame.common.presenter

import android.content.Context
import app.goods.share.ShareImageHelper
import com.frame.common.base.BaseAppPresenter
import com.frame.common.contract.ScanTBPicRecogGoodsContract
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.SingParmWithId
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * Finds Taobao goods in a photo: uploads the picture, then asks the server for the goods that look
 * like it.
 */
class ScanTBRecogResultPresenterImpl : BaseAppPresenter(), ScanTBPicRecogGoodsContract.TBRecogResultPresenter {

    private var mView: ScanTBPicRecogGoodsContract.TBRecogResultView? = null
    /** The photo on the device, handed back with the result. */
    private var localFilePath: String? = null

    override fun attachView(baseView: ScanTBPicRecogGoodsContract.TBRecogResultView?) {
        mView = baseView
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun uploadFile(context: Context, filePath: String) {
        // The path is stored before the upload so that startRecog can hand it back with the
        // result.
        localFilePath = filePath
        ShareImageHelper.uploadImages(context, listOf(filePath), Consumer { url -> startRecog(url) },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    /** targetFilePath: the uploaded picture's address. */
    override fun startRecog(targetFilePath: String) {
        val param = SingParmWithId()
        // The uploaded picture's url travels as the id field of the request.
        param.id = targetFilePath
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).getTBPicScan(param),
            Consumer { response ->
                if (response.isOk) {
                    mView?.onRecogResult(response.data ?: emptyList(), localFilePath)
                } else {
                    mView?.onRecogResult(emptyList(), localFilePath)
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }
}
