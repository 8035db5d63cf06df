package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

/**
 * What kind of device and screen the app runs on.
 */
object DeviceUtils {
    private var tablet: Boolean? = null

    /** A large or extra-large screen counts as a tablet; the answer is read once and kept. */
    fun isTablet(context: Context): Boolean = tablet ?: query(context)

    /** Reads the screen size class again and keeps it. */
    fun query(context: Context): Boolean {
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return (size >= Configuration.SCREENLAYOUT_SIZE_LARGE).also { tablet = it }
    }

    /** Immersive full-screen mode exists from Android 4.4 on. */
    fun isImmersive(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    /** A display cutout reported for the activity's window. */
    fun hasNotch(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                activity.window.decorView.rootWindowInsets?.displayCutout != null

    /** Whether the system shows an on-screen navigation bar. */
    fun hasNavigationBar(): Boolean {
        val res = Resources.getSystem()
        val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && res.getBoolean(id)
    }
}
