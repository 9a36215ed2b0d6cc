/*
 * Each file gets a key built from the time in milliseconds and its position, and one shared
 * counter counts answers, failed or not. When the count equals the file count the successful keys
 * are joined; with none, the chain fails with the last answer's error.
 */
package com.app.mine.presenter

import app.config2.HostConfig
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File

/**
 * Second step of the avatar upload: puts each file to Qiniu with the presenter's token and emits
 * the uploaded keys, comma-separated, once every upload has answered.
 */
class UploadFilesStep2(private val presenter: SettingPresenter) : Function<List<File>, ObservableSource<String>> {

    override fun apply(files: List<File>): ObservableSource<String> {
        return Observable.create { emitter ->
            val uploadManager = UploadManager(HostConfig.getUploadConfig())
            val uploadedKeys = StringBuffer()
            var finished = 0
            for ((index, file) in files.withIndex()) {
                // The index keeps keys apart when files start in the same millisecond, e.g.
                // Android5000_0.png and Android5000_1.png.
                uploadManager.put(file, "Android" + System.currentTimeMillis() + "_" + index + ".png", presenter.token,
                    UpCompletionHandler { key, info, _ ->
                        finished++
                        if (info.isOK) {
                            uploadedKeys.append(key).append(",")
                        }
                        if (finished == files.size) {
                            // Drops the trailing comma: keys a and b give "a,b". Keys follow
                            // answer order, not file order.
                            if (uploadedKeys.isNotEmpty()) emitter.onNext(uploadedKeys.substring(0, uploadedKeys.length - 1))
                            else emitter.onError(Throwable(info.error))
                        }
                    }, null)
            }
        }
    }
}
