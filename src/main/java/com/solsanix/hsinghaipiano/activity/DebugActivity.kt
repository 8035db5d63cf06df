/*
 * A debug screen whose two radio buttons switch the API host between a test address and a
 * production address. initData checks the button that matches the host stored in SettingsStore
 * before attaching the listeners, so this initial state does not call DeviceInfo.setApiHost.
 */
package com.solsanix.hsinghaipiano.activity

import android.view.View
import android.widget.CompoundButton
import app.util.SettingsStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.databinding.ActivityDebugBinding
import com.solsanix.hsinghaipiano.pojo.DeviceInfo

@Route(path = "/xhpiano/DebugActivity")
class DebugActivity : BaseActivity<ActivityDebugBinding>() {

    override fun createBinding(): ActivityDebugBinding {
        return ActivityDebugBinding.inflate(layoutInflater)
    }

    override fun initView() {}

    override fun initData() {
        binding.backIv.setOnClickListener {
            onBackClick(it)
        }
        // Any stored host containing "test-api" counts as test mode; any other host, including the
        // default, selects release.
        if (SettingsStore.getInstance().get("api_host", "https://api.example").toString().contains("test-api")) {
            binding.testModeRb.isChecked = true
        } else {
            binding.releaseModeRb.isChecked = true
        }
        binding.testModeRb.setOnCheckedChangeListener(::onTestHostChecked)
        binding.releaseModeRb.setOnCheckedChangeListener(::onProdHostChecked)
    }

    private fun onBackClick(view: View) {
        finish()
    }
    private fun onTestHostChecked(button: CompoundButton?, checked: Boolean) {
        // Each change calls both listeners, one checked and one unchecked; only the newly checked
        // button sets the host.
        if (checked) {
            DeviceInfo.setApiHost("https://test-api.example")
        }
    }
    private fun onProdHostChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) {
            DeviceInfo.setApiHost("https://api.example")
        }
    }
}
