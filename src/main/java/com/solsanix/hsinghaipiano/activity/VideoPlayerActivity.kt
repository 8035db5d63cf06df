/*
 * A full-screen player, routed at /xhpiano/VideoPlayer, that plays the single URL passed as the
 * "video" extra. initView starts playback, and initData attaches a looping, auto-rotating guide
 * controller to the same helpVideo view. The lifecycle overrides pause, resume and release that
 * view, and onDestroy also releases the shared PlaybackManager. The nested listener closes the
 * activity when the controller reports an exit; its other callbacks do nothing.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.databinding.ActivityVideoPlayerBinding
import com.solsanix.hsinghaipiano.video.PlayerConfig
import com.solsanix.hsinghaipiano.video.VideoView
import com.solsanix.hsinghaipiano.video.controller.GuideVideoController
import media.PlaybackManager
import app.util.DeviceUtils

@Route(path = "/xhpiano/VideoPlayer")
class VideoPlayerActivity : BaseActivity<ActivityVideoPlayerBinding>() {

    /**
     * Filled by the ARouter injector from the "video" extra. It stays empty when no URL was
     * passed, and then playVideo does nothing.
     */
    @Autowired(name = "video")
    @JvmField
    var videoUrl = ""

    var autoPlay = true

    override fun createBinding() = ActivityVideoPlayerBinding.inflate(layoutInflater)

    /**
     * Returns 800 on a tablet and 360 on a phone, in either orientation.
     */
    override fun getSizeInDp(): Float {
        return if (DeviceUtils.isTablet(this)){
            800f
        }else 360f
    }

    /**
     * True for a tablet held in landscape or a phone held in portrait; false in the other two
     * cases.
     */
    override fun isBaseOnWidth(): Boolean {
        return if (DeviceUtils.isTablet(this)){
            resources.configuration.orientation==ORIENTATION_LANDSCAPE
        }else{
            resources.configuration.orientation==ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PlaybackManager.getInstance().release()
        binding.helpVideo.release()
    }

    override fun onPause() {
        super.onPause()
        binding.helpVideo.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.helpVideo.resume()
    }

    override fun initView() {
        playVideo()
    }

    override fun initData() {
        setupVideoController(binding.helpVideo)
    }

    fun setupVideoController(video: VideoView) {
        video.setPlayerConfig(
            PlayerConfig.Builder().enableLooping().enableAutoRotate().build()
        )
        val controller = GuideVideoController(this)
        controller.setOnVideoPlayListener(PlayStateListener())
        controller.setTitle("")
        video.setVideoController(controller)
        controller.showController()
    }

    /**
     * An empty URL skips both setUrl and start, so the view stays idle.
     */
    fun playVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            binding.helpVideo.setUrl(videoUrl)
            binding.helpVideo.start()
        }
    }

    inner class PlayStateListener : GuideVideoController.OnVideoPlayListener {
        override fun onPlayStart() {

        }

        override fun onProgressChanged(progress: Int) {

        }

        override fun onSeekChanged(position: Int) {

        }

        override fun onPlayStateChanged(playing: Boolean) {
        }

        /**
         * Every exit code closes the activity, which then releases the player in onDestroy.
         */
        override fun onVideoExit(exitCode: Int) {
            finish()
        }
    }
}
