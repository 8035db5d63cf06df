package com.solsanix.hsinghaipiano.webkit

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The app's web view, with JavaScript on for its pages. */
class DsBridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
    }
}
