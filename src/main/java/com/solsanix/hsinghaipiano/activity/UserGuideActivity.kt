/*
 * Shows the user guide, starting with GuideOneFragment under a transparent status bar, while
 * looped background music plays at a low volume. The player is created and started in initData,
 * paused in onStop if it is playing, restarted in onStart if it is paused, and stopped and
 * released in onDestroy.
 */
package com.solsanix.hsinghaipiano.activity

import android.media.MediaPlayer
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityUserGuideBinding
import com.solsanix.hsinghaipiano.fragment.GuideOneFragment
import com.solsanix.hsinghaipiano.model.UserViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.util.StatusBarUtils

@Route(path = "/xhpiano/UserGuideActivity")
class UserGuideActivity : BaseVMActivity<UserViewModel, ActivityUserGuideBinding>() {

    /**
     * Nullable because MediaPlayer.create returns null when it cannot prepare the resource, and
     * every use below goes through ?.
     */
    private var bgmPlayer: MediaPlayer? = null

    override fun createBinding(): ActivityUserGuideBinding {
        return ActivityUserGuideBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)
        clearGuide()
    }

    override fun initData() {
        showOrAddFragment(R.id.fragment_cv, GuideOneFragment())
        bgmPlayer = MediaPlayer.create(this, R.raw.ydbgm)
        bgmPlayer?.isLooping = true
        // 0.1 for both the left and right channels.
        bgmPlayer?.setVolume(0.1f, 0.1f)
        bgmPlayer?.start()
    }

    private fun clearGuide() {
    }

    override fun observeData() {
    }

    override fun onStart() {
        super.onStart()
        // A null player makes this comparison false, so onStart does nothing before initData has
        // created one.
        if (bgmPlayer?.isPlaying == false) {
            bgmPlayer?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        if (bgmPlayer?.isPlaying == true) {
            bgmPlayer?.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bgmPlayer?.stop()
        bgmPlayer?.release()
    }
}
