/*
 * Shows a web page whose title and url arrive as route extras, and loads it only once user info is
 * observed, so the request can carry a token header. Links using the app's own scheme are caught
 * by UrlInterceptWebViewClient. Ones for another host go to Router, and ones for the Web host load
 * the page named in their "uri" query parameter. The page's own title replaces the route title
 * when it is non-empty, and back steps through WebView history before closing.
 */
package com.solsanix.hsinghaipiano.activity

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.router.Router
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityWebviewBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/Web")
class POPWebViewActivity : BaseActivity<ActivityWebviewBinding>() {
    @Autowired(name = "title") @JvmField var title: String = ""
    @Autowired(name = "url") @JvmField var url: String = ""
    /**
     * Holds the "token" header filled by observeUserModel. It is sent with the starting url and
     * only with intercepted targets on that url's host.
     */
    val headers = HashMap<String, String>()
    /**
     * When false, back closes the screen even if the WebView has history.
     */
    var goBackEnabled = true
    // app的特定scheme协议和host
    private val appScheme = "pianoabc"
    private val appHost = "Web"

    override fun createBinding(): ActivityWebviewBinding {
        return ActivityWebviewBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }

    override fun initData() {
        // Injection fills title and url first; the direct reads below overwrite them only with
        // non-empty extras, so a blank extra keeps the injected value.
        ARouter.getInstance().inject(this)
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            title = intent.getStringExtra("title") ?: ""
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
            url = intent.getStringExtra("url") ?: ""
        }
        binding.titleTv.text = title
        binding.closeIv.setOnClickListener {
            finish()
        }
        // Both clients are installed before observeUserModel, because its observer triggers the
        // first load.
        setupWebViewClient()
        setupWebChromeClient()
        observeUserModel()
    }

    inner class UrlInterceptWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri = request?.url
            val scheme = request?.url?.scheme?.trim()
            var host = request?.url?.host?.trim()

            // Any other scheme, or a null request, falls through to the default WebView handling.
            if (uri != null && !TextUtils.isEmpty(scheme) && appScheme == scheme) {

                if (TextUtils.isEmpty(host) || appHost != host) {
                    Router.navigate(uri.toString())
                } else {
                    // A link with no "uri" parameter yields an empty target.
                    val target = extractUrlParam(uri)
                    val targetHost = Uri.parse(target).host
                    if (targetHost != null && targetHost == Uri.parse(url).host) {
                        view?.loadUrl(target, headers)
                    } else {
                        view?.loadUrl(target)
                    }
                }

                // Returning true stops the WebView from trying to load the custom-scheme URL
                // itself.
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    fun extractUrlParam(rawUri: Uri): String = Router.parseQuery(rawUri)?.get("uri") ?: ""

    private fun observeUserModel() {
        val userModel = getViewModel<UserViewModel>()
        userModel.loadUserInfo()
        // Each emission reloads the starting url. A null user skips the token update, so an
        // earlier token, if any, is still sent.
        userModel.userInfo.observe(this) { userBean ->
            userBean?.let {
                headers["token"] = userBean.token
            }
            binding.webview.loadUrl(url, headers)

        }
    }

    private fun setupWebChromeClient() {
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Empty page titles are ignored, so the route title stays shown.
                if (TextUtils.isEmpty(title)) return
                binding.titleTv.text = title
            }
        }
    }

    private fun setupWebViewClient() {
        binding.webview.webViewClient = UrlInterceptWebViewClient()
    }

    override fun finish() {
        super.finish()
        // The slide animation runs on every finish, from the close button or from back.
        overridePendingTransition(R.anim.slide_bottom_up, R.anim.slide_up_bottom)
    }

    override fun onBackPressed() {
        if (binding.webview.canGoBack() && goBackEnabled) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
