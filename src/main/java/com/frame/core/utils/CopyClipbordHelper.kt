package com.frame.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.frame.core.base.BaseApp

/**
 * Reads the clipboard for the goods search: text is offered once (new text the user copied), and
 * text the app copied itself is not offered back.
 */
class CopyClipbordHelper private constructor(private val context: Context) {

    /** The clipboard text last handled or copied by the app. */
    private var lastContent: String? = null

    private val manager: ClipboardManager?
        get() = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    private fun clipText(): String {
        val clip = manager?.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
    }

    /** True when the clipboard holds text that was not handled yet. */
    fun checkNeedShowDialog(): Boolean {
        val text = clipText()
        return text.isNotBlank() && text != lastContent
    }

    /** The clipboard text, marked as handled; clear empties the clipboard too. */
    fun getClipbordContentWithDo(clear: Boolean): String {
        val text = clipText()
        lastContent = text
        if (clear && text.isNotEmpty()) {
            manager?.setPrimaryClip(ClipData.newPlainText("", ""))
        }
        return text
    }

    /** Copies the text; own: the app's own copy, not offered back to the search. */
    fun copyText(text: String?, own: Boolean, context: Context?) {
        val content = text ?: ""
        manager?.setPrimaryClip(ClipData.newPlainText("text", content))
        if (own) lastContent = content
        if (context != null) ToastUtil.showShortToast(context, "复制成功")
    }

    companion object {
        private var instance: CopyClipbordHelper? = null

        @JvmStatic
        fun getInstance(): CopyClipbordHelper? {
            val app = BaseApp.getInstance() ?: return null
            if (instance?.context != app.applicationContext) { // one helper per application
                instance = CopyClipbordHelper(app.applicationContext)
            }
            return instance
        }
    }
}
