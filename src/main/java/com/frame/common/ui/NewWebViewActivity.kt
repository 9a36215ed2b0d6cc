/*
 * Builds one WebView in code with JavaScript on and a default WebViewClient, and makes it the
 * whole screen. The title and url that create() puts into the intent are read back as extras in
 * onCreate.
 */
package com.frame.common.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Plain system web page for the customer-service chat, which runs outside the X5 page and its
 * bridge.
 */
class NewWebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        title = intent.getStringExtra(TITLE_KEY)
        // A missing url extra leaves the page blank.
        intent.getStringExtra(URL_KEY)?.let { webView.loadUrl(it) }
    }

    companion object {
        private const val TITLE_KEY = "title"
        private const val URL_KEY = "url"

        fun create(activity: Activity, title: String?, url: String?) {
            activity.startActivity(Intent(activity, NewWebViewActivity::class.java).putExtra(TITLE_KEY, title).putExtra(URL_KEY, url))
        }
    }
}
