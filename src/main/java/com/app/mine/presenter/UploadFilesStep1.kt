package com.app.mine.presenter

import android.content.Context
import com.frame.core.http.bean.BaseResponse
import com.luck.picture.lib.compress.Luban
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File

/**
 * First step of the avatar upload: keeps the Qiniu token on the presenter and compresses the
 * picked files. A failed token answer ends the chain with its message.
 */
class UploadFilesStep1(
    private val presenter: SettingPresenter,
    private val context: Context,
    private val fileList: List<String>
) : Function<BaseResponse<String>, ObservableSource<List<File>>> {

    override fun apply(response: BaseResponse<String>): ObservableSource<List<File>> {
        return Observable.create { emitter ->
            if (response.isOk) {
                presenter.token = response.data
                emitter.onNext(Luban.with(context).load(fileList).get())
            } else {
                emitter.onError(Throwable(response.message))
            }
        }
    }
}
