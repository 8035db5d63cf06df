package logging

import android.util.Log

/**
 * The app's logger: every message goes to logcat under one tag.
 */
object Log2 {
    private const val TAG = "Log2"

    fun log(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
