package account

import com.solsanix.hsinghaipiano.base.App
import database.UserCache

/** Brings the app-wide state in line with a user who has just signed in and been stored. */
object LoginSync {
    fun onLogin() {
        App.user = UserCache.getUser()
    }
}
