/*
 * Shows the user's medals in a five-column grid, under a header with the user's avatar,
 * decoration, nickname and a monthly count. initData asks SheetViewModel for the honors. The medal
 * observer fills the header from App.user and refills the adapter from the result. Tapping a medal
 * opens ShowMedalDialog for that medal.
 */
package com.solsanix.hsinghaipiano.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import animation.loadCircleUrl
import animation.loadUrl
import animation.showToastText
import app.dialog.ShowMedalDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.MedalAdapter
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ActivityMyMedalBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/MyMedalActivity", extras = 16)
class MyMedalActivity : BaseVMActivity<SheetViewModel, ActivityMyMedalBinding>() {
    private val adapter = MedalAdapter()
    /**
     * Despite its name, this holds a ShowMedalDialog, created on the first medal tap.
     */
    private val loadingDialogHolder = lazy { ShowMedalDialog(this) }
    private val loadingDialog: ShowMedalDialog
        get() = loadingDialogHolder.value

    override fun createBinding() = ActivityMyMedalBinding.inflate(layoutInflater)
    override fun createViewModel(): SheetViewModel = getViewModel(SheetViewModel::class)

    override fun initData() {
        viewModel.loadMyHonor()
    }

    override fun initView() {
        binding.medalRv.adapter = adapter
        binding.medalRv.layoutManager = GridLayoutManager(this, 5)

        initListeners()
    }

    private fun initListeners() {
        binding.backIv.setOnClickListener{ onBackClicked(it) }
        adapter.setItemClickListenerStrict { _, data ->
            loadingDialog.show()
            loadingDialog.showMedal(data)
        }
    }

    private fun onBackClicked(view: View) = finish()

    @SuppressLint("SetTextI18n")
    override fun observeData() {
        viewModel.medal.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // Header fields come from App.user, not from the medal result.
                    binding.nicknameTv.text = App.user?.nickname
                    binding.avatarIv.loadCircleUrl(App.user?.avatar, R.drawable.icon_avatar_default)
                    binding.decorationIv.loadUrl(App.user?.decoration_cover)

                    // Shows this month's count over the total number of items: 3 this month out of
                    // 12 items gives 3/12.
                    binding.monthMedalTv.text = "${result.data.this_month_num}/${result.data.items.size}"
                    // Cleared before adding so that a repeated result does not duplicate medals.
                    adapter.clearItems()
                    adapter.addItems(result.data.items)
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }
        }
    }
}
