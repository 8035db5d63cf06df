/*
 * Screen that confirms account cancellation: it loads the current user, shows the nickname and
 * avatar, and on button press asks UserViewModel to log off, optionally passing a platform token
 * and way injected by ARouter from the launching intent. A successful logoff clears local login
 * state and returns to MainActivity, while an error shows a toast. A LoadingDialog covers the
 * request until a logoff result arrives or the activity is destroyed.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.dialog.LoadingDialog
import app.share.OneShare
import animation.dpToPx
import animation.loadCircleUrl
import animation.setRoundedBackground
import animation.showToastText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ActivityAccountCancelConfirmBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/AccountCancel")
class AccountCancelConfirmActivity : BaseVMActivity<UserViewModel, ActivityAccountCancelConfirmBinding>()  {

    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Filled by ARouter.inject in BaseVMActivity.onCreate before initView, initData and
     * observeData run, and stays empty if the route carried no such extra.
     */
    @JvmField
    @Autowired(name = "platformToken")
    var platformToken: String = ""

    @JvmField
    @Autowired(name = "way")
    var way: String = ""

    override fun createBinding(): ActivityAccountCancelConfirmBinding {
        return ActivityAccountCancelConfirmBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismiss()
    }


    /**
     * Set only when the view model publishes a non-null user, so a logoff requested before then
     * receives a null token.
     */
    var userInfo: UserBean? = null

    override fun observeData() {
        viewModel.userInfo.observe(this) {
            if (it != null) {
                userInfo = it
                // The display reads App.user, not the observed value.
                binding.nicknameTv.text = App.user?.nickname
                binding.avatarIv.loadCircleUrl(App.user?.avatar, R.drawable.icon_avatar_default)
            }
        }

        viewModel.logoffResult.observe(this) { result ->
            loadingDialog.dismiss()
            if (result is Result.Success) {
                viewModel.logoutLocal()
                val intentLogin = Intent()
                // CLEAR_TOP drops the activities above an existing MainActivity in the task, so
                // the cancellation screens are not left on the back stack.
                intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intentLogin.setClass(this, MainActivity::class.java)
                startActivity(intentLogin)
                finish()
            }else if (result is Result.Error) {
                showToastText(result.exception.message)
            }
        }
    }

    override fun initData() {
        viewModel.loadUserInfo()
    }

    override fun initView() {
        // Eight equal 6dp radii, so every corner of the button is rounded alike.
        setRoundedBackground(binding.accountCancelBt, floatArrayOf(
            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
        ), ContextCompat.getColor(this,
            R.color.red43
        ))

        binding.backIv.setOnClickListener{
            onBackClicked(it)
        }

        binding.accountCancelBt.setOnClickListener {
            onCancelClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCancelClicked(view: View) {
        loadingDialog.show()
        // An empty way sends null for both platformToken and way, whatever platformToken holds.
        if (!TextUtils.isEmpty(way)) {
            viewModel.logoff(userInfo?.token, platformToken, way)
        }else {
            viewModel.logoff(userInfo?.token, null, null)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        OneShare.onActivityResult(this, requestCode, resultCode, data)
    }

}
