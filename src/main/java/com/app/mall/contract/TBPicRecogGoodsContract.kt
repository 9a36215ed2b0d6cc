/*
 * Declares the view and presenter pair for picture-based goods recognition, with upload and
 * recognition requests on the presenter.
 */
package com.app.mall.contract

import android.content.Context
import app.mvp.MvpContract
import com.frame.common.entity.TBRecogGoodsEntity

interface TBPicRecogGoodsContract : MvpContract {


    interface TBRecogResultView : MvpContract.View2{
        /**
         * targetFilePath is nullable, so views must handle results that carry no path.
         */
        fun onRecogResult(datas :List<TBRecogGoodsEntity>, targetFilePath :String?)
    }

    interface TBRecogResultPresenter : MvpContract.Presenter<TBRecogResultView>{

        /***  上传文件 */
        fun uploadFile(context: Context, filePath:String)

        /***  识别目标文件  拿到结果 */
        fun startRecog(targetFilePath :String)


    }

}
