package com.solsanix.hsinghaipiano.video

/** How a VideoView plays: looping replays the clip; autoRotate lets the screen follow the device. */
class PlayerConfig private constructor(val looping: Boolean, val autoRotate: Boolean) {
    class Builder {
        private var looping = false
        private var autoRotate = false

        fun enableLooping() = apply { looping = true }

        fun enableAutoRotate() = apply { autoRotate = true }

        fun build() = PlayerConfig(looping, autoRotate)
    }
}
