/*
 * Sends Koin's log messages to Android Logcat under the "[Koin]" tag and drops those below the
 * configured level, which defaults to INFO.
 */
package app.koin

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class AndroidKoinLogger : Logger {
    constructor() : super(Level.INFO)
    constructor(level: Level) : super(level)

    override fun log(level: Level, msg: String) {
        if (this.level <= level) {
            logMessage(level, msg)
        }
    }

    private fun logMessage(level: Level, msg: String) {
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            // Levels other than DEBUG, INFO and ERROR are accepted but print nothing.
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> {}
        }
    }
}
