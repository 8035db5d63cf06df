/*
 * Turns deep-link strings into ARouter navigations: the URI's host picks a path under the
 * "/xhpiano/" prefix, and its query pairs become String extras in a Bundle. Every navigate variant
 * parses with Uri.parse, drops the call when the host is empty, builds the path, decodes the query
 * with parseQuery, packs it with buildBundle or buildBundleWithExt, then calls navigation with an
 * ActivityResultCallback. The variants differ in the extra Bundle content and in the context,
 * transition or request code handed to ARouter.
 */
package app.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import animation.forEachEntry
import com.solsanix.hsinghaipiano.base.App
import java.util.Collections
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.launcher.ARouter

object Router {
    /**
     * SCHEME is used only as the first path segment; the scheme of incoming URIs is never compared
     * with it.
     */
    const val SCHEME = "xhpiano"
    const val ROUTE_WEB = "/$SCHEME/Web"
    const val ROUTE_DEBUG_ACTIVITY = "/$SCHEME/DebugActivity"
    const val ROUTE_SIGN_IN = "/$SCHEME/signIn"
    const val ROUTE_PHONE_LOGIN = "/$SCHEME/PhoneLoginActivity"
    const val ROUTE_PASSWORD_LOGIN = "/$SCHEME/PasswordLoginActivity"
    const val ROUTE_VERIFY_CODE = "/$SCHEME/VerifyCodeActivity"
    const val ROUTE_SETTING_PASSWORD = "/$SCHEME/SettingPasswordActivity"
    const val ROUTE_FORGET_PASSWORD = "/$SCHEME/ForgetPasswordActivity"
    const val ROUTE_ACCOUNT_INFO_SETTING = "/$SCHEME/AccountInfoSettingActivity"
    const val ROUTE_ACCOUNT_SETTING = "/$SCHEME/AccountSettingActivity"
    const val ROUTE_USER_GUIDE = "/$SCHEME/UserGuideActivity"
    const val ROUTE_RECOMMEND_CATEGORY_SHEETS = "/$SCHEME/recommendCategorySheets"
    const val ROUTE_RECOMMEND_NEW_SHEETS = "/$SCHEME/recommendNewSheets"
    const val ROUTE_SHEET = "/$SCHEME/sheet"
    const val ROUTE_LEARNING_LOG = "/$SCHEME/LearningLog"
    const val ROUTE_VIP_CENTER = "/$SCHEME/VipCenter"
    const val ROUTE_PLAYER = "/$SCHEME/Player"
    const val ROUTE_PIANO_SETTING = "/$SCHEME/PianoSetting"
    const val ROUTE_CONNECT_INSTANT = "/$SCHEME/ConnectInstant"
    const val ROUTE_USER_TIMELINE = "/$SCHEME/UserTimeline"
    const val ROUTE_MINE = "/$SCHEME/Mine"
    const val ROUTE_SEARCH = "/$SCHEME/SearchActivity"
    const val ROUTE_FILTER_SHEET = "/$SCHEME/FilterSheetActivity"
    const val ROUTE_SCORE_EXCHANGE = "/$SCHEME/ScoreExchangeActivity"
    const val ROUTE_FEEDBACK_SETTINGS = "/$SCHEME/FeedbackSettings"
    const val ROUTE_ABOUT_US = "/$SCHEME/AboutUs"
    const val ROUTE_CHOICE_DEFAULT_AVATAR = "/$SCHEME/ChoiceDefaultAvatarActivity"
    const val ROUTE_REPORT = "/$SCHEME/ReportActivity"
    const val ROUTE_USER_INFO = "/$SCHEME/UserInfoActivity"
    const val ROUTE_MY_MEDAL = "/$SCHEME/MyMedalActivity"
    const val ROUTE_VIDEO_PLAYER = "/$SCHEME/VideoPlayer"
    const val ROUTE_ACCOUNT_CANCEL = "/$SCHEME/AccountCancel"
    const val ROUTE_ACCOUNT_CANCEL_INFO = "/$SCHEME/AccountCancelInfo"
    const val ROUTE_BIND_NEW_PHONE = "/$SCHEME/BindNewPhoneActivity"
    const val ROUTE_BIND_PHONE = "/$SCHEME/BindPhoneActivity"
    const val ROUTE_MODIFY_PASSWORD_AND_PHONE = "/$SCHEME/ModifyPasswordAndPhone"
    const val ROUTE_SET_NICKNAME = "/$SCHEME/SetNicknameActivity"
    const val ROUTE_EDIT_SHEET_FINGER = "/$SCHEME/EditSheetFingerActivity"
    const val ROUTE_SHEET_EDIT_RECORD = "/$SCHEME/SheetEditRecordActivity"
    const val ROUTE_EDIT_SEARCH_SHEETS = "/$SCHEME/EditSearchSheetsActivity"
    const val ROUTE_UPLOAD_SHEET_FILE = "/$SCHEME/UploadSheetFileActivity"
    const val ROUTE_UPLOAD_SHEET_SEARCH = "/$SCHEME/UploadSheetSearchActivity"
    const val ROUTE_UPLOAD_SHEET_ACTIVITY = "/$SCHEME/UploadSheetActivity"

    /**
     * title 不为空时以 "title" 为键传给目标界面
     */
    fun navigate(uri: String?, title: String? = null) {
        // Null or empty input returns at once, and a URI without a host also does nothing, with no
        // error reported.
        if (TextUtils.isEmpty(uri)) return
        val raw = Uri.parse(uri)
        val host = raw.host
        if (!TextUtils.isEmpty(host)) {
            "/$SCHEME/$host".also {
                // Inside apply, with(...) resolves to the ARouter builder's own method that
                // attaches the Bundle, not Kotlin's scope function; navigation starts from the
                // application context, not a calling activity.
                ARouter.getInstance().build(it).apply {
                    with(buildBundle(parseQuery(raw), title)).navigation(App.application, ActivityResultCallback())
                }
            }
        }
    }

