package media

import android.media.MediaPlayer

/** The player that is playing now; release() stops and frees it. */
class PlaybackManager private constructor() {
    var player: MediaPlayer? = null

    fun release() {
        player?.release()
        player = null
    }

    companion object {
        private val instance = PlaybackManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
