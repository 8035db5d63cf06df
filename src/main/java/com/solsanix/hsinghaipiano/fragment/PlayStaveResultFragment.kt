/*
 * Shows a play result: the score argument picks one of three result icons, and reward tips animate
 * into a list. Leaving through close, replay or any MIDI key release first invokes the optional
 * continue callback and then pops the fragment. shouldReenter stays true unless close was tapped.
 * After removing the receiver and resetting the device, onDestroy reads it to decide whether to
 * post a stage refresh-and-reenter event. The callback runs only if setOnContinueCallback was
 * called before the user leaves.
 */
package com.solsanix.hsinghaipiano.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.RewardPointsAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentPlayStaveResultBinding
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.pojo.FetchedPoint
import animation.formatNumber
import animation.runIfAttached
import org.greenrobot.eventbus.EventBus

class PlayStaveResultFragment : BaseFragment<FragmentPlayStaveResultBinding>() {
    private val score get() = requireArguments().getFloat("score")
    private val fetchedPoint get() = requireArguments().getSerializable("fetchedPoint") as FetchedPoint?

    private var onContinueCallback: (() -> Unit)? = null
    private val rewardAdapter = RewardPointsAdapter()
    private val midiReceiver = StaveMidiReceiver()
    /**
     * Read in onDestroy; only the close icon sets it to false.
     */
    private var shouldReenter = true

    companion object {
        fun create(score: Float, fetchedPoint: FetchedPoint?): PlayStaveResultFragment =
            PlayStaveResultFragment().apply { arguments = bundleOf("score" to score, "fetchedPoint" to fetchedPoint) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPlayStaveResultBinding {
        return FragmentPlayStaveResultBinding.inflate(inflater, container, false)
    }

    private fun registerMidiReceiver() {
        PPDeviceHolder.addMidiMessageReceiver(midiReceiver)
    }

    override fun initData() {
        binding.scoreTv.text = score.formatNumber()
        // Example: 60 shows good and 65 shows great; 80 and every score outside 60 to 80 show
        // amazing.
        if (score in 60f..<65f) {
            binding.scoreResultIv.setImageResource(R.drawable.icon_play_result_good)
        } else if (score in 65f..<80f) {
            binding.scoreResultIv.setImageResource(R.drawable.icon_play_result_great)
        } else {
            binding.scoreResultIv.setImageResource(R.drawable.icon_play_result_amazing)
        }
        registerMidiReceiver()
    }

    override fun initViews() {
        binding.closeIv.setOnClickListener {
            shouldReenter = false
            onContinueCallback?.invoke()
            popFragment()
        }
        binding.rePlayIv.setOnClickListener {
            onContinueCallback?.invoke()
            popFragment()
        }

        rewardAdapter.setOnAnimationCompleted {
            binding.rewardsPointsRv.visibility = View.GONE
        }
        binding.rewardsPointsRv.adapter = rewardAdapter
        binding.rewardsPointsRv.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun initListeners() {
        // Index 0 is added at once, and index 3 is inserted at the top after 600 ms; nothing is
        // scheduled while view is null.
        fetchedPoint?.tips?.forEachIndexed { index, tip ->
            if (index == 0) {
                rewardAdapter.addItem(tip)
            } else {
                this.view?.postDelayed({
                    rewardAdapter.insertItem(0, tip)
                }, (index * 200L))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Exits through the icons reach here with the receiver still registered, so it is removed
        // again.
        PPDeviceHolder.removeMidiMessageReceiver(midiReceiver)
        PPDeviceHolder.device().resetAll()
        if (shouldReenter) EventBus.getDefault().post(SheetEvent(SheetEvent.STAGE_REFRESH_AND_REENTER))

    }

    fun setOnContinueCallback(onContinueCallback: () -> Unit) {
        this.onContinueCallback = onContinueCallback
    }

    inner class StaveMidiReceiver : MidiMessageReceiver {
        override fun receiveNoteOn(data1: Byte, data2: Byte, data3: Byte) {

        }

        override fun receiveNoteOff(data1: Byte, data2: Byte) {
            // 按键释放后返回
            this.runIfAttached {
                shouldReenter = true
                onContinueCallback?.invoke()
                popFragment()
                PPDeviceHolder.removeMidiMessageReceiver(midiReceiver)
            }
        }

        override fun receiveLog(log: String?) {

        }
    }

}
