/*
 * Bridges the app to outside share, login and payment SDKs, and takes in files other apps send to
 * it. A single object reads the QQ and WeChat app ids from manifest meta-data on first use, builds
 * both SDK clients and records which of three apps are installed. WeChat pay, WeChat login and
 * mini-program launch all store their callback in one shared field, which onResp later calls once
 * the host activity routes the SDK result through handleWxIntent. QQ login and the card-payment
 * result come back through onActivityResult. The share overloads render views or load a URL into a
 * bitmap, save it off the main thread and open the system chooser.
 */
package app.share

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import animation.showToastText
import animation.tryRun
import com.bumptech.glide.Glide
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.pojo.AppPayRequest
import com.solsanix.hsinghaipiano.pojo.DeviceInfo
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.unionpay.UPPayAssistEx
import app.util.FileUtils
import app.util.Md5Hasher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object OneShare : IWXAPIEventHandler {
    private var qqAppId: String? = null
    private var wxAppId: String? = null
    private var tencent: Tencent? = null
    private var wxApi: IWXAPI? = null
    private val app = App.application
    private var loginListener: QqLoginListener? = null
    /**
     * Holds the callback of whichever WeChat request started last, so starting a second request
     * before the first answers replaces the first one's callback.
     */
    private var payCallback: ((Bundle?, String?) -> Unit)? = null
    /**
     * Filled only by initPlatformState with the keys "qq", "weixin" and "alipay"; stays empty if
     * the init block does not reach that call.
     */
    private val installedPlatforms = HashMap<String, Boolean>(6)
    fun wxPay(payUrl: String, callback: (data: Any?, error: String?) -> Unit) {
        payCallback = callback
        wxApi?.apply {
            val uri = Uri.parse(payUrl)
            val req = PayReq()
            req.appId = uri.pathSegments[0]
            req.partnerId = uri.getQueryParameter("partnerId")
            req.prepayId = uri.getQueryParameter("prepayId")
            req.nonceStr = uri.getQueryParameter("nonceStr")
            req.timeStamp = uri.getQueryParameter("timeStamp")
            req.packageValue = "Sign=WXPay"
            req.sign = uri.getQueryParameter("sign")
            req.signType = uri.getQueryParameter("signType")
            sendReq(req)
        }
    }

    fun wxLogin(callback: (data: Bundle?, error: String?) -> Unit) {
        payCallback = callback
        wxApi?.apply {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // The SDK returns this state unchanged with the response; onResp does not check it.
            req.state = "demo_state"
            sendReq(req)
        }
    }

    fun appPay(activity: Activity, appPayRequest: AppPayRequest) {
        val req = com.chinaums.pppay.unify.UnifyPayRequest()
        req.payChannel = "04"
        // Builds a new Moshi instance on each call and sends the request as a JSON string in
        // payData.
        val jsonAdapter: JsonAdapter<AppPayRequest> = Moshi.Builder().build().adapter(AppPayRequest::class.java)
        val json = jsonAdapter.toJson(appPayRequest)
        req.payData = json
        com.chinaums.pppay.unify.UnifyPayPlugin.getInstance(activity).sendPayRequest(req)
    }

    fun unionPay(activity: Activity, tn: String) {
        UPPayAssistEx.startPay(activity, null, null, tn, "00")
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. The QQ login result goes to the
     * SDK only when a login listener exists; otherwise the intent is checked for a "pay_result"
     * extra.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Tencent SDK request codes
        if (requestCode == 11101 || requestCode == 10103) {
            if (loginListener != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
                return
            }
        }
        val msg = data?.extras?.getString("pay_result")
        if (!TextUtils.isEmpty(msg)) {
            // Only the three known values show a toast; any other value is ignored without
            // feedback.
            when (msg) {
                "success" -> {
                    activity.showToastText("云闪付支付成功")
                }

                "fail" -> {
                    activity.showToastText("云闪付支付失败!")
                }

                "cancel" -> {
                    activity.showToastText("用户取消了云闪付支付")
                }
            }
        }
    }

    /**
     * Starts an interactive QQ login only when no valid session exists; with a valid session it
     * reports the failure text right away and does not log in again.
     */
    fun addListener(activity: Activity, callback: (data: Bundle?, error: String?) -> Unit) {
        // With no Tencent instance, nothing runs and the callback is never called.
        tencent?.run {
            if (!isSessionValid) {
                loginListener = QqLoginListener(callback)
                login(activity, "get_simple_userinfo", loginListener)
            } else {
                callback.invoke(null, "登录失败")
            }
        }
    }

    fun hasInstalledPlatform(): Boolean {
        // True when at least one recorded package is installed; an empty map gives false.
        return installedPlatforms.filterValues { it }.isNotEmpty()
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, so the catch is the usual
     * "not installed" path and leaves installed false.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        var installed = false
        try {
            if (app.packageManager.getPackageInfo(packageName, 0) != null) {
                installed = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return installed
    }

    private fun initPlatformState() {
        installedPlatforms["qq"] = isPackageInstalled("com.tencent.mobileqq")
        installedPlatforms["weixin"] = isPackageInstalled("com.tencent.mm")
        installedPlatforms["alipay"] = isPackageInstalled("com.eg.android.AlipayGphone")
    }

    /**
     * Runs once, on first access to OneShare. Every SDK field and the install map depend on these
     * steps succeeding in order.
     */
    init {
        tryRun {
            val appInfo = app.packageManager.getApplicationInfo(
                app.packageName,
                PackageManager.GET_META_DATA
            )
            qqAppId = appInfo.metaData.getString("QQ_APPID")
            // Drops the "tencent" prefix, so "tencent1234" becomes "1234" before it is passed to
            // createInstance.
            qqAppId = qqAppId?.replace("tencent", "", false)
            tencent = Tencent.createInstance(qqAppId, App.application)
            wxAppId = appInfo.metaData.getString("WX_APPID")
            wxApi = WXAPIFactory.createWXAPI(app, OneShare.wxAppId, true)
            wxApi?.registerApp(OneShare.wxAppId)
            initPlatformState()
        }
    }

    fun isInstalled(platformName: String): Boolean {
        // Unknown names and platforms never checked both return false.
        return installedPlatforms[platformName] ?: false
    }

    /**
     * Adapts the QQ login listener to the shared (Bundle?, String?) callback shape used across
     * this object.
     */
    class QqLoginListener(var callback: (data: Bundle?, error: String?) -> Unit) :
        IUiListener {
        /**
         * Guards against a second onComplete, so the callback gets at most one success. onError
         * and onCancel have no such guard.
         */
        var isComplete = false
        override fun onComplete(data: Any) {
            if (isComplete) return
            // Success reports an empty error string, unlike the WeChat path, which reports
            // "success".
            callback.invoke(parseJsonToBundle(data as JSONObject), "")
            isComplete = true
        }

        override fun onError(e: UiError?) {
            callback.invoke(null, e?.errorMessage)
        }

        override fun onCancel() {
            callback.invoke(null, "取消")
        }
    }

    override fun onReq(req: BaseReq?) {}

    /**
     * Called by the WeChat SDK through handleWxIntent. It turns every response into one call of
     * payCallback.
     */
    override fun onResp(resp: BaseResp?) {
        resp?.let {
            // 19: launch mini program response
            if (it.type == 19) {
                val testres = resp as WXLaunchMiniProgram.Resp
                payCallback?.invoke(null, "支付完成")
            } else {
                // errCode 0 means success and -2 means the user cancelled. Every other code is
                // passed on with its text and number.
                when (resp.errCode) {
                    0 -> {
                        val data = Bundle()
                        // The bundle key depends on the response type: the auth code for login, a
                        // marker for a share, or "ok" for a payment. Any other type gives an empty
                        // bundle.
                        when (resp) {
                            is SendAuth.Resp -> data.putString("code", resp.code)
                            is SendMessageToWX.Resp -> data.putString("type", "SendMessageToWX.Resp")
                            is PayResp -> data.putString("status", "ok")
                        }
                        payCallback?.invoke(data, "success")
                    }

                    -2 -> {
                        payCallback?.invoke(null, "取消")
                    }

                    else -> {
                        payCallback?.invoke(null, "错误:${resp.errStr}code:${resp.errCode}")
                    }
                }
            }
        }
    }

    private suspend fun saveBitmap(bitmap: Bitmap): File? =
        withContext(Dispatchers.IO) {
            FileUtils.saveShareBitmap(App.application, bitmap)
        }

    /**
     * Must be called with the intent that reached the WeChat entry activity; without it, onResp
     * never fires and payCallback is never called.
     */
    fun handleWxIntent(intent: Intent) {
        wxApi?.handleIntent(intent, this)
    }

    /**
     * Handles a file shared to this app: it checks that the URI does not point inside the app's
     * own data, resolves a file name and copies the stream into the "midi" folder under external
     * files.
     */
    fun handleSendIntent(
        intent: Intent,
        completeCall: ((File) -> Unit),
        errorCall: (() -> Unit), //错误时操作
    ) {
        // Any other action is ignored without calling either callback, as is a SEND intent without
        // a stream extra.
        if (intent.action.equals("android.intent.action.SEND", ignoreCase = true)) {
            val uri = intent.getParcelableExtra<Uri>("android.intent.extra.STREAM")
            if (uri != null) {
                try {
                    if (isAppPrivateFileUri(uri)) {
                        errorCall.invoke()
                        return
                    }
                    val path =
                        App.application.getExternalFilesDir(null)?.absolutePath + File.separator + "midi"
                    val filePath = getFilePathFromUri(App.application, uri)
                    // Only the last path component is kept. A full path "/a/b/song.mid" becomes
                    // "song.mid", and so does a bare display name from the media branch.
                    var file = File(filePath.orEmpty()).name
                    // Falls back to "share.midi" when the path is not resolved or yields no file name.
                    if (TextUtils.isEmpty(file)) {
                        file = "share.midi"
                    }
                    copyUriToFile(uri, path, file, completeCall, errorCall)
                } catch (e: Exception) {
                    // A path that can't be resolved or a stream the provider refuses is an error too.
                    e.printStackTrace()
                    errorCall.invoke()
                }
            }
        }
    }

    private fun isAppPrivateFileUri(uri: Uri): Boolean {
        if (ContentResolver.SCHEME_FILE != uri.scheme) return false
        val path = uri.path ?: return true
        val target = File(path).canonicalPath
        val dataDir = File(app.applicationInfo.dataDir).canonicalPath
        return target == dataDir || target.startsWith(dataDir + File.separator)
    }

    /**
     * Returns a path or a name, depending on the authority, or null when it can't resolve one.
     * Callers use only its last component.
     */
    fun getFilePathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val authority = uri.authority
            var id = ""
            if (authority != null) {
                when {
                    // Returns the URI path as given; for a provider URI this is the provider's own
                    // path, not a real file path.
                    authority.contains("fileprovider") -> {
                        return uri.path
                    }

                    authority.startsWith("com.android.externalstorage") -> {
                        val builder = StringBuilder().append(Environment.getExternalStorageDirectory().absolutePath)
                            .append(File.separator)
                        // A document path like "/document/primary:Music/a.mid" splits into
                        // "/document/primary" and "Music/a.mid". The second part is appended to
                        // the external storage root. A path without ":" throws on parts[1].
                        val parts = uri.path!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        return builder.append(parts[1]).toString()
                    }

                    authority == "media" -> {
                        val cursor = context.contentResolver.query(uri, null, null, null, null)
                        if (cursor != null) {
                            val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                            cursor.moveToFirst()
                            // Returns the display name, not a path.
                            return cursor.getString(nameIndex)
                        }
                    }

                    authority.startsWith("com.android.providers") -> {
                        val documentId = DocumentsContract.getDocumentId(uri)
                        // A document id like "audio:42" gives id "42", which the query below uses
                        // as the files-table _id.
                        val parts = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        id = parts[1]
                    }
                }
                // Look the file path up in the external media store by id
                val res = context.contentResolver
                val cursor = res.query(
                    MediaStore.Files.getContentUri("external"),
                    arrayOf(MediaStore.Files.FileColumns.DATA),
                    "_id=?",
                    arrayOf(id),
                    null
                )
                if (cursor != null) {
                    cursor.moveToFirst()
                    try {
                        // The DATA column can be missing or null, in which case this returns null
                        // or throws. Either way the catch and the null return at the end cover it.
                        return cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        cursor.close()
                    }
                }
            }
        }
        return null
    }

    /**
     * Creates saveDir if needed and overwrites any existing file with the same name. completeCall
     * runs only after the whole stream is written and flushed.
     */
    fun copyUriToFile(
        uri: Uri, saveDir: String, saveFileName: String,
        completeCall: ((File) -> Unit),
        errorCall: (() -> Unit),
    ) {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            val targetDir = File(saveDir)
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
            val file = File(targetDir, saveFileName)
            //通过uri获取到输入流inputStream，保存到指定的位置。
            inputStream = App.application.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
            outputStream = FileOutputStream(file)
            val buffer = ByteArray(4096)
            var len = inputStream?.read(buffer)
            // Copies 4096 bytes at a time until read returns -1 at end of stream.
            while (len != -1) {
                //把输入流中的内容保存到上面指定的file中
                if (len != null) {
                    outputStream.write(buffer, 0, len)
                }
                len = inputStream?.read(buffer)
            }
            outputStream.flush()
            completeCall.invoke(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            errorCall.invoke()
        } catch (e: IOException) {
            e.printStackTrace()
            errorCall.invoke()
        } finally {
            // Both streams are closed whether the copy finished or failed.
            inputStream?.close()
            outputStream?.close()
        }
    }


    fun launchMiniProgram(productId: String, token: String, callback: ((Bundle?, String?) -> Unit)) {
        payCallback = callback
        val ts = System.currentTimeMillis().toString()
        // The sign is the MD5 of platform + timestamp + token + MD5(timestamp), then characters 11
        // to 17 of the 32-character hex digest, so always 7 hex chars.
        val sign = Md5Hasher.md5Hex(
            DeviceInfo.platform + ts + token + Md5Hasher.md5Hex(ts)
        ).substring(11, 18)
        val params1: MutableMap<String, String> = HashMap()
        params1["timestamp"] = ts
        params1["platform"] = DeviceInfo.platform
        params1["token"] = token
        params1["sign"] = sign
        params1["way"] = "wechat"
        params1["product_id"] = productId
        val builder = StringBuilder()
        // HashMap does not keep insertion order, so the key order in the query string can vary.
        // Each pair ends with "&".
        for ((key, value) in params1.entries) {
            builder.append(key)
            builder.append("=")
            builder.append(value)
            builder.append("&")
        }
        // Drops the trailing "&", so "a=1&b=2&" becomes "a=1&b=2".
        val params = builder.substring(0, builder.length - 1)

        //拉起小程序请求
        val req = WXLaunchMiniProgram.Req()
        req.userName = "gh_xxxxxxxxxxxx"
        req.path = "/pages/order/pay-result/index?$params"
        req.miniprogramType = 0
        wxApi?.sendReq(req)
    }

    /**
     * Uses GlobalScope on Main because drawing caches must be built on the UI thread; only the
     * file write moves to IO.
     */
    fun share(
        activity: FragmentActivity,
        view: View,
        qrView: View,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        onStart?.invoke()
        GlobalScope.launch(Dispatchers.Main) {
            val contentBitmap = getViewBitmap(view)
            val qrBitmap = getViewBitmap(qrView)
            // Either bitmap may be null, for example for a view that has not been laid out yet.
            // Both caches are cleared and the flow stops without sharing.
            if (contentBitmap == null || qrBitmap == null) {
                view.destroyDrawingCache()
                qrView.destroyDrawingCache()
                onFinish?.invoke()
                return@launch
            }
            // mergeBitmap recycles both cached bitmaps, so they must not be used after this call.
            val newBitmap = mergeBitmap(contentBitmap, qrBitmap)
            if (newBitmap.isRecycled) {
                onFinish?.invoke()
                return@launch
            }
            val file = saveBitmap(newBitmap)
            view.destroyDrawingCache()
            qrView.destroyDrawingCache()
            onFinish?.invoke()
            launchImage(activity, file)
        }
    }

    fun share(
        activity: FragmentActivity,
        view: View,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        onStart?.invoke()
        GlobalScope.launch(Dispatchers.Main) {
            val bitmap = getViewBitmap(view)
            // A null bitmap skips the save and the chooser, and only onFinish runs.
            if (bitmap != null && bitmap.isRecycled) {
                onFinish?.invoke()
                return@launch
            }
            if (bitmap != null) {
                val file = saveBitmap(bitmap)
                view.destroyDrawingCache()
                launchImage(activity, file)
            }
            onFinish?.invoke()
        }
    }

    fun share(
        activity: FragmentActivity,
        url: String,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        onStart?.invoke()
        GlobalScope.launch(Dispatchers.Main) {
            // Glide's get() blocks, hence the IO dispatcher. A failed load only calls onFinish.
            val bitmap = try {
                fetchBitmapSuspend(activity, url)
            } catch (e: Exception) {
                e.printStackTrace()
                onFinish?.invoke()
                return@launch
            }
            if (bitmap.isRecycled) {
                onFinish?.invoke()
                return@launch
            }
            val file = saveBitmap(bitmap)
            launchImage(activity, file)
            onFinish?.invoke()
        }
    }

    // Draws the QR bitmap below the content bitmap and recycles both sources
    private fun mergeBitmap(contentBitmap: Bitmap, qrBitmap: Bitmap): Bitmap {
        // The output takes the content width and the sum of both heights. For content 1080×1500
        // and a 300-pixel-high QR, the result is 1080×1800 with the QR drawn at y=1500.
        val width = contentBitmap.width
        val height = contentBitmap.height
        val newBitmap = Bitmap.createBitmap(width, qrBitmap.height + height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(contentBitmap, 0f, 0f, null)
        canvas.drawBitmap(qrBitmap, 0f, height.toFloat(), null)
        canvas.save()
        canvas.restore()
        contentBitmap.recycle()
        qrBitmap.recycle()
        return newBitmap
    }

    /**
     * Every value is stored as its toString text, so numbers, booleans and nested JSON all arrive
     * as strings. A key whose value fails is skipped.
     */
    private fun parseJsonToBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        val keys = jsonObject.keys()
        var key = ""
        while (keys.hasNext()) {
            key = keys.next()
            tryRun {
                bundle.putString(key, jsonObject.get(key).toString())
            }
        }
        return bundle
    }

    /**
     * Returns the view's drawing cache bitmap, which the view owns; callers clear it with
     * destroyDrawingCache after use.
     */
    private fun getViewBitmap(view: View): Bitmap? {
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        return view.drawingCache
    }

    private fun launchImage(activity: FragmentActivity, file: File?) {
        // Skips starting the chooser from an activity that is finishing, or when nothing was saved.
        if (file == null || activity.isFinishing) return
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "image/*"
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(app, app.packageName + ".provider", file)
        )
        // Grants the receiving app read access to the content URI; without it, the target cannot
        // open the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享到"))
    }

    /**
     * get() blocks until Glide finishes, and it throws on load failure. That exception reaches the
     * catch in the URL share overload.
     */
    private suspend fun fetchBitmapSuspend(activity: FragmentActivity, url: String): Bitmap =
        withContext(Dispatchers.IO) {
            Glide.with(activity)
                .asBitmap()
                .load(url)
                .submit()
                .get()
        }
}
