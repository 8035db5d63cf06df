/*
 * Runs the push-token upload on Dispatchers.IO and discards its result, so callers get Unit.
 */
package com.solsanix.hsinghaipiano.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePushTokenTask(
    private val token: String
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            UpdatePushTokenResultCall(token)()
        }
    }
}
