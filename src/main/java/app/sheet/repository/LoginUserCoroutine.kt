/*
 * Reads the cached user for a login state synchronously, without any network call.
 */
package app.sheet.repository

import database.UserCache

fun loginUserCoroutine(loginState: Int) = UserCache.getUserByState(loginState)
