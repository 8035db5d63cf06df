/*
 * Shows one recorded practice session for a sheet and replays it. The route extras identify the
 * user, log and sheet. initData asks SheetViewModel for the learning log, and when that succeeds
 * the observer fills the header and only then requests the practice log by logId. A successful
 * practice log starts logPlayer and is kept in practiceLog, which resumePlayback needs. A resume
 * button, tracked by resumeVisible, appears whenever playback pauses (player callback or activity
 * onPause) and hides on stop or when tapped.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import animation.dpToPx
import animation.loadCircleUrl
import animation.loadUrl
import animation.showToastText
import animation.showToastResource
import app.player.PlaybackListener
import app.router.ActivityResultCallback
import app.util.StatusBarUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityLearnLogBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.LearnLogBean
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pp.entity.LogReplayEntry
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/LearningLog")
class LearnLogActivity : BaseVMActivity<SheetViewModel, ActivityLearnLogBinding>() {

    /**
     * Route extras declared for ARouter's Autowired injection under these keys; each stays empty
     * if the caller omits it.
     */
    @JvmField
    @Autowired(name = "userId")
    var userId: String = ""

    @JvmField
    @Autowired(name = "logId")
    var logId: String = ""

    @JvmField
    @Autowired(name = "sheetId")
    var sheetId: String = ""

    /**
     * Shown as given in the header, not taken from the loaded log.
     */
    @JvmField
    @Autowired(name = "score")
    var score: String = ""

    /**
     * Set by the practice-log observer after replay starts; while it is null, tapping the resume
     * button only hides it.
     */
    private var practiceLog: PracticeLogBean? = null
    /**
     * Kept for the avatar click; before the learning log loads, every value passed to the user
     * page is null.
     */
    private var learnLog: LearnLogBean? = null
    /**
     * Mirrors whether playIv is showing, so a tap on a hidden button cannot resume playback.
     */
    private var resumeVisible = false

    override fun createBinding() = ActivityLearnLogBinding.inflate(layoutInflater)

    override fun createViewModel(): SheetViewModel = getViewModel(SheetViewModel::class, null, null)

    private fun showLearnLog(bean: LearnLogBean){
        binding.titleTv.text=bean.sheet?.title
        binding.avatarIv.loadCircleUrl(bean.user?.avatar, R.drawable.icon_avatar_default)
        binding.decorationIv.loadUrl(bean.user?.decoration_cover)
        binding.nicknameTv.text=bean.user?.nickname
        binding.scoreTv.text=score
        learnLog = bean
    }

    private fun startReplay(bean: PracticeLogBean){
        // Clears any pause left by onPause before handing the player the entry built from the
        // bean.
        binding.logPlayer.setPaused(false)
        binding.logPlayer.setPlayLog(LogReplayEntry.create(bean))
    }

    private fun resumePlayback() {
        if (practiceLog == null) {
            return
        }
        binding.logPlayer.setPaused(false)
    }

    private fun showResumeButton() {
        binding.playIv.visibility = View.VISIBLE
        resumeVisible = true
    }

    private fun bindClickListeners() {
        binding.backIv.setOnClickListener { finish() }
        binding.playIv.setOnClickListener {
            if (resumeVisible) {
                resumePlayback()
                resumeVisible = false
                binding.playIv.visibility = View.GONE
            }
        }
        // Player pauses show the resume button; a stop hides it and clears the flag, so a finished
        // replay cannot be resumed from the button.
        binding.logPlayer.setOnLogPlayerCallback(object : PlaybackListener {
            override fun onPause() {
                showResumeButton()
            }

            override fun onStop() {
                binding.playIv.visibility = View.GONE
                resumeVisible = false
            }
        })
        // Opens the user page with the loaded author's id (converted with toString), avatar,
        // decoration and nickname.
        binding.avatarRl.setOnClickListener {val openUserinfo= ARouter.getInstance().build("/xhpiano/UserInfoActivity")
            openUserinfo.with(Bundle().apply {
                putString("userId", learnLog?.user?.id?.toString())
                putString("avatar", learnLog?.user?.avatar)
                putString("decoration", learnLog?.user?.decoration_cover)
                putString("nickname", learnLog?.user?.nickname)
            }).navigation(this, ActivityResultCallback())
        }
    }

    override fun initView() {
        StatusBarUtils.setTranslucent(this)
        // Lays content out behind the status and navigation bars and hides both; IMMERSIVE_STICKY
        // lets a swipe show them briefly before they hide again.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        (binding.titleRl.layoutParams as RelativeLayout.LayoutParams ).topMargin=8.dpToPx().toInt()
        binding.logPlayer.setProgressBarHeight(8.dpToPx().toInt())
        bindClickListeners()
    }

    override fun initData() {
        viewModel.loadLearningLog(sheetId,userId,logId)
    }

    override fun onPause() {
        super.onPause()
        // Replay is paused whenever the activity leaves the foreground, and nothing here resumes
        // it on return; the user taps playIv instead.
        binding.logPlayer.setPaused(true)
        showResumeButton()
    }

    override fun observeData() {
        viewModel.learnLog.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    showLearnLog(result.data)
                    // The practice log is requested only after the learning log succeeds, so an
                    // error above means no replay is ever loaded.
                    viewModel.loadPracticeLog(logId)
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }

                else -> Unit
            }
        }
        // Only Success is handled; errors and other states leave the player without a log and show
        // no message.
        viewModel.practiceLog.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    startReplay(result.data)
                    // Assigned after startReplay, so practiceLog is non-null only once a replay
                    // has been handed to the player.
                    practiceLog = result.data
                }

                else -> Unit
            }
        }
    }
}
