/*
 * Streams the video at the "url" argument into a timestamped .mp4 in the app's external movies
 * folder, or the internal files folder when that is unavailable, and shows the percent done on a
 * progress bar. The download runs on a plain background thread. Every view update is posted to a
 * main-thread Handler. The OkHttp call is kept in a field, so the cancel button and a dialog
 * cancel can abort the blocking read. Success, failure and cancellation all end in a toast and a
 * dismissal, and the failure paths delete the partial file.
 */
package com.frame.common.widget

import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.frame.common.R
import com.frame.core.utils.ToastUtil
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads an H5 page's video into the app's movies folder, showing the progress; cancelDown stops
 * it.
 */
class DownloadVideoNewFragment : DialogFragment() {
    /**
     * The in-flight request; cancelling it makes the background read throw, which sends control to
     * the catch branch.
     */
    private var call: Call? = null
    /**
     * The worker thread must not touch views, so progress and finish are posted through this.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_download_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { cancelDown() }
        val url = arguments?.getString("url")
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is then used.
        val dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: requireContext().filesDir
        // Anything not starting with "http" is rejected, and "https" passes this check; a rejected
        // value toasts and closes without creating a call.
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            ToastUtil.showShortToast(context, "视频地址有误")
            dismissAllowingStateLoss()
            return
        }
        // A millisecond timestamp in the name keeps successive downloads from overwriting each
        // other.
        val file = File(dir, "video_${System.currentTimeMillis()}.mp4")
        call = OkHttpClient().newCall(Request.Builder().url(url).build())
        Thread {
            try {
                call?.execute()?.use { response ->
                    val body = response.body ?: throw IllegalStateException("empty body")
                    // contentLength is -1 when the server sends no length; then no progress is
                    // posted and the bar does not move.
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val bytesRead = input.read(buffer)
                                if (bytesRead < 0) break
                                output.write(buffer, 0, bytesRead)
                                done += bytesRead
                                // Long arithmetic, multiplying before dividing; for example
                                // 3,000,000 of 12,000,000 bytes gives 25.
                                if (total > 0) main.post { progress((done * 100 / total).toInt()) }
                            }
                        }
                    }
                }
                // Reached only after the use blocks have closed both streams, so the file is
                // complete when its path is shown.
                main.post { finish("视频已保存到${file.absolutePath}") }
            } catch (e: Exception) {
                file.delete()
                // A cancel and a network error both throw, so the call's cancelled flag decides
                // which message is shown.
                main.post { finish(if (call?.isCanceled() == true) "已取消下载" else "下载失败") }
            }
        }.start()
    }

    private fun progress(percent: Int) {
        view?.findViewById<ProgressBar>(R.id.pbDownload)?.progress = percent
    }

    private fun finish(msg: String) {
        ToastUtil.showShortToast(context, msg)
        // finish can arrive after the dialog has already gone; the toast still shows, but
        // dismissal happens only while the fragment is added.
        if (isAdded) dismissAllowingStateLoss()
    }

    fun cancelDown() {
        call?.cancel()
    }

    /**
     * A back press or an outside tap also aborts the download.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        call?.cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(manager: FragmentManager?, url: String?): DownloadVideoNewFragment {
            val fragment = DownloadVideoNewFragment()
            // The url travels in the arguments, so it is available in onViewCreated; with a null
            // manager the fragment is built but never shown.
            fragment.arguments = Bundle().apply { putString("url", url) }
            manager?.let { fragment.show(it, "DownloadVideoNewFragment") }
            return fragment
        }
    }
}
