/*
 * Reads and writes the app's "settings" SharedPreferences file, choosing the typed getter or
 * setter from the runtime type of the default or value; one lazily made instance serves the app.
 */
package app.util

import android.content.Context
import com.solsanix.hsinghaipiano.base.App

/**
 * The app's settings in SharedPreferences. Values keep the type of the default they are read with.
 */
class SettingsStore private constructor() {
    /**
     * Fetched on each use from App.application, so it works only after App.onCreate has set that
     * field.
     */
    private val prefs get() = App.application.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * A stored value of a type other than the default's makes SharedPreferences throw
     * ClassCastException; a default of any other type, such as 2.5 as a Double, is read back as
     * the string "2.5".
     */
    fun get(key: String, default: Any): Any = when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default.toString()) ?: default
    }

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            // With the key removed, a later get returns the caller's default.
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    companion object {
        private var instance: SettingsStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SettingsStore = instance ?: SettingsStore().also { instance = it }
    }
}
