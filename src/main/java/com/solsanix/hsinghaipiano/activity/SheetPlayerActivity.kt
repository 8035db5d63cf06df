/*
 * A full-screen host for the sheet stage fragment that also drives the piano gift prompt. initData
 * shows a SheetStageFragment for the injected sheetId and registers it as an OnStageListener under
 * a fixed tag, and dispatchBundle and dispatchStage forward events to that listener. While the
 * activity is resumed, device info updates read the device seqNo and ask DeviceViewModel to verify
 * the piano. A result that asks for a prompt opens the gift dialog, and the dialog's answer either
 * accepts the VIP grant or opens sign-in. onNewIntent re-injects the extras and rebuilds the stage
 * fragment.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import animation.showToastText
import app.dialog.PianoGiftPromptDialog
import listener.OnStageListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivitySheetPlayerBinding
import com.solsanix.hsinghaipiano.fragment.SheetStageFragment
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.model.DeviceViewModel
import com.solsanix.hsinghaipiano.pojo.AcceptVipBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.StageItem
import me.jessyan.autosize.AutoSizeCompat
import app.router.ActivityResultCallback
import app.util.StatusBarUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/Player", extras = 16)
class SheetPlayerActivity : BaseActivity<ActivitySheetPlayerBinding>() {

    @JvmField
    @Autowired(name = "type")
    var type: String = ""

    @JvmField
    @Autowired(name = "id")
    var sheetId: String = ""

    @JvmField
    @Autowired(name = "showStyle")
    var showStyle: String = ""

    @JvmField
    @Autowired(name = "landscape")
    var landscape: String = ""

    /**
     * Holds the sheetId of the last shown stage; onNewIntent uses it to decide whether to clear
     * the back stack.
     */
    private var previousId: String = ""
    private lateinit var deviceViewModel: DeviceViewModel
    /**
     * Listeners are keyed by tag. Registering a tag again replaces the earlier listener, and
     * onDestroy empties the map.
     */
    private val fragmentCallbacks = hashMapOf<String, OnStageListener>()
    var currentFragment: Fragment? = null
    /**
     * Set from a verify result that prompts, then sent with acceptVip; a null value is sent as an
     * empty string.
     */
    private var connectId: String? = ""
    private var deviceInfoListener = DeviceInfoListener()

    private val player by lazy {
        PianoGiftPromptDialog(this)
    }

    override fun onAfterCreate() {
        // deviceViewModel is assigned in initView, so this setup relies on initView having run.
        // Results without a prompt, and errors, are ignored.
        deviceViewModel.pianoVerifyResult.observe(this) {
            if (it is Result.Success) {
                if (it.data.prompt) {
                    connectId = it.data.connectId
                    player.show()
                    player.showUserInfo(it.data.user)
                }
            }
        }
        deviceViewModel.acceptVipResult.observe(this) {
            if (it is Result.Success<AcceptVipBean>) {
                player.showVipAccept(it.data)
            } else if (it is Result.Error) {
                showToastText(it.exception.message)
            }
        }
    }

    private fun registerCallback(tag: String, callback: OnStageListener) {
        fragmentCallbacks[tag] = callback
    }

    override fun createBinding(): ActivitySheetPlayerBinding {
        return ActivitySheetPlayerBinding.inflate(layoutInflater)
    }

    private fun fetchSeqNo() {
        val staffInfo = DeviceManager.getDeviceInfo()
        // Any null step, such as no device info, no info bundle or no seqNo, skips the verify
        // request.
        val seqNo = staffInfo?.getBundle("info")?.getString("seqNo")
        seqNo?.let { connectDevice(it) }
    }

    fun dispatchBundle(tag: String, data: Bundle? = null) {
        // Events for unregistered tags are dropped.
        if (fragmentCallbacks.containsKey(tag)) {
            val callback = fragmentCallbacks[tag]
            callback?.onRefreshRequested(data)
        }
    }

    private fun connectDevice(seqNo: String) {
        deviceViewModel.pianoVerify(seqNo)
    }

    fun dispatchStage(tag: String, stage: StageItem?) {
        if (fragmentCallbacks.containsKey(tag)) {
            val callback = fragmentCallbacks[tag]
            callback?.onCurrentItemChanged(stage)
        }
    }

    override fun initView() {
        deviceViewModel = getViewModel(DeviceViewModel::class, null, null)
    }

    override fun getResources(): Resources {
        // 保证在主线程中使用
        if (Looper.myLooper() == Looper.getMainLooper())
            // Rescales the display density to AutoSize's design size of 768 along the width before
            // the resources are returned.
            AutoSizeCompat.autoConvertDensity(super.getResources(), 768f, true)
        return super.getResources()
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentCallbacks.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent first makes the injection below read the new extras rather than the
        // launching ones.
        setIntent(intent)
        ARouter.getInstance().inject(this)
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        // The back stack is cleared only when the sheet id changed; reopening the same sheet keeps
        // it.
        if (previousId != sheetId && backStackEntryCount > 0) {
            for (i in 0 until backStackEntryCount) {
                supportFragmentManager.popBackStack()
            }
        }
        // If there is a current fragment, a new stage fragment for the new sheetId replaces it and
        // takes over the tag's callback. If there is none, nothing is shown.
        currentFragment?.let {
            hideFragment(it)
            showStageFragment()
        }
        previousId = sheetId
    }

    override fun onPause() {
        super.onPause()
        // The same listener instance is added in onResume, so device updates reach fetchSeqNo only
        // while the activity is resumed.
        DeviceManager.removeDeviceInfoUpdateListener(deviceInfoListener)
    }

    override fun onResume() {
        super.onResume()
        DeviceManager.addOnDeviceInfoUpdateListener(deviceInfoListener)
    }

    private fun showStageFragment() {
        val stageFragment = SheetStageFragment.newInstance(sheetId, type)
        registerCallback("sheet_stage_fragment_tag", stageFragment)
        showOrAddFragment(R.id.fragment_cv, stageFragment)
        currentFragment = stageFragment
    }

    override fun initData() {
        StatusBarUtils.setTransparent(this)
        // Uses sticky immersive mode with the layout drawn under the hidden status and navigation
        // bars.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        showStageFragment()
        previousId = sheetId

        // true accepts the VIP grant for connectId, and false sends the user to the sign-in route.
        player.setGiftReceiveCallback callback@{ receive ->
            if (receive) {
                deviceViewModel.acceptVip(this.connectId ?: "")
            } else {
                ARouter.getInstance().build("/xhpiano/signIn").navigation(this, ActivityResultCallback())
            }
        }
    }

    inner class DeviceInfoListener : PPDevice.OnDeviceInfoUpdateListener {
        override fun deviceInfoUpdated() {
            fetchSeqNo()
        }
    }
}
