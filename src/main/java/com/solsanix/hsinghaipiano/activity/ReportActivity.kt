/*
 * Lets the user report another user. The ticked checkboxes and typed text are checked locally,
 * then sent through UserViewModel.reportIllegal with the routed userId, and a loading dialog
 * covers the time until reportResult answers. submitReport starts the request and observeData ends
 * it, closing the screen on success or showing the error as a toast.
 */
package com.solsanix.hsinghaipiano.activity

import android.text.TextUtils
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastText
import animation.showToastResource
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityReportBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import app.dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(extras = 16, path = "/xhpiano/ReportActivity")
class ReportActivity : BaseVMActivity<UserViewModel, ActivityReportBinding>() {

    @JvmField
    @Autowired(name = "userId")
    var userId: String = ""

    /**
     * Created on first show, which only happens after validation passes in submitReport.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun createViewModel() = getViewModel<UserViewModel>()

    override fun createBinding() = ActivityReportBinding.inflate(layoutInflater)

    override fun initData() {}

    override fun initView() {
        binding.reportContentEt.setRoundedBackground(floatArrayOf(
            6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
            6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
        ), ContextCompat.getColor(this, R.color.infoBackground))

        binding.reportTv.setRoundedBackground(floatArrayOf(
            6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
            6.dpToPx, 6.dpToPx, 6.dpToPx, 6.dpToPx,
        ), ContextCompat.getColor(this, R.color.red43))

        bindListeners()
    }

    fun bindListeners() {
        binding.backIv.setOnClickListener { finish() }

        binding.reportTv.setOnClickListener { submitReport() }
    }

    fun submitReport() {
        // Option codes are 1 for avatar and 2 for nickname. With both ticked, the joined string
        // sent to the view model is "1,2".
        val options = ArrayList<Int>()

        if (binding.avatarCheck.isChecked) options.add(1)
        if (binding.nicknameCheck.isChecked) options.add(2)

        val content = binding.reportContentEt.text.toString()

        // Validation returns early before the dialog is shown, so a failed check leaves no dialog
        // to dismiss.
        if (options.size == 0) {
            showToastResource(R.string.choice_report_option)

            return
        }

        if (TextUtils.isEmpty(content)) {
            showToastResource(R.string.choice_report_content)

            return
        }

        loadingDialog.show()

        viewModel.reportIllegal(options.joinToString(","), content, userId)
    }

    override fun observeData() {
        viewModel.reportResult.observe(this) { result ->
            loadingDialog.dismiss()

            if (result is Result.Success) {
                finish()
            } else if (result is Result.Error) {
                showToastText(result.exception.message)
            }
        }
    }
}
