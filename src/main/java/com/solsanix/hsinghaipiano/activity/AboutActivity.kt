/*
 * Shows the installed version name and code, opens the agreement and privacy pages through the
 * router, and runs an upgrade check. A tap on the upgrade text calls viewModel.checkUpgrade.
 * observeData then turns the upgradeInfo result into either the upgrade dialog, when a download
 * URL is present, or a toast with the title or error message.
 */
package com.solsanix.hsinghaipiano.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.dialog.CheckVersionDialog
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ActivityAboutBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import animation.showToastText
import animation.showToastResource
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/AboutUs")
class AboutActivity : BaseVMActivity<UserViewModel, ActivityAboutBinding>() {

    /**
     * Created on the first upgrade result that has a URL, then reused, so later checks reconfigure
     * the same dialog instance.
     */
    private val upgradeDialog: CheckVersionDialog by lazy { CheckVersionDialog(this) }

    @SuppressLint("SetTextI18n")
    private fun showVersion() {
        try {
            //获取当前版本号
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            // With version name 2.1.0 and code 35, the label text is followed by 2.1.0(35).
            binding.versionTv.text = getString(R.string.version) + versionName + "(" + versionCode + ")"
        } catch (e: PackageManager.NameNotFoundException) {
            // Only the stack trace is printed, and the version text is left unchanged.
            e.printStackTrace()
        }
    }

    override fun createBinding(): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }

    override fun initData() {
        showVersion()
    }

    override fun initView() {
        binding.logoIv.setImageResource(R.mipmap.ic_launcher)
        bindClickListeners()
    }

    override fun observeData() {
        viewModel.upgradeInfo.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // TextUtils.isEmpty treats null and an empty string alike, so either case
                    // shows only the title as a toast instead of the dialog.
                    if (!TextUtils.isEmpty(result.data.downloadUrl)) {
                        showUpgradeDialog(result.data.title, result.data.content, result.data.downloadUrl, result.data.isForce)
                    } else {
                        showToastText(result.data.title)
                    }
                }

                is Result.Error -> showToastText(result.exception.message)
                else -> {}
            }
        }
    }

    private fun openWebPage(title: String, url: String) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", url)
        ARouter.getInstance().build("/xhpiano/Web").with(bundle).navigation(this, ActivityResultCallback())
    }

    private fun bindClickListeners() {
        binding.backIv.setOnClickListener { finish() }
        binding.upgradeTv.setOnClickListener { viewModel.checkUpgrade() }
        // Nothing happens when App.agreementUrl or App.privacyUrl is null, and the tapped label's
        // own text becomes the web page title.
        binding.protocolTv.setOnClickListener { App.agreementUrl?.let { openWebPage(binding.protocolTv.text.toString(), it) } }
        binding.privacyTv.setOnClickListener { App.privacyUrl?.let { openWebPage(binding.privacyTv.text.toString(), it) } }
    }

    private fun showUpgradeDialog(title: String?, content: String?, url: String?, force: Int) {
        // The dialog is not shown while the activity is finishing, since showing a dialog on a
        // closing window can fail.
        if (!isFinishing) {
            // The listener is set again on each call, so it captures the latest URL, and a tap on
            // download hands that URL to any app that handles ACTION_VIEW.
            upgradeDialog.setOnDownListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
            // The texts and cancel visibility are applied after show(), and force is passed to
            // setCancelVisibility unchanged.
            upgradeDialog.show()
            upgradeDialog.setVersionText(title)
            upgradeDialog.setMessageText(content)
            upgradeDialog.setCancelVisibility(force)
        }
    }
}
