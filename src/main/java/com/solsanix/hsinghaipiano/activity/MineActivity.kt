/*
 * Shows the signed-in user's profile page: avatar, decoration, nickname and a list of menu rows,
 * with links to account settings and a sign-out flow. Each onResume asks UserViewModel for the
 * page data. The mineData observer fills the header, keeps nickname and avatar for the settings
 * screen, and rebuilds the adapter's rows through buildMenuEntries. Sign-out starts at the
 * adapter's exit row and goes through a confirm dialog to viewModel.logout, with the loading
 * dialog shown. The logoutResult observer hides that dialog and, on success, clears local login
 * state before closing the screen.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import animation.dpToPx
import animation.loadRoundedUrl
import animation.loadUrl
import animation.setRoundedBackground
import animation.showToastText
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.MineEntryAdapter
import com.solsanix.hsinghaipiano.databinding.ActivityMineBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.MineEntry
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback

@Route(path = "/xhpiano/Mine", extras = 16)
class MineActivity : BaseVMActivity<UserViewModel, ActivityMineBinding>() {
    @JvmField
    @Autowired(name = "title")
    var title = ""
    /**
     * Nickname and avatar from the last successful mineData load, passed on to account settings;
     * both are null until a load succeeds.
     */
    private var nickname: String? = null
    private var avatar: String? = null

    private val adapter = MineEntryAdapter()
    /**
     * The dialog is built only on first use; the getter below reads it through this holder.
     */
    private val loadingDialogHolder = lazy { LoadingDialog(this) }
    private val loadingDialog: LoadingDialog
        get() = loadingDialogHolder.value

    override fun createBinding() = ActivityMineBinding.inflate(layoutInflater)
    override fun createViewModel(): UserViewModel = getViewModel(UserViewModel::class)

    override fun initData() {

    }

    override fun initView() {
        binding.mineRv.layoutManager = LinearLayoutManager(this)
        binding.mineRv.adapter = adapter
        // Eight radius values: 50dp for the first two and last two, 6dp for the middle four, drawn
        // over the infoBackground color.
        binding.accountSettingRl.setRoundedBackground(
            floatArrayOf(
                50.dpToPx(),
                50.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                6.dpToPx(),
                50.dpToPx(),
                50.dpToPx()
            ),
            androidx.core.content.ContextCompat.getColor(this, R.color.infoBackground)
        )
        initListeners()
    }

    private fun initListeners() {
        binding.backIv.setOnClickListener{ onBackClicked(it) }
        binding.accountSettingRl.setOnClickListener{ openAccountSettings(it) }
        // The exit row is the last item buildMenuEntries adds, and tapping it opens the confirm
        // dialog.
        adapter.setExitListener{ showSignOutDialog() }
    }

    private fun onBackClicked(view: View) = finish()

    private fun openAccountSettings(view: View) {
        // Sends the kept nickname and avatar, which are null if no load has succeeded yet.
        ARouter.getInstance().build("/xhpiano/AccountSettingActivity")
            .with(Bundle().apply {
                putString("nickname", nickname)
                putString("avatar", avatar)
            })
            .navigation(this, ActivityResultCallback())
    }

    private fun showSignOutDialog() {
        AlertDialog.Builder(this, R.style.DarkDialog)
            .setTitle(R.string.login_sign_out_confirm)
            .setMessage(R.string.login_sign_out_tip)
            .setNegativeButton(R.string.login_sign_out) { _: DialogInterface, _: Int -> onSignOutConfirmed() }
            .setPositiveButton(R.string.cancel) { di: DialogInterface, _: Int -> onSignOutCancelled(di) }
            .show()
    }

    private fun onSignOutConfirmed() {
        loadingDialog.show()
        viewModel.logout()
    }

    private fun onSignOutCancelled(di: DialogInterface) {
        di.dismiss()
    }

    override fun observeData() {
        viewModel.mineData.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    binding.avatarIv.loadRoundedUrl(result.data.user?.avatar, R.drawable.icon_avatar_default)
                    binding.decorationIv.loadUrl(result.data.user?.decoration_cover)
                    nickname = result.data.user?.nickname
                    avatar = result.data.user?.avatar
                    binding.nicknameTv.text = result.data.user?.nickname

                    adapter.setVipState(result.data.user?.is_vip == true)
                    // Cleared first because onResume reloads on every return to this screen;
                    // without it, each reload would add its rows on top of the old ones.
                    adapter.clear()
                    val mineEntryList = buildMenuEntries(result.data.entries)
                    adapter.appendItems(mineEntryList)
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }
        }

        viewModel.logoutResult.observe(this) { result ->
            loadingDialog.dismiss()
            when (result) {
                is Result.Success -> {
                    // Local login state is cleared only after the server logout succeeds; on error
                    // the user stays signed in and on this page.
                    viewModel.logoutLocal()
                    finish()
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }
        }
    }

    // VIP and honor entries are listed on their own; about and feedback entries are grouped into one section
    private fun buildMenuEntries(entries: List<MineEntry>): ArrayList<MineEntry> {
        // Entries are tested in order: a VipCenter uri first, then a positive honor count, then an
        // AboutUs or FeedbackSettings uri. An entry that matches none of these is left out unless
        // its type is already multiple. Each matched entry has its type field overwritten in
        // place.
        val accountEntries = arrayListOf<MineEntry>()
        entries.forEach {
            if (!TextUtils.isEmpty(it.uri) && it.uri.contains("VipCenter")) {
                it.type = "norma"
                accountEntries.add(it)
            } else if (it.all_honor_num > 0) {
                it.type = "report"
                accountEntries.add(it)
            } else if (!TextUtils.isEmpty(it.uri) && (it.uri.contains("AboutUs") ||
                        it.uri.contains("FeedbackSettings"))
            ) {
                it.type = "multiple"
            }
        }
        // This second pass runs over all input entries, so an entry whose type was already
        // multiple is grouped too.
        val generalEntries = arrayListOf<MineEntry>()
        for (item in entries) {
            if (item.type == "multiple") {
                generalEntries.add(item)
            }
        }
        // The grouped row and the exit row are always added, even when nothing was grouped.
        // Example: VipCenter, honor count 2, AboutUs, FeedbackSettings and one other entry give
        // four rows: VIP as norma, honor as report, one multiple row holding AboutUs and
        // FeedbackSettings, then exit.
        accountEntries.add(MineEntry(mines = generalEntries, type = "multiple"))
        accountEntries.add(MineEntry(type = "exit"))
        return accountEntries
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the page when the user comes back from account settings.
        viewModel.getMineData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the property here builds the dialog if it was never shown.
        loadingDialog.dismiss()
    }
}
