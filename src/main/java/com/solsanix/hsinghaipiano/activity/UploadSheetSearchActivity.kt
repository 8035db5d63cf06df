/*
 * Lets the user type a sheet name and check for existing sheets before uploading. The OK button
 * follows the text field: empty text gives the infoBackground color and disables it, any text
 * gives blue and enables it. Tapping OK shows a loading dialog and calls combinedSearch on
 * SheetViewModel. observeData then handles searchResult: it shows SearchSheetsMatchFragment when
 * either list has matches, otherwise opens UploadSheetFileActivity with the keyword and closes
 * this screen, and an error shows its message as a toast.
 */
package com.solsanix.hsinghaipiano.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.dialog.LoadingDialog
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityUploadSheetSearchBinding
import com.solsanix.hsinghaipiano.fragment.SearchSheetsMatchFragment
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import app.router.ActivityResultCallback
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/UploadSheetSearchActivity")
class UploadSheetSearchActivity : BaseVMActivity<SheetViewModel, ActivityUploadSheetSearchBinding>() {
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun initView() {
        // The cast assumes titleRl sits inside a RelativeLayout, otherwise it throws
        // ClassCastException; the top margin comes from getLayoutMode().
        val params = binding.titleRl.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = getLayoutMode()

        // All eight radius values are 6dp.
        setRoundedBackground(
            binding.sheetNameEt,
            floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
            ),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        // Starts with the same background as the empty-text state; its text color and enabled flag
        // are only changed by the watcher below.
        setRoundedBackground(
            binding.okTv,
            floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
            ),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        bindListeners()
    }

    private fun bindListeners() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.sheetNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(e: Editable) {
                // Only zero-length text counts as empty, so a field holding just spaces still
                // enables OK.
                if (TextUtils.isEmpty(e.toString())) {
                    setRoundedBackground(
                        binding.okTv,
                        floatArrayOf(
                            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
                        ),
                        ContextCompat.getColor(this@UploadSheetSearchActivity, R.color.infoBackground)
                    )
                    binding.okTv.setTextColor(
                        ContextCompat.getColor(
                            this@UploadSheetSearchActivity,
                            R.color.itemBackground
                        )
                    )
                    binding.okTv.isEnabled = false
                } else {
                    setRoundedBackground(
                        binding.okTv,
                        floatArrayOf(
                            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
                        ),
                        ContextCompat.getColor(this@UploadSheetSearchActivity, R.color.blue)
                    )
                    binding.okTv.setTextColor(
                        ContextCompat.getColor(
                            this@UploadSheetSearchActivity,
                            R.color.white
                        )
                    )
                    binding.okTv.isEnabled = true
                }
            }
        })
        binding.okTv.setOnClickListener {
            loadingDialog.show()
            // The raw field text is sent untrimmed.
            viewModel.combinedSearch(word = binding.sheetNameEt.text.toString())
        }
    }

    override fun createBinding(): ActivityUploadSheetSearchBinding {
        return ActivityUploadSheetSearchBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }

    override fun observeData() {
        // The loading dialog is dismissed for every emission, including states that fall into the
        // empty else branch.
        viewModel.searchResult.observe(this) { result ->
            loadingDialog.dismiss()
            when (result) {
                is Result.Success -> {
                    // Either list being non-empty is enough; a null list counts as empty because
                    // null == true is false.
                    if (result.data.sheets?.isNotEmpty() == true || result.data.waitingEditSheets?.isNotEmpty() == true) {
                        showOrAddFragment(
                            R.id.fragment_cv,
                            SearchSheetsMatchFragment.create(result.data.sheets, result.data.waitingEditSheets, binding.sheetNameEt.text.toString())
                        )
                    } else {
                        // 没有匹配的曲谱时直接进入上传页
                        ARouter.getInstance().build("/xhpiano/UploadSheetFileActivity")
                            .with(
                                Bundle().apply {
                                    // The typed name is passed under the key "keyword".
                                    putString("keyword", binding.sheetNameEt.text.toString())
                                }
                            ).navigation(this, ActivityResultCallback())
                        // Finishing means Back from the upload page skips this search screen.
                        finish()
                    }
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }

                else -> {

                }
            }
        }
    }

    override fun initData() {

    }
}
