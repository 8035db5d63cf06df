/*
 * Base class for view-model activities that mirrors BaseActivity's orientation, immersive and
 * AutoSize setup, adding a view model that is created before the binding. onCreate runs initView,
 * initData and observeData in that order, then registers with EventBus and DeviceManager, which
 * onDestroy undoes. UserEvent and device open/close callbacks go to overridable no-op hooks, and
 * two fragment helpers commit with state loss allowed and execute at once.
 */
package com.solsanix.hsinghaipiano.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.model.BaseViewModel
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.DeviceUtils
import app.util.StatusBarUtils

abstract class BaseVMActivity <VM: BaseViewModel, B: ViewBinding> : AppCompatActivity(), CustomAdapt {

    lateinit var viewModel: VM

    lateinit var binding: B

    val deviceStateListener = VMDeviceStateListener()

    override fun getSizeInDp(): Float {
        return if (DeviceUtils.isTablet(this)) {
            800f
        }else {
            360f
        }
    }

    /**
     * Tablet landscape or phone portrait scales by width against 800dp or 360dp from getSizeInDp,
     * and other orientations scale by height.
     */
    override fun isBaseOnWidth(): Boolean {
        return if (DeviceUtils.isTablet(this)) {
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }else {
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DeviceUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        super.onCreate(savedInstanceState)
        if (DeviceUtils.isImmersive()) {
            StatusBarUtils.setTranslucent(this)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        // The view model exists before createBinding and every hook, so subclasses may use it in
        // any of them.
        viewModel = createViewModel()
        binding = createBinding()
        setContentView(binding.root)
        // ARouter fills @Autowired fields before initView, so both view setup and data loading can
        // use them.
        ARouter.getInstance().inject(this)
        initView()
        initData()
        // Observers attach only after initData has already started its requests.
        observeData()
        // EventBus accepts this registration because onEvent below carries @Subscribe, and both
        // registrations wait until all hooks have run.
        EventBus.getDefault().register(this)
        DeviceManager.addOnDeviceConnectStateListener(deviceStateListener)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        DeviceManager.removeOnDeviceConnectStateListener(deviceStateListener)
    }

    abstract fun observeData()

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: UserEvent) {
        onUserEvent(event)
    }

    open fun onUserEvent(event: UserEvent) {

    }

    abstract fun createBinding() : B

    abstract fun createViewModel() : VM

    abstract fun initView()

    abstract fun initData()

    fun getLayoutMode(): Int {
        return StatusBarUtils.getStatusBarHeight(this)
    }

    open fun onDeviceDisconnected() {

    }

    open fun onDeviceConnected() {

    }

    /**
     * Forwards opened and closed devices to onDeviceConnected and onDeviceDisconnected on this
     * activity.
     */
    inner class VMDeviceStateListener : OnDeviceConnectStateListener {
        override fun onConnecting() {

        }

        override fun onDeviceClosed(device: PPDevice?) {
            onDeviceDisconnected()
        }

        override fun onDeviceOpen(device: PPDevice?) {
            onDeviceConnected()
        }

    }

    fun hideFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()

        if (fragment.isAdded) {
            transaction.remove(fragment).commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
    }

    fun onReady() {

    }

    /**
     * Shows a fragment that is already added or adds it to containerId, committing with state loss
     * allowed and executing pending transactions so the change is applied before return.
     */
    fun showOrAddFragment(@IdRes containerId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()

        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(containerId, fragment)
        }
        transaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }
}
