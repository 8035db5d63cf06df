/*
 * Counts started activities and uses App.isKillActivity to decide whether the PPDeviceHolder
 * device is reset when an activity is created. A SplashActivity created while nothing is started,
 * or as the task root, clears the flag. While the flag stays set, each created activity calls
 * resetAll.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.solsanix.hsinghaipiano.activity.SplashActivity
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder

/**
 * Activity生命周期管理
 */
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ProcessKillGuard : Application.ActivityLifecycleCallbacks {
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so 0 means no activity is
     * started.
     */
    private var startedCount = 0
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SplashActivity && (startedCount == 0 || activity.isTaskRoot)) {
            App.isKillActivity = false
        }
        // This check comes after the splash case, so a splash launch that has just cleared the
        // flag skips the reset.
        if (App.isKillActivity) {
            //isKillActivity前台运行的话，要重置一下状态
            PPDeviceHolder.device().resetAll()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        const val TAG = "PreventProcessKill"
    }
}
