package app.player

/**
 * Playback lifecycle callbacks; only onStop must be implemented, while onStart and onPause do
 * nothing by default.
 */
interface PlaybackListener {
    fun onStart() {}
    fun onPause() {}
    fun onStop()
}
