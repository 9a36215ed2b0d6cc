/*
 * showNewVerInfo reads the stored update entity and shows UpdaterDialogFragment with its notes.
 * Its sure button starts downLoadFile, which feeds percent progress back into the dialog and
 * closes it once finished reports. downLoadFile streams the package with OkHttp into one fixed
 * file in the cache directory on an io thread. It delivers progress on the main thread and, after
 * the whole file is written, opens the installer through a FileProvider uri.
 */
package com.frame.common.utils

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.frame.core.base.BaseApp
import com.frame.core.entity.UpdateEntity
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.ToastUtil
import com.frame.common.widget.UpdaterDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * The app update: shows the newest version's notes and downloads its package with progress, then
 * hands it to the installer.
 */
object DownFileHelper {

    /** Shows the newest version the server reported (PackageUtils.updateEntity); force: it cannot be cancelled. */
    @JvmStatic
    fun showNewVerInfo(activity: FragmentActivity, force: Boolean, result: Consumer<Boolean>?) {
        // A null entity means no newer version is known, so only a toast appears and no dialog is
        // shown.
        val entity = PackageUtils.updateEntity
        if (entity == null) {
            ToastUtil.showShortToast(activity, "已是最新版本")
            return
        }
        val dialog = UpdaterDialogFragment.newInstance()
        dialog.setUpdaterText(entity.updateVersionInfo)
        // With force set, back presses and outside touches cannot dismiss the dialog.
        dialog.isCancelable = !force
        dialog.setOnSureClickListener {
            // The dialog is dismissed before result gets true or false; result may be null.
            downLoadFile(entity, Consumer { dialog.updataProgress(it) }, Consumer { done ->
                dialog.dismissAllowingStateLoss()
                result?.accept(done)
            })
        }
        dialog.setOnCancelClickListener { dialog.dismissAllowingStateLoss() }
        dialog.show(activity.supportFragmentManager, "UpdaterDialogFragment")
    }

    /** Downloads the package (progress in percent), opens the installer; finished gets true, or false on failure. */
    @JvmStatic
    fun downLoadFile(entity: UpdateEntity, progress: Consumer<Int>, finished: Consumer<Boolean>) {
        val app = BaseApp.getInstance()
        // Every download writes this same name, replacing the last package; the installer uri is
        // built for this file.
        val file = File(app.cacheDir, "update.apk")
        Observable.create<Int> { emitter ->
            val response = OkHttpClient().newCall(Request.Builder().url(entity.downloadUrl ?: "").build()).execute()
            if (!response.isSuccessful) {
                // The response is closed before throwing so its connection is released.
                response.close()
                throw IllegalStateException("download failed: " + response.code)
            }
            val body = response.body ?: throw IllegalStateException("empty download")
            // contentLength is -1 when the server sends no length; then no progress is emitted,
            // but the download still completes.
            val total = body.contentLength()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var read: Int
                    var done = 0L
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                        done += read
                        // done is a Long, so done * 100 cannot overflow; for example, 512000 of
                        // 1024000 bytes gives 50. A percent is emitted after every 8192-byte read,
                        // so the same value can repeat.
                        if (total > 0) emitter.onNext((done * 100 / total).toInt())
                    }
                }
            }
            // Completion is signalled only after both streams are closed, so the installer never
            // sees a partial file.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ progress.accept(it) }, {
                // On any failure no installer opens, and finished gets false.
                ToastUtil.showShortToast(app, "下载失败")
                finished.accept(false)
            }, {
                // The authority must equal the app's package name plus ".fileprovider"; otherwise
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
                // NEW_TASK is needed because this starts from the application context; the read
                // grant lets the installer open the uri.
                app.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
                // true means the installer was started, not that the update was installed.
                finished.accept(true)
            })
    }
}
