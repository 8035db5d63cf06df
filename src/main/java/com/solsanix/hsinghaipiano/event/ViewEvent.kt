/*
 * Message object holding a msg string; the companion defines two named msg values.
 */
package com.solsanix.hsinghaipiano.event

class ViewEvent(
    var msg: String
) {
    companion object {
        const val DISPLAY_KEYBOARD_COLORFUL = "display_keyboard_color"
        const val SCREEN_PLAY = "screen_play"
    }
}
