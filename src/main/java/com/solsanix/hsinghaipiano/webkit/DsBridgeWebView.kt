package com.solsanix.hsinghaipiano.webkit

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import org.json.JSONArray

/** The app's web view, with JavaScript on: calls the page's global JS functions with JSON arguments and hands back their result as text. */
class DsBridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
    }

    fun callJs(method: String, args: Array<out Any?>) = callJsWithResult(method, args) { }

    /** A string result arrives unquoted, null as "", anything else as its JSON text ("true", "3"). */
    fun callJsWithResult(method: String, args: Array<out Any?>, result: (String) -> Unit) {
        evaluateJavascript("$method.apply(null, ${JSONArray(args.toList())})") { value ->
            result(when {
                value == null || value == "null" -> ""
                value.startsWith("\"") -> JSONArray("[$value]").getString(0)
                else -> value
            })
        }
    }
}
