/*
 * An overlay for the guide video that stays hidden until showController. VideoView calls its
 * internal onPrepared and onPlayStart, and it forwards these events, plus the close tap with exit
 * code 0, to its single OnVideoPlayListener.
 */
package com.solsanix.hsinghaipiano.video.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solsanix.hsinghaipiano.databinding.GuideVideoControllerLayoutBinding

/** The guide video's overlay: title, a spinner until the video is ready, its length, and close. */
class GuideVideoController(context: Context) : FrameLayout(context) {
    /**
     * Inflates the layout and attaches it straight into this FrameLayout.
     */
    private val binding = GuideVideoControllerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Public to read, so VideoView can report pauses directly; it can be set only through
     * setOnVideoPlayListener.
     */
    var listener: OnVideoPlayListener? = null
        private set

    init {
        visibility = View.GONE
        binding.closeTv.setOnClickListener { listener?.onVideoExit(0) }
    }

    fun setOnVideoPlayListener(listener: OnVideoPlayListener) {
        this.listener = listener
    }

    fun setTitle(title: String) {
        binding.titleTv.text = title
    }

    fun showController() {
        visibility = View.VISIBLE
    }

    internal fun onPrepared(durationMs: Int) {
        binding.loading.visibility = View.GONE
        // Integer division truncates, and minutes do not wrap at the hour: 125000 ms shows "2:05",
        // and 3725000 ms shows "62:05".
        binding.totalTv.text = String.format("%d:%02d", durationMs / 60000, durationMs / 1000 % 60)
    }

    internal fun onPlayStart() {
        listener?.onPlayStart()
        listener?.onPlayStateChanged(true)
    }

    interface OnVideoPlayListener {
        fun onPlayStart()
        fun onProgressChanged(progress: Int)
        fun onSeekChanged(position: Int)
        fun onPlayStateChanged(playing: Boolean)
        fun onVideoExit(exitCode: Int)
    }
}
