package com.frame.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.jsbridge.WebBridge
import com.torrelix.android.web.SuperWebX5

/**
 * H5 pop-up (red-packet tasks, order tips): the page in a dialog of the given size in pixels, at
 * most the screen's. A tap outside closes it.
 */
class WebViewSubDialogFragment : DialogFragment(), SuperWebHost {
    override var mSuperWebX5: SuperWebX5? = null
    var openAppPath: String = ""
    var qrcodeContentOriginal: String = ""
    val extraNativeCallH5Listener: WebBridge.PageCallback by lazy { ExtraNativeCallH5ListenerProvider(this)() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { addView(LinearLayout(inflater.context), ViewGroup.LayoutParams(-1, -1)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = (view as FrameLayout).getChildAt(0) as LinearLayout
        mSuperWebX5 = SuperWebX5.with(this)
            .setSuperWebParent(parent, LinearLayout.LayoutParams(-1, -1))
            .createSuperWeb()
            .ready()
            .go(arguments?.getString(URL_KEY))
    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        val width = (arguments?.getDouble(WIDTH_KEY) ?: 0.0).toInt().coerceIn(1, metrics.widthPixels)
        val height = (arguments?.getDouble(HEIGHT_KEY) ?: 0.0).toInt().coerceIn(1, metrics.heightPixels)
        dialog?.window?.setLayout(width, height)
    }

    override fun onDestroyView() {
        mSuperWebX5?.destroy()
        mSuperWebX5 = null
        super.onDestroyView()
    }

    companion object {
        private const val URL_KEY = "url"
        private const val WIDTH_KEY = "width"
        private const val HEIGHT_KEY = "height"

        fun create(title: String?, url: String?, sharePicUrl: String?, qrcodeContent: String?, manager: FragmentManager?,
                   width: Double, height: Double): WebViewSubDialogFragment {
            val fragment = WebViewSubDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(URL_KEY, url)
                putDouble(WIDTH_KEY, width)
                putDouble(HEIGHT_KEY, height)
            }
            manager?.let { fragment.show(it, "WebViewSubDialogFragment") }
            return fragment
        }
    }
}
