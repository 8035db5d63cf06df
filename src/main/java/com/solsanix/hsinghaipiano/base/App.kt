package com.solsanix.hsinghaipiano.base

import android.app.Application
import app.util.ProcessKillGuard
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.model.DeviceViewModel
import com.solsanix.hsinghaipiano.model.PayViewModel
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.GuideRecommendBean
import com.solsanix.hsinghaipiano.pojo.UserBean
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import piano.tone.ToneManager

/**
 * The Application: app-wide state (the signed-in user, the guide's recommendations, the agreement and
 * privacy URLs from the home data) and the start-up of the router, the phone synthesizer, the note routing and
 * Koin, which gives the screens their view models.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        registerActivityLifecycleCallbacks(ProcessKillGuard())
        ARouter.init(this)
        registerRoutes()
        // Sound and note routing are there before any screen plays a note or a piano connects.
        ToneManager.loadDefault()
        PPDeviceHolder.initDeviceHolder()
        // The touch keyboard's key images are Fresco drawees.
        Fresco.initialize(this)
        startKoin {
            androidContext(this@App)
            modules(module {
                viewModel { SheetViewModel() }
                viewModel { UserViewModel() }
                viewModel { PayViewModel() }
                viewModel { DeviceViewModel() }
            })
        }
    }

    /** Called only where the process is emulated (the tests' host makes an App per test): the next App starts Koin anew. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    /**
     * On a device ARouter finds the generated route tables by scanning dex files, or a build plugin registers them;
     * neither exists here, so the tables kapt generated are registered by name after init, as that plugin would,
     * and ARouter's after-init step (which finds the interceptor service among those routes) runs again.
     */
    private fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (name in listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$name")
        }
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        // ARouter.init keeps only the first App; where an App is made per test, a route started without a context uses this one.
        router.getDeclaredField("mContext").apply { isAccessible = true }.set(null, this)
        router.getDeclaredMethod("afterInit").apply { isAccessible = true }.invoke(null)
    }

    companion object {
        @JvmStatic
        lateinit var application: App

        /** True until SplashActivity starts a fresh task: an activity created before that was restored after a kill. */
        var isKillActivity = true
        var user: UserBean? = null
        var guideRecommend: GuideRecommendBean? = null
        var agreementUrl: String? = null
        var privacyUrl: String? = null
    }
}