    fun navigateWithBundle(uri: String?, extParameters: Bundle) {
        if (TextUtils.isEmpty(uri)) return
        val raw = Uri.parse(uri)
        val host = raw.host
        if (!TextUtils.isEmpty(host)) {
            "/$SCHEME/$host".also {
                ARouter.getInstance().build(it).apply {
                    val arg = Bundle().apply {
                        // The empty title adds no title key, and extParameters go in last, so they
                        // replace query values that share a key.
                        putAll(buildBundle(parseQuery(raw), ""))
                        putAll(extParameters)
                    }
                    with(arg).navigation(App.application, ActivityResultCallback())
                }
            }
        }
    }

    fun navigateWithParams(uri: String?, extParameters: Map<String, String>) {
        if (TextUtils.isEmpty(uri)) return
        val raw = Uri.parse(uri)
        val host = raw.host
        if (!TextUtils.isEmpty(host)) {
            "/$SCHEME/$host".also {
                ARouter.getInstance().build(it).apply {
                    with(buildBundleWithExt(parseQuery(raw), extParameters)).navigation(App.application, ActivityResultCallback())
                }
            }
        }
    }

    /**
     * An empty uriPath is not checked first, but it parses to an empty host and ends as a no-op;
     * the caller's context, not the application, goes to navigation with the animation resources.
     */
    fun navigateWithTransition(uriPath: String, context: Context, enterAnim: Int, exitAnim: Int) {
        val raw = Uri.parse(uriPath)
        val host = raw.host
        if (!TextUtils.isEmpty(host)) {
            "/$SCHEME/$host".also {
                ARouter.getInstance().build(it).apply {
                    with(buildBundle(parseQuery(raw))).withTransition(enterAnim, exitAnim).navigation(context, ActivityResultCallback())
                }
            }

        }
    }

    fun navigateForResult(uriPath: String, activity: Activity, requestCode: Int) {
        val raw = Uri.parse(uriPath)
        val host = raw.host
        if (!TextUtils.isEmpty(host)) {
            "/$SCHEME/$host".also {
                ARouter.getInstance().build(it).apply {
                    // The activity and requestCode are handed to navigation so the target opens
                    // for a result; no title key is set here.
                    with(buildBundle(parseQuery(raw))).navigation(activity, requestCode, ActivityResultCallback())
                }
            }
        }
    }

    /**
     * Splits the still-encoded query on '&' and '=' before decoding each part, so %26 or %3D
     * inside a value stays in it. A name without '=' maps to "", empty names are skipped, a
     * repeated name keeps its last value, and the result is never null. Example: a=1&b&=x&a=2%263
     * gives {a="2&3", b=""}.
     */
    fun parseQuery(rawUri: Uri): Map<String, String>? {
        val encQuery = rawUri.encodedQuery ?: return emptyMap()
        val params = LinkedHashMap<String, String>()
        var start = 0
        do {
            var next = encQuery.indexOf('&', start)
            if (next == -1) next = encQuery.length
            var end = encQuery.indexOf('=', start)
            // An '=' beyond the next '&' belongs to a later pair, so the name runs up to the '&'
            // instead.
            if (end > next || end == -1) end = next
            val name = encQuery.substring(start, end)
            if (!TextUtils.isEmpty(name)) {
                val value = if (end == next) "" else encQuery.substring(end + 1, next)
                params[Uri.decode(name)] = Uri.decode(value)
            }
            // Stepping past a trailing '&' reaches the end of the query, so it adds no empty pair.
            start = next + 1
        } while (start < encQuery.length)
        return Collections.unmodifiableMap(params)
    }

    /**
     * With a host present this gives the same Bundle as buildBundle(parseQuery(uri), title);
     * without one only the title can be set.
     */
    fun buildBundleFromUri(uriPath: String, title: String? = null): Bundle {
        return Bundle().apply {
            val raw = Uri.parse(uriPath)
            if (!TextUtils.isEmpty(raw.host)) {
                val params = parseQuery(raw)

                if (params != null && params.isNotEmpty()) {
                    for ((key, value) in params) putString(key, value)
                }
            }
            if (!TextUtils.isEmpty(title)) putString("title", title)
        }
    }

    /**
     * 如果要透传url中参数至目标界面，那么相关参数扭送至bundle 中，可以使用parseQuery 获取相关参数
     */
    fun buildBundle(parameters: Map<String, String>?, title: String? = null): Bundle {
        return Bundle().apply {
            if (parameters != null && parameters.isNotEmpty()) {
                for ((key, value) in parameters) putString(key, value)
            }

            // The title is written after the query pairs, so a non-empty title replaces a query
            // parameter named title, while null or empty keeps it.
            if (!TextUtils.isEmpty(title)) putString("title", title)
        }
    }

    fun buildBundleWithExt(parameters: Map<String, String>?, extParameters: Map<String, String>): Bundle {
        return Bundle().apply {
            if (parameters != null && parameters.isNotEmpty()) {
                for ((key, value) in parameters) putString(key, value)
            }

            // Extras are written after the query values, so on a shared key the extra wins; unlike
            // buildBundle, no title key is added.
            extParameters.forEachEntry { key, value -> putString(key, value) }
        }
    }

}
