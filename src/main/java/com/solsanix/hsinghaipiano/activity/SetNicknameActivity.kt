/*
 * Lets the user change their nickname, shows how many of the allowed changes remain and submits
 * the new name through UserViewModel.updateProfile. The nickname and the count of changes already
 * made arrive as routed extras. initView draws the remaining count and wires the listeners, and
 * initData puts the current nickname into the edit field. A text watcher enables the submit button
 * only while the field holds text. A loading dialog covers each request until updateProfileResult
 * emits; then observeData either closes the screen or shows the error as a toast.
 */
package com.solsanix.hsinghaipiano.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import animation.toColoredSpannable
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivitySetNicknameBinding
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import app.dialog.LoadingDialog
import kotlin.jvm.JvmField
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/SetNicknameActivity")
class SetNicknameActivity: BaseVMActivity<UserViewModel,ActivitySetNicknameBinding>() {
    /**
     * Number of nickname changes already used, filled from the nicknameChangedTimes extra and
     * subtracted from maxNicknameChanges wherever the remaining allowance is needed.
     */
    @Autowired(name = "nicknameChangedTimes")
    @JvmField
    var nicknameChangeCount = 0
    @Autowired(name = "nickname")
    @JvmField
    var nickname = ""
    /**
     * Cap on nickname changes, checked in two places: in initView for the displayed count and in
     * onSubmitClick to refuse a submit.
     */
    private val maxNicknameChanges = 2
    /**
     * Created on first use, so the dialog exists once a submit shows it or the result observer
     * dismisses it.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }
    override fun initView() {
        binding.nicknameEt.setRoundedBackground(
            radius =  FloatArray(8) { 6.dpToPx },
            fillColor = ContextCompat.getColor(this, R.color.infoBackground)
        )
        binding.okTv.setRoundedBackground(
            radius =  FloatArray(8) { 6.dpToPx },
            fillColor = ContextCompat.getColor(this, R.color.infoBackground)
        )

        // The remaining allowance is formatted into the modify_count string. For example, a count
        // of 1 gives 2 - 1 = 1.
        val changeCount = getString(R.string.modify_count).format((maxNicknameChanges - nicknameChangeCount).toString())
        // Colours the formatted text with red43 before it is put into nicknameChangeTime.
        val countStr =  changeCount.toColoredSpannable(color = ContextCompat.getColor(this, R.color.red43))
        binding.nicknameChangeTime.text = countStr
        initListeners()
    }

    override fun initData() {
        binding.nicknameEt.setText(nickname)
    }

    private fun initListeners() {
        binding.backIv.setOnClickListener { onBackClick(it) }
        binding.nicknameEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            // Switches okTv between a disabled grey style and an enabled blue style, depending on
            // whether the field is empty after each edit.
            override fun afterTextChanged(s: Editable) {
                if(TextUtils.isEmpty(s.toString())) {
                    binding.okTv.setRoundedBackground(
                        radius =  FloatArray(8) {6.dpToPx },
                        fillColor = ContextCompat.getColor(this@SetNicknameActivity, R.color.infoBackground)
                    )
                    binding.okTv.setTextColor(ContextCompat.getColor(this@SetNicknameActivity, R.color.itemBackground))
                    binding.okTv.isEnabled = false
                } else {
                    binding.okTv.setRoundedBackground(
                        radius =  FloatArray(8) {6.dpToPx },
                        fillColor = ContextCompat.getColor(this@SetNicknameActivity, R.color.blue)
                    )
                    binding.okTv.setTextColor(ContextCompat.getColor(this@SetNicknameActivity, R.color.white))
                    binding.okTv.isEnabled = true
                }
            }
        })
        binding.okTv.setOnClickListener { onSubmitClick(it) }
    }

    override fun observeData() {
        // The dialog is dismissed before the branch, so it closes on both success and error.
        viewModel.updateProfileResult.observe(this) { result ->
            loadingDialog.dismiss()
            when(result) {
                is Result.Success -> {
                    finish()
                }
                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }

        }

    }

    private fun onBackClick(view: View) {
        finish()
    }
    private fun onSubmitClick(view: View) {
        // Blocks the request once no changes remain. For example, a count of 2 gives 2 - 2 = 0,
        // which shows modify_max and sends nothing.
        if(maxNicknameChanges - nicknameChangeCount <= 0) {
            showToastResource(R.string.modify_max)
            return
        }
        val nickname = binding.nicknameEt.text.toString()
        // isEmpty only rejects a zero-length string, so a name made only of spaces still gets
        // through.
        if(!TextUtils.isEmpty(nickname)) {
            loadingDialog.show()
            // Only the nickname is passed; the other profile arguments are empty strings or null.
            viewModel.updateProfile(nickname, "", "", "", null)
        } else {
            showToastResource(R.string.input_nickname)
        }
    }

    /**
     * Closes this screen when a LOGIN_REFRESH user event arrives; every other message is ignored.
     */
    override fun onEvent(event: UserEvent) {
        when(event.msg) {
            UserEvent.LOGIN_REFRESH -> {
                finish()
            }

            else -> { }
        }
    }

    override fun createViewModel(): UserViewModel {
        // Gets UserViewModel from Koin with no qualifier and no parameters.
        return getViewModel(UserViewModel::class, null, null)
    }
    override fun createBinding(): ActivitySetNicknameBinding = ActivitySetNicknameBinding.inflate(layoutInflater)
}
