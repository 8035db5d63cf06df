/*
 * Wraps android.widget.VideoView so that a PlayerConfig sets looping and rotation, and a
 * GuideVideoController overlay hears when the video is prepared, starts or pauses. When the video
 * is prepared, its MediaPlayer is also handed to the shared PlaybackManager. Set the config and
 * controller before the video is prepared, because the prepared listener reads both at that
 * moment.
 */
package com.solsanix.hsinghaipiano.video

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import com.solsanix.hsinghaipiano.video.controller.GuideVideoController
import media.PlaybackManager

/** Android's video view with the app's config and a controller laid over it. */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.widget.VideoView(context, attrs) {
    /**
     * By default, looping and auto-rotate are both off.
     */
    private var config = PlayerConfig.Builder().build()
    private var controller: GuideVideoController? = null

    init {
        setOnPreparedListener { player ->
            player.isLooping = config.looping
            // Stored here so that PlaybackManager.release() can free this player from elsewhere.
            PlaybackManager.getInstance().player = player
            controller?.onPrepared(player.duration)
        }
    }

    fun setPlayerConfig(config: PlayerConfig) {
        this.config = config
        // This can only turn sensor rotation on. A later config without autoRotate leaves the
        // orientation as it is, and nothing happens if the context is not an Activity.
        if (config.autoRotate) (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /** The controller is added over the video, in this view's parent. */
    fun setVideoController(controller: GuideVideoController) {
        // If the view has no ViewGroup parent yet, the controller is stored but never added.
        this.controller = controller
        (parent as? ViewGroup)?.addView(controller)
    }

    fun setUrl(url: String) = setVideoURI(Uri.parse(url))

    override fun start() {
        super.start()
        controller?.onPlayStart()
    }

    override fun pause() {
        super.pause()
        // A pause reports straight to the listener, while a start goes through the controller,
        // which sends onPlayStart and then playing true.
        controller?.listener?.onPlayStateChanged(false)
    }

    /** Goes on after pause(). */
    override fun resume() = start()

    fun release() = stopPlayback()
}
