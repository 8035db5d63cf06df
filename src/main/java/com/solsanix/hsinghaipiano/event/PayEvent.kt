/*
 * Message object carrying msg, which defaults to REFRESH_STATE, and a nullable playState.
 */
package com.solsanix.hsinghaipiano.event

class PayEvent(
    var msg: String = REFRESH_STATE,
    var playState: String?,

    ) {
    companion object {
        const val REFRESH_STATE = "refresh_state"

    }
}
