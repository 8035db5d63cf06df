/*
 * Lets the user pick one default avatar from a six-column grid and submit it as a profile update.
 * ARouter fills avatarList and choiceAvatar. initData then merges the male and female lists,
 * pre-checks the avatar whose cover contains choiceAvatar, and numbers each item. Taps move the
 * single check mark and record selectedPath. Confirm sends that path through
 * UserViewModel.updateProfile behind a loading dialog. observeData finishes the screen on success,
 * or dismisses the dialog and shows the error.
 */
package com.solsanix.hsinghaipiano.activity

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.DefaultAvatarAdapter
import com.solsanix.hsinghaipiano.databinding.ActivityChoiceDefaultAvatarBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatar
import com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatarList
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.util.StatusBarUtils

@Route(path = "/xhpiano/ChoiceDefaultAvatarActivity", extras = 16)
class ChoiceDefaultAvatarActivity : BaseVMActivity<UserViewModel, ActivityChoiceDefaultAvatarBinding>() {

    @JvmField
    @Autowired(name = "avatarList")
    var avatarList: AccountDefaultAvatarList = AccountDefaultAvatarList()


    @JvmField
    @Autowired(name = "choiceAvatar")
    var choiceAvatar = ""


    /**
     * Stays empty until initData finds a match or the user taps an item; while it is null or
     * empty, confirm shows a toast instead of submitting.
     */
    private var selectedPath: String? = ""

    private val avatarAdapter = DefaultAvatarAdapter()

    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }

    private fun setupListeners() {
        binding.backIcon.setOnClickListener {
            onBackClick(it)
        }
        // Move the check mark from the previously checked avatar to the tapped one
        avatarAdapter.setItemClickListenerStrict { position, item ->
            avatarAdapter.items.firstOrNull { it.checked }?.let {
                it.checked = false
                // The stored index is the item's place in the list initData handed to the adapter,
                // so the old row can be refreshed without knowing where it was tapped.
                avatarAdapter.notifyItemChanged(it.index)
            }
            // Only the first item with the tapped path is checked, and that path becomes the one
            // confirm submits.
            avatarAdapter.items.firstOrNull { it.path == item.path }?.let {
                it.checked = true
                selectedPath = it.path
                avatarAdapter.notifyItemChanged(position)
            }
        }
        binding.okTv.setOnClickListener {
            onConfirmClick(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On success observeData finishes without dismissing the dialog, so this is where it
        // closes.
        loadingDialog.dismiss()
    }

    private fun onConfirmClick(view: View) {
        if (!TextUtils.isEmpty(selectedPath)) {
            selectedPath?.let {
                loadingDialog.show()
                // Only the avatar path is sent; the outcome arrives through updateProfileResult in
                // observeData.
                viewModel.updateProfile("", "", "", it, null)
            }
        } else {
            showToastResource(R.string.choice_default_avatar)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun initData() {
        val fullList = ArrayList<AccountDefaultAvatar>()
        avatarList.male?.let {
            fullList.addAll(it)
        }
        avatarList.female?.let {
            fullList.addAll(it)
        }
        // Check the avatar whose cover matches the current one and number all items
        fullList.forEachIndexed { index, accountDefaultAvatar ->
            if (choiceAvatar.isNotEmpty() && accountDefaultAvatar.cover.contains(choiceAvatar)) {
                selectedPath = accountDefaultAvatar.path
            }
            accountDefaultAvatar.checked = choiceAvatar.isNotEmpty() && accountDefaultAvatar.cover.contains(choiceAvatar)
            // Male items come first: with 3 male and 2 female avatars, the indexes are 0–2 and
            // then 3–4.
            accountDefaultAvatar.index = index
        }
        // An empty merged list leaves the adapter untouched.
        if (fullList.isNotEmpty()) {
            avatarAdapter.addItems(fullList)
        }
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)
        // Eight equal values give the confirm button the same 6 dp rounding on every corner.
        binding.okTv.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx()
            ),
            ContextCompat.getColor(this, R.color.blue)
        )
        binding.avatarList.adapter = avatarAdapter
        binding.avatarList.layoutManager = GridLayoutManager(this, 6)
        setupListeners()
    }

    override fun createBinding(): ActivityChoiceDefaultAvatarBinding {
        return ActivityChoiceDefaultAvatarBinding.inflate(layoutInflater)
    }

    override fun observeData() {
        viewModel.updateProfileResult.observe(this) { result ->
            if (result is Result.Success<*>) {
                finish()
            } else if (result is Result.Error) {
                // The screen stays open, so the user can pick again and retry.
                loadingDialog.dismiss()
                showToastText(result.exception.message)
            }
        }
    }
}
