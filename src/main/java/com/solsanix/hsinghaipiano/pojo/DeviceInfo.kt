/*
 * Gathers app and device facts into one singleton and fills most of them lazily: any getter finds
 * `initialized` false and calls initData with `App.application`. initData reads package, manifest,
 * screen and locale data and the saved API host, then sets `initialized` only if every step
 * succeeded. If it throws, the catch leaves `initialized` false, so the next getter call tries
 * again. The device id and MCC are fetched separately, and only once initData has stored a true
 * `acceptPrivacy`. The API host is persisted in SettingsStore under "api_host" and restored on
 * each init.
 */
package com.solsanix.hsinghaipiano.pojo

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.solsanix.hsinghaipiano.base.App
import app.util.CarrierUtils
import util.DeviceIdUtil
import app.util.FileUtil
import app.util.SettingsStore

object DeviceInfo {

    var appId = ""
        get() {
            // Lazy loading calls initData with its default acceptPrivacy of false. The same guard
            // repeats in every getter below.
            if (!initialized) {
                initData(App.application)
            }
            return field
        }
        private set

    var appVersion = ""
        get() {
            if (!initialized) {
                initData(App.application)
            }
            return field
        }
        private set

    var build = ""
        get() {
            if (!initialized) {
                initData(App.application)
            }
            return field
        }
        private set

    private var uuid = ""

    fun getUUID(): String {
        // Stays empty until privacy is accepted. The first non-empty id is cached, so later calls
        // don't fetch it again.
        if (TextUtils.isEmpty(uuid) && acceptPrivacy) {
            uuid = DeviceIdUtil.getDeviceId(App.application)
        }
        return uuid
    }

    var platform = ""
        get() {
            if (!initialized) {
                initData(App.application)
            }
            return field
        }
        private set

    var locale: String = ""
        get() {
            if (!initialized) {
                initData(App.application)
            }
            return field
        }
        private set

    var country: String = ""
        get() {
            if (!initialized) {
                initData(App.application)
            }
            return field
        }
        private set

    private var mcc: String = ""

    fun getMCC(): String {
        if (TextUtils.isEmpty(mcc) && acceptPrivacy) {
            mcc = CarrierUtils.getMcc(App.application)
        }
        return mcc
    }

    var channel = ""
        get() {
            if (!initialized) {
                initData(App.application)
            }
            return field
        }
        private set

    /**
     * Used only until initData loads the stored host, or if the stored value is empty.
     */
    private var apiHost: String = "https://api.service.example"

    fun getApiHost(): String {
        if (!initialized) {
            initData(App.application)
        }
        return apiHost
    }

    /**
     * Becomes true only at the end of a successful initData.
     */
    private var initialized = false
    /**
     * Read by getUUID and getMCC. Set only by a successful initData, so a lazy init from a getter
     * leaves it false.
     */
    private var acceptPrivacy = false

    private var pixelRatio: Float = 0f

    fun getPR(): Float {
        if (!initialized) {
            initData(App.application)
        }
        return pixelRatio
    }

    private fun getLocaleConfig(context: Context) {
        val l = context.resources.configuration.locales
        // Uses the first entry in the configured locale list. For example, en-US gives locale
        // "en-US" and country "US".
        val config = l[0]
        locale = config.toLanguageTag()
        country = config.country
    }

    val deviceInfo: String
        get() {
            if (!initialized) {
                initData(App.application)
            }
            // Joins the values with underscores, e.g. BRAND_MODEL_android_14_1.2.0.
            return "${Build.BRAND}_${Build.MODEL}_${platform}_${Build.VERSION.RELEASE}_${appVersion}"
        }

    private var scaledWidth: Float = 0f

    fun getSX(): Int {
        if (!initialized) {
            initData(App.application)
        }
        // Converts pixel width to density-independent units: 1080 px at density 2.75 gives 392.7,
        // which truncates to 392.
        return FileUtil.getScreenWidth(App.application).div(pixelRatio).toInt()
    }

    private var scaledHeight: Float = 0f

    fun getSY(): Int {
        if (!initialized) {
            initData(App.application)
        }
        return FileUtil.getScreenHeight(App.application).div(pixelRatio).toInt()
    }

    fun initData(context: Context, acceptPrivacy: Boolean = false) {
        try {

            appId = context.packageName
            // versionName may be null, which becomes an empty string.
            appVersion = context.packageManager.getPackageInfo(context.packageName,0).versionName ?: ""
            build = "304"
            platform = "android"
            // Reads the channel from manifest meta-data, falling back to "qq" when the key is
            // absent.
            channel =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.getString(
                    "UMENG_CHANNEL"
                ) ?: "qq"
            // pixel ratio
            pixelRatio = FileUtil.getDensity(context)
            scaledWidth = FileUtil.getScreenWidth(context).div(pixelRatio)
            scaledHeight = FileUtil.getScreenHeight(context).div(pixelRatio)

            getLocaleConfig(context)

            // Round-trips the saved host: setApiHost writes it back and updates the field.
            val host = SettingsStore.getInstance().get("api_host", "https://api.service.example") as String
            setApiHost(host)
            initialized = true

            // Stored after `initialized`, so a failed init leaves the previous consent value in
            // place.
            this.acceptPrivacy = acceptPrivacy
        } catch (e: Exception) {
            e.printStackTrace()
            initialized = false
        }
    }

    fun setApiHost(apiHost: String?) {
        // Null or empty input is ignored and the current host is kept, so the `!!` below only sees
        // non-empty strings.
        if (TextUtils.isEmpty(apiHost)) return
        SettingsStore.getInstance().put("api_host", apiHost)
        this.apiHost = apiHost!!
    }
}
