/*
 * Base class for activities with a view binding: it fixes tablets to landscape, applies immersive
 * full-screen flags, supplies AutoSize design sizes and runs the subclass hooks in a fixed order
 * during onCreate. It registers with EventBus and DeviceManager at the end of onCreate and
 * unregisters in onDestroy, forwarding UserEvent and device open/close callbacks to overridable
 * no-op methods. The fragment helpers commit with state loss allowed and execute at once.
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
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.DeviceUtils
import app.util.StatusBarUtils

abstract class BaseActivity<B: ViewBinding> : AppCompatActivity(), CustomAdapt {

    lateinit var binding: B

    val deviceStateListener = DeviceStateListener()

    override fun getSizeInDp(): Float {
        return if (DeviceUtils.isTablet(this)) {
            800f
        }else {
            360f
        }

    }

    /**
     * Scales by width in the orientation the device is laid out for (landscape on tablets,
     * portrait on phones) and by height otherwise.
     */
    override fun isBaseOnWidth(): Boolean {
        return if (DeviceUtils.isTablet(this)) {
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }else {
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate, so tablets start in landscape.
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
        binding = createBinding()
        setContentView(binding.root)
        // Injection happens after the content view is set and before initData, so @Autowired
        // fields are ready in both hooks; initData runs before initView here, the reverse of
        // BaseVMActivity.
        ARouter.getInstance().inject(this)
        initData()
        initView()
        onAfterCreate()
        // Registration comes last, so events and device callbacks cannot reach a subclass before
        // its hooks have run, and EventBus accepts it because onEvent below carries @Subscribe.
        EventBus.getDefault().register(this)
        DeviceManager.addOnDeviceConnectStateListener(deviceStateListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        DeviceManager.removeOnDeviceConnectStateListener(deviceStateListener)
    }

    open fun onAfterCreate() {

    }


    abstract fun createBinding() : B

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserEvent) {
        onUserEvent(event)
    }

    open fun onUserEvent(event: UserEvent) {

    }

    abstract fun initView()

    abstract fun initData()

    fun getLayoutMode(): Int {
        return StatusBarUtils.getStatusBarHeight(this)
    }

    open fun onDeviceDisconnected() {

    }

    /**
     * An inner class, so its callbacks reach this activity's overridable hooks; onConnecting is
     * ignored.
     */
    inner class DeviceStateListener : OnDeviceConnectStateListener {
        override fun onConnecting() {

        }

        override fun onDeviceClosed(device: PPDevice?) {
            onDeviceDisconnected()
        }

        override fun onDeviceOpen(device: PPDevice?) {
            onDeviceConnected()
        }

    }



    open fun onDeviceConnected() {

    }


    /**
     * Removes rather than hides the fragment and runs the transaction at once, so isAdded is false
     * on return; a fragment that was never added is left alone.
     */
    fun hideFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()

        if (fragment.isAdded) {
            transaction.remove(fragment).commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
    }

    fun onReady() {

    }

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
