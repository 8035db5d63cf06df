/*
 * Asks the second yes/no guide question and submits it through UserViewModel.userGuideSet before
 * moving on. The piano level and the style string come in through the arguments and are sent along
 * with the answer, which is "0" or "1". When the save succeeds, they are passed unchanged to
 * GuideFourFragment. A loading dialog covers the wait: submitAnswer shows it and the
 * userGuideResult observer dismisses it.
 */
package com.solsanix.hsinghaipiano.fragment

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import animation.dpToPx
import animation.setRoundedBackground
import animation.showFragmentToastText
import app.dialog.LoadingDialog
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.FragmentGuideThreeBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel

class GuideThreeFragment() : BaseVMFragment<UserViewModel, FragmentGuideThreeBinding>() {
    /**
     * The values are stored in the arguments bundle so they survive recreation through the
     * no-argument constructor.
     */
    constructor(pianoBasis: Int, musicStyle: String) : this() {
        arguments = bundleOf("pianoBasis" to pianoBasis, "musicStyle" to musicStyle)
    }
    private val pianoBasis get() = requireArguments().getInt("pianoBasis")
    private val musicStyle get() = requireArguments().getString("musicStyle")!!
    var mediaPlayer: MediaPlayer? = null
    /**
     * The dialog is lazy, so it is built with the fragment's context only on the first submit.
     */
    private val dialogLazy: Lazy<LoadingDialog> = lazy {
        LoadingDialog(requireContext())
    }

    private val dialog get() = dialogLazy.value

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentGuideThreeBinding {
        return FragmentGuideThreeBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }

    override fun initData() {
        binding.noTv.setOnClickListener {
            onNoClicked(it)
        }
        binding.yesTv.setOnClickListener {
            onYesClicked(it)
        }

        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.yd3)
        mediaPlayer?.start()
    }

    override fun initViews() {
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
        // The dialog is dismissed for every result. Success advances to the recommendation screen
        // with the same level and styles, Error shows the exception message, and any other result
        // just leaves the user on this screen.
        viewModel.userGuideResult.observe(this) {
            dialog.dismiss()
            if (it is Result.Success) {
                replaceFragment(
                    R.id.fragment_cv,
                    GuideFourFragment(pianoBasis, musicStyle)
                )
            } else if (it is Result.Error) {
                showFragmentToastText(it.exception.message)
            }
        }
    }

    fun onNoClicked(v: View) {
        // No sends "0" and yes sends "1" as the answer string.
        submitAnswer("0")
    }

    fun onYesClicked(v: View) {
        submitAnswer("1")
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    private fun submitAnswer(answer: String) {
        // The dialog is shown before the request so the observer in initListeners has something to
        // dismiss; pianoBasis goes out as its decimal string, so 0 becomes "0".
        dialog.show()
        viewModel.userGuideSet(
            pianoBasis.toString(),
            musicStyle,
            answer
        )
    }
}
