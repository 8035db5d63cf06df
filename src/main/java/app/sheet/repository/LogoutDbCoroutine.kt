/*
 * Clears the local user cache only, and makes no server request.
 */
package app.sheet.repository

import database.UserCache

fun logoutDbCoroutine() {
    UserCache.clear()
}
