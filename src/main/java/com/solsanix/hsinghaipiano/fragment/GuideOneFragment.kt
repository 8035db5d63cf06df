/*
 * Opens the guide by asking a yes/no question while two voice clips play in sequence, then routes
 * the answer into the next guide step inside the fragment_cv container. No passes level 0 and yes
 * passes level 1 to GuideTwoFragment, which replaces this screen.
 */
package com.solsanix.hsinghaipiano.fragment

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.FragmentGuideOneBinding

class GuideOneFragment : BaseFragment<FragmentGuideOneBinding>() {
    var mediaPlayer: MediaPlayer? = null

    fun openIntermediateGuide(v: View) {
        replaceFragment(R.id.fragment_cv, GuideTwoFragment(1))
    }

    fun openBeginnerGuide(v: View) {
        replaceFragment(R.id.fragment_cv, GuideTwoFragment(0))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentGuideOneBinding {
        return FragmentGuideOneBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        binding.noTv.setOnClickListener {
            openBeginnerGuide(it)
        }
        binding.yesTv.setOnClickListener {
            openIntermediateGuide(it)
        }

        // Only the first clip is created here; the completion listener swaps in the second one.
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.yd1_1)

        // When the first clip ends, play the second one
        mediaPlayer?.setOnCompletionListener {
            // The finished player is released and the field is pointed at the new one, so
            // onDestroy stops and releases whichever clip is current; the second clip has no
            // listener, so playback ends after it.
            it.release()
            mediaPlayer = MediaPlayer.create(requireContext(), R.raw.yd1_2)
            mediaPlayer?.start()
        }
        mediaPlayer?.start()
    }

    override fun initViews() {
        // Both buttons get the same blue background, with eight radius values that are all 6dp.
        binding.noTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6)
            ),
            ContextCompat.getColor(requireContext(), R.color.blue)
        )
        binding.yesTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6),
                dpToPx(6)
            ),
            ContextCompat.getColor(requireContext(), R.color.blue)
        )
    }

    override fun shouldInterceptKey(): Boolean {
        return true
    }

    override fun initListeners() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }
}
