package com.solsanix.hsinghaipiano.base

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.pojo.GuideRecommendBean
import com.solsanix.hsinghaipiano.pojo.User
import com.solsanix.hsinghaipiano.pojo.UserBean
import piano.tone.ToneManager

/**
 * The Application: app-wide state (the signed-in user, the guide's recommendations, the agreement and
 * privacy URLs from the home data) and the start-up of the router, the phone synthesizer and the note routing.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        ARouter.init(this)
        registerRoutes()
        // Sound and note routing are there before any screen plays a note or a piano connects.
        ToneManager.loadDefault()
        PPDeviceHolder.initDeviceHolder()
    }

    /**
     * On a device ARouter finds the generated route tables by scanning dex files, or a build plugin registers them;
     * neither exists here, so the tables kapt generated are registered by name after init, as that plugin would.
     */
    private fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (name in listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$name")
        }
    }

    companion object {
        @JvmStatic
        lateinit var application: App

        /** True until SplashActivity starts a fresh task: an activity created before that was restored after a kill. */
        var isKillActivity = true
        var user: User? = null
        var userBean: UserBean? = null
        var guideRecommend: GuideRecommendBean? = null
        var agreementUrl: String? = null
        var privacyUrl: String? = null
    }
}
