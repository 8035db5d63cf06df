/*
 * Shows a play result: the score argument picks one of three result icons, the latest practice log
 * is loaded through SheetViewModel and replayed in the log player, and reward tips animate into a
 * list. The close icon, the replay icon or any MIDI key release pops the screen. Pausing the
 * fragment or the player shows a play icon, and tapping it resumes playback. shouldReenter stays
 * true unless close was tapped; onDestroy reads it after removing the receiver and resetting the
 * device, and posts a stage refresh-and-reenter event when it is true.
 */
package com.solsanix.hsinghaipiano.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.RewardPointsAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentStagePlayResultBinding
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.FetchedPoint
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pp.entity.LogReplayEntry
import animation.formatNumber
import animation.runIfAttached
import org.greenrobot.eventbus.EventBus
import app.player.PlaybackListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PlayScoreResultFragment : BaseVMFragment<SheetViewModel, FragmentStagePlayResultBinding>() {
    /**
     * Read from the arguments on each access; requireArguments throws for a fragment built without
     * create.
     */
    private val score get() = requireArguments().getFloat("score")
    private val fetchedPoint get() = requireArguments().getSerializable("fetchedPoint") as FetchedPoint?

    private var practiceLog: PracticeLogBean? = null
    /**
     * Set by showPauseOverlay and cleared by the play icon tap, so a tap resumes only while the
     * overlay is showing.
     */
    private var overlayVisible = false
    private val rewardAdapter = RewardPointsAdapter()
    private val midiReceiver = ScoreMidiReceiver()
    /**
     * Cleared only by the close icon, so closing is the one exit that suppresses the reenter
     * event.
     */
    private var shouldReenter = true

    companion object {
        fun create(score: Float, fetchedPoint: FetchedPoint?): PlayScoreResultFragment =
            PlayScoreResultFragment().apply { arguments = bundleOf("score" to score, "fetchedPoint" to fetchedPoint) }
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStagePlayResultBinding {
        return FragmentStagePlayResultBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }

    private fun showPlayLog(entity: PracticeLogBean) {
        binding.logPlayer.setPaused(false)
        binding.logPlayer.setPlayLog(LogReplayEntry.create(entity))
    }

    private fun resumePlayback() {
        if (practiceLog != null) {
            binding.logPlayer.setPaused(false)
        }
        binding.logPlayer.setPaused(false)
    }

    private fun showPauseOverlay() {
        binding.logPlayer.setPaused(true)
        binding.playIcon.visibility = View.VISIBLE
        overlayVisible = true
    }

    private fun registerMidiReceiver() {
        PPDeviceHolder.addMidiMessageReceiver(midiReceiver)
    }

    override fun initData() {
        binding.scoreText.text = score.formatNumber()
        // Example: 62 shows good and 65 shows great, because the first range excludes its upper
        // bound; every other score, 80 included, takes the else branch.
        if (score in 60f..<65f) {
            binding.scoreResultIcon.setImageResource(R.drawable.icon_play_result_good)
        } else if (score in 65f..<80f) {
            binding.scoreResultIcon.setImageResource(R.drawable.icon_play_result_great)
        } else {
            binding.scoreResultIcon.setImageResource(R.drawable.icon_play_result_amazing)
        }
        viewModel.loadPracticeLog("latest")
        // The receiver stays registered until the note-off handler or onDestroy removes it.
        registerMidiReceiver()
    }

    override fun initViews() {
        binding.closeIcon.setOnClickListener {
            shouldReenter = false
            popFragment()
        }
        binding.replayIcon.setOnClickListener {
            popFragment()
        }
        binding.playIcon.setOnClickListener {
            if (overlayVisible) {
                resumePlayback()
                overlayVisible = false
                binding.playIcon.visibility = View.GONE
            }
        }
        binding.logPlayer.setOnLogPlayerCallback(object : PlaybackListener {
            override fun onPause() {
                showPauseOverlay()
            }

            override fun onStop() = Unit
        })

        rewardAdapter.setOnAnimationCompleted {
            binding.rewardsPointsRecycler.visibility = View.GONE
        }
        binding.rewardsPointsRecycler.adapter = rewardAdapter
        binding.rewardsPointsRecycler.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun initListeners() {
        // Only a Success result is replayed and stored; other Result states leave the player and
        // practiceLog untouched.
        viewModel.practiceLog.observe(this) {
            if (it is Result.Success) {
                showPlayLog(it.data)
                practiceLog = it.data
            }
        }
        // The first tip is added at once, and tip n is inserted at the top after n × 200 ms, so
        // tip 2 lands at 400 ms above the earlier ones; if view is null, only the first tip
        // appears.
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
        // Removal is repeated here because exits through the icons leave the receiver registered.
        PPDeviceHolder.removeMidiMessageReceiver(midiReceiver)
        PPDeviceHolder.device().resetAll()
        if (shouldReenter) EventBus.getDefault().post(SheetEvent(SheetEvent.STAGE_REFRESH_AND_REENTER))

    }

    inner class ScoreMidiReceiver : MidiMessageReceiver {
        override fun receiveNoteOn(data1: Byte, data2: Byte, data3: Byte) {

        }

        override fun receiveNoteOff(data1: Byte, data2: Byte) {
            // 按键释放后返回
            this.runIfAttached {
                shouldReenter = true
                popFragment()
                PPDeviceHolder.removeMidiMessageReceiver(midiReceiver)
            }
        }

        override fun receiveLog(log: String?) {

        }
    }

    override fun onPause() {
        super.onPause()
        // The log player pauses whenever the fragment pauses, so on return the play icon is shown
        // and playback does not resume until it is tapped.
        showPauseOverlay()
    }

}
