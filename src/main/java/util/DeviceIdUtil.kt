package util

import android.content.Context
import java.util.UUID

/**
 * A random id made on first use and kept in the app's preferences, so it stays the same across launches.
 */
object DeviceIdUtil {
    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        return prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
    }
}
