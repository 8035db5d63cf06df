/*
 * Records the logged-in user in UserCache.
 */
package app.sheet.repository

import database.UserCache
import com.solsanix.hsinghaipiano.pojo.UserBean

/**
 * bean may be null and is passed to UserCache.save unchanged.
 */
fun UserRepository.setLoginUser(bean: UserBean?) {
    UserCache.save(bean)
}
