/*
 * Covers recognising goods from an image: the presenter takes a local file path, and the view
 * receives the matched goods together with a file path.
 */
package com.frame.common.contract

import android.content.Context
import app.mvp.MvpContract
import com.frame.common.entity.TBRecogGoodsEntity

/**
 * 图片识别商品，mvp接口
 */
interface ScanTBPicRecogGoodsContract : MvpContract {
    interface TBRecogResultPresenter : MvpContract.Presenter<TBRecogResultView> {
        fun uploadFile(context: Context, filePath: String)
        fun startRecog(targetFilePath: String)
    }


    interface TBRecogResultView : MvpContract.View2 {
        /**
         * The goods list is never null, but the returned path may be null.
         */
        fun onRecogResult(datas: List<TBRecogGoodsEntity>, targetFilePath: String?)
    }
}
