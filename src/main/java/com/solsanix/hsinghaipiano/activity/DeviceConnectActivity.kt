/*
 * Runs the screen for finding and connecting an instrument over Bluetooth LE or USB, and also
 * offers a button that closes it in favour of the on-screen keyboard. initView registers a
 * connect-state listener, then either starts both scans at once or, when permissions are missing,
 * waits for the user to agree in a dialog; the BLE scan still asks for runtime permissions before
 * it starts. Both scan listeners write into one shared map keyed by device key, and
 * handleScanState uses that map to choose between the device list, the scanning view and the
 * failure view. Once a device opens, scanning stops and the screen closes with a slide animation,
 * and onDestroy undoes the listener, the permission subscription and the scan.
 */
package com.solsanix.hsinghaipiano.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.tbruyelle.rxpermissions3.RxPermissions
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.DeviceBleAdapter
import com.solsanix.hsinghaipiano.adapter.DeviceConnectWayAdapter
import com.solsanix.hsinghaipiano.databinding.ActivityDeviceConnectBinding
import com.solsanix.hsinghaipiano.event.ViewEvent
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper
import com.solsanix.hsinghaipiano.midi.entity.USBDeviceInfo
import com.solsanix.hsinghaipiano.midi.entity.wrap
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.midi.listener.USBScanCallback
import com.solsanix.hsinghaipiano.pojo.DeviceConnectWay
import app.util.StatusBarUtils
import app.dialog.ConnectDeviceDialog
import app.dialog.LoadingDialog
import app.util.SettingsStore
import animation.dpToPx
import animation.runIfAttached
import animation.setRoundedBackground
import animation.showToastText
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * Registered with the router under this path, so other screens can open it without a direct class
 * reference.
 */
@Route(path = "/xhpiano/ConnectInstant")
class DeviceConnectActivity: BaseActivity<ActivityDeviceConnectBinding>() {
    /**
     * Assigned in initData; as the property is lateinit, any scan callback that reaches
     * showDeviceList or the USB clearing before then would throw.
     */
    lateinit var deviceBleAdapter: DeviceBleAdapter
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Holds the current permission request subscription, which is disposed before each new request
     * and in onDestroy.
     */
    var disposable: Disposable? = null
    /**
     * Devices found by both scans, keyed by BLE key or USB deviceKey; a key already present is
     * never overwritten, so the first entry for a key wins. The concurrent map lets the USB
     * listener remove entries while iterating it.
     */
    private val devices = ConcurrentHashMap<String, DeviceWrapper>()
    /**
     * A single instance, so the object added in initView is the same one removed in onDestroy.
     */
    val connectStateListener = ConnectStateListener()
    val connectWayAdapter = DeviceConnectWayAdapter()
    /**
     * Step texts for the two connection guides, filled by populateConnectWays and shown in
     * connectWayRv by switchConnectWay.
     */
    val bleConnectWays = ArrayList<DeviceConnectWay>()
    val usbConnectWays = ArrayList<DeviceConnectWay>()

    /**
     * Built on first use, which happens only when permissions are missing at startup.
     */
    private val loadingDialogLazy = lazy {
        ConnectDeviceDialog(this)
    }

    override fun createBinding(): ActivityDeviceConnectBinding {
        return ActivityDeviceConnectBinding.inflate(layoutInflater)
    }

    /**
     * Checks each permission in turn and returns false if any one is not granted; an empty list
     * returns true. A null activity throws through the non-null assertion.
     */
    private fun hasPermissions(cxt: Activity?, vararg checkPermissions: String): Boolean {
        val notGrantedPermission = ArrayList<String>()
        var allGranted = true
        for (item in checkPermissions) {
            val ret = PermissionChecker.checkSelfPermission(cxt!!, item)
            if (ret != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                notGrantedPermission.add(item)
            }
        }
        return allGranted
    }

    private fun getPermissionDialog(): ConnectDeviceDialog {
        return loadingDialogLazy.value
    }

    /**
     * Asks for the runtime permissions the BLE scan needs at this API level and starts the scan
     * only when every one is granted; otherwise the denied view is shown. The earlier subscription
     * is disposed first, so repeated calls cannot leave two pending results that would each start
     * a scan.
     */
    @SuppressLint("CheckResult")
    private fun requestBlePermissions() {
        disposable?.dispose()
        disposable = RxPermissions(this).run {
            // From Android 12 on, scanning and connecting need their own runtime permissions;
            // earlier versions need only fine location to receive scan results.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                request(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                request(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        }.subscribe {
            if (!it) {
                showPermissionDenied()
            } else {
                DeviceManager.scanBleDevices(BleScanListener())
            }
        }
    }

    /**
     * The scanning view is shown before the permission prompt, so a later denial replaces it
     * through showPermissionDenied.
     */
    private fun startBleScanFlow() {
        showScanningState()
        requestBlePermissions()
    }

    /**
     * No runtime permission is requested for USB here, and results arrive in UsbScanListener.
     */
    private fun scanUsbDevices() {
        DeviceManager.scanUSBDevices(UsbScanListener())
    }

    /**
     * Each call appends three steps to each list, so a second call would show every step twice.
     */
    fun populateConnectWays() {
        bleConnectWays.add(DeviceConnectWay("开启智能电钢琴/电子琴", "请开启你的智能钢琴/电子琴开关，使其处于可被连接状态，注意保证电量充足"))
        bleConnectWays.add(DeviceConnectWay("开启当前手机/平板设备蓝牙功能", "打开手机或平板的蓝牙功能，部分安卓机型需要打开定位权限，才能搜索到智能钢琴/电子琴"))
        bleConnectWays.add(DeviceConnectWay("连接", "在APP中找到你的琴，点击“连接”即可"))
        usbConnectWays.add(DeviceConnectWay("开启智能电钢琴/电子琴", "请开启你的智能钢琴/电子琴开关，使其处于可被连接状态，注意保证电量充足"))
        usbConnectWays.add(DeviceConnectWay("找到智能钢琴的OTG接口", "OTG接口位置详见智能电钢琴/电子琴使用说明书"))
        usbConnectWays.add(DeviceConnectWay("连接", "使用正规的转接线，连接手机/平板设备和琴即可"))
    }

    override fun initView() {
        // Registered before any scan starts, so a connection begun from the list reaches the
        // dialog handling in ConnectStateListener.
        DeviceManager.addOnDeviceConnectStateListener(connectStateListener)
        // All permissions needed at this API level must be granted to skip the explanation
        // dialog. Otherwise both scans wait until the user agrees in it.
        if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) hasPermissions(
                this,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) else hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startBleScanFlow()
            scanUsbDevices()
        } else {
            // Both scans start here only when the agree callback fires; until then nothing scans.
            getPermissionDialog().run {
                setOnAgreeCallback {
                    startBleScanFlow()
                    scanUsbDevices()
                }
                show()
            }
        }
        // Runs in both branches, whatever the permission state, so the guides work before any
        // scan.
        populateConnectWays()
    }

    override fun initData() {
        StatusBarUtils.setTransparent(this)
        // The title row gets its top margin from getLayoutMode after the status bar is made
        // transparent; the cast requires titleRl to sit in a RelativeLayout.
        val llpTitle = binding.titleRl.layoutParams as RelativeLayout.LayoutParams
        llpTitle.topMargin = getLayoutMode()
        deviceBleAdapter = DeviceBleAdapter()
        binding.deviceRv.apply {
            adapter = deviceBleAdapter
            layoutManager = LinearLayoutManager(this@DeviceConnectActivity)
            isNestedScrollingEnabled = false
        }
        binding.connectWayRv.apply {
            adapter = connectWayAdapter
            layoutManager = LinearLayoutManager(this@DeviceConnectActivity)
        }
        // All eight radius values are 6dp, so every corner rounds alike. itemBackground is the
        // unselected colour and infoBackground the open one, the same pair that switchConnectWay
        // swaps.
        binding.screenPlayRl.setRoundedBackground(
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
            ContextCompat.getColor(this, R.color.itemBackground)
        )
        binding.bleConnectWay.setRoundedBackground(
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
            ContextCompat.getColor(this, R.color.itemBackground)
        )
        binding.usbConnectWay.setRoundedBackground(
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
            ContextCompat.getColor(this, R.color.itemBackground)
        )
        // The guide panel always uses infoBackground, matching the open tab it appears under.
        binding.connectWayRv.setRoundedBackground(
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
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        // Shown while a connection is in progress; created here so that ConnectStateListener can
        // show and dismiss it.
        loadingDialog = LoadingDialog(this)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.closeIv.setOnClickListener {
            finish()
        }
        // 离线键盘选择
        binding.userScreenTv.setOnClickListener {
            // Chooses the touch keyboard, marks no device as connected and routes sound to the
            // phone, then tells other screens through an EventBus event before closing.
            SettingsStore.getInstance().put("touchableKeyboardChosen", true)
            SettingsStore.getInstance().put("already_Connected", false)
            DeviceManager.phoneSound = true
            EventBus.getDefault().post(ViewEvent("screen_play"))
            finish()
        }
        binding.bleConnectWay.setOnClickListener {
            // Here 1 chooses BLE and 2 chooses USB in switchConnectWay.
            switchConnectWay(1)
        }
        binding.usbConnectWay.setOnClickListener {
            switchConnectWay(2)
        }
    }

    // 1: 蓝牙连接方式，2: USB 连接方式
    private fun switchConnectWay(connectWay: Int = 1) {
        // Tapping the open tab collapses the guide, while tapping the other tab loads its steps,
        // selects it and deselects the first one, so at most one guide is open.
        if (connectWay == 1) {
            if (binding.bleConnectWay.isSelected) {
                binding.connectWayRv.visibility = View.GONE
                binding.bleConnectWay.isSelected = false
                binding.bleConnectWay.setRoundedBackground(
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
                    ContextCompat.getColor(this, R.color.itemBackground)
                )
                // Collapsing leaves the other tab alone, because it was already deselected when
                // this one opened.
                binding.bleArrow.rotation = 0f
                binding.wayArrowIv.visibility = View.GONE
            } else {
                // The list is cleared first so the other guide's steps do not stay in it.
                connectWayAdapter.clearItems()
                connectWayAdapter.addItems(bleConnectWays)
                binding.connectWayRv.visibility = View.VISIBLE
                binding.bleConnectWay.isSelected = true
                binding.bleConnectWay.setRoundedBackground(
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
                    ContextCompat.getColor(this, R.color.infoBackground)
                )
                binding.usbConnectWay.isSelected = false
                binding.usbConnectWay.setRoundedBackground(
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
                    ContextCompat.getColor(this, R.color.itemBackground)
                )
                binding.bleArrow.rotation = 90f
                binding.usbArrow.rotation = 0f
                val layoutParams = binding.wayArrowIv.layoutParams as (RelativeLayout.LayoutParams)
                // The pointer is centred from the BLE tab's width alone, which is correct only
                // while that tab starts at the parent's left edge. For a width of 300 and a
                // pointer width of 20, the margin is 150 - 10 = 140.
                layoutParams.marginStart = binding.bleConnectWay.width / 2 - binding.wayArrowIv.width / 2
                binding.wayArrowIv.visibility = View.VISIBLE
            }
        } else {
            if (binding.usbConnectWay.isSelected) {
                binding.connectWayRv.visibility = View.GONE
                binding.usbConnectWay.isSelected = false
                binding.usbConnectWay.setRoundedBackground(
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
                    ContextCompat.getColor(this, R.color.itemBackground)
                )
                binding.usbArrow.rotation = 0f
                binding.wayArrowIv.visibility = View.GONE
            } else {
                connectWayAdapter.clearItems()
                connectWayAdapter.addItems(usbConnectWays)
                binding.connectWayRv.visibility = View.VISIBLE
                binding.usbConnectWay.isSelected = true
                binding.usbConnectWay.setRoundedBackground(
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
                    ContextCompat.getColor(this, R.color.infoBackground)
                )
                binding.bleConnectWay.isSelected = false
                binding.bleConnectWay.setRoundedBackground(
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
                    ContextCompat.getColor(this, R.color.itemBackground)
                )
                binding.bleArrow.rotation = 0f
                binding.usbArrow.rotation = 90f

                // The USB tab's screen x is added because the tab does not start at the left edge.
                // At x 360, width 300 and pointer width 20, the margin is 360 + 150 - 10 = 500.
                val nums = IntArray(2)
                binding.usbConnectWay.getLocationOnScreen(nums)
                val layoutParams = binding.wayArrowIv.layoutParams as (RelativeLayout.LayoutParams)
                layoutParams.marginStart =
                    nums[0] + binding.usbConnectWay.width / 2 - binding.wayArrowIv.width / 2
                binding.wayArrowIv.visibility = View.VISIBLE
            }
        }
    }

    // 1: 扫描中或有新设备，-1: 扫描启动失败，404: 未发现设备
    private fun handleScanState(state: Int) {
        // Other values are ignored. State 1 with an empty map changes nothing, so the scanning
        // view stays up until a device arrives or the scan ends with 404.
        when(state) {
            1 -> {
                if (devices.size > 0) {
                    showDeviceList()
                }
            }
            -1, 404 -> {
                showScanFailed()
            }
        }
    }

    /**
     * Rebuilds the list from the map on each call, in the map's iteration order rather than
     * discovery order. An empty map leaves the old items in place, which is why the USB listener
     * clears the adapter itself.
     */
    private fun showDeviceList() {
        binding.deviceRv.visibility = View.VISIBLE
        binding.scanningDeviceRl.visibility = View.GONE
        binding.scanningDeviceFailRl.visibility = View.GONE
        val list = mutableListOf<DeviceWrapper>()
        for(item in devices) {
            list.add(item.value)
        }
        if (list.size > 0) {
            deviceBleAdapter.clearItems()
            deviceBleAdapter.addItems(list)
        }
    }

    /**
     * This is the only place that shows noPermissionsTv, and none of the other view switches hides
     * it again.
     */
    private fun showPermissionDenied() {
        binding.noPermissionsTv.visibility = View.VISIBLE
        binding.deviceRv.visibility = View.GONE
        binding.scanningDeviceRl.visibility = View.GONE
        binding.scanningDeviceFailRl.visibility = View.GONE
    }

    private fun showScanFailed() {
        binding.deviceRv.visibility = View.GONE
        binding.scanningDeviceRl.visibility = View.GONE
        binding.scanningDeviceFailRl.visibility = View.VISIBLE
    }

    private fun showScanningState() {
        binding.deviceRv.visibility = View.GONE
        binding.scanningDeviceRl.visibility = View.VISIBLE
        binding.scanningDeviceFailRl.visibility = View.GONE
    }


    /**
     * Feeds BLE results into the shared map and turns scan events into the state codes of
     * handleScanState.
     */
    inner class BleScanListener: BleScanCallback() {
        override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
            // The 404 test counts every entry, so USB devices found earlier keep the list up even
            // when BLE finds nothing; scanResultList is not read.
            handleScanState(if (devices.size == 0) 404 else 1)
        }

        override fun onScanStarted(success: Boolean) {
            if (!success) {
                // A successful start reports 1, which shows the list only if devices were already
                // found, for example over USB.
                handleScanState(-1)
            } else handleScanState(1)
        }

        override fun onScanning(result: BleDevice?) {
            result?.let {
                // Unnamed devices and keys already seen are skipped, so only new named devices
                // refresh the list.
                if (!devices.containsKey(it.key) && !TextUtils.isEmpty(it.name)) {
                    devices[it.key] = it.wrap()
                    handleScanState(1)
                }
            }
        }
    }

    inner class UsbScanListener: USBScanCallback {
        override fun onScanFinished(deviceList: MutableList<USBDeviceInfo>) {
            // The whole handling of the result runs inside runIfAttached.
            this.runIfAttached {
                if (deviceList.isNotEmpty()) {
                    for (item in deviceList) {
                        // Same rules as the BLE path; USB entries from an earlier scan that are
                        // missing from this non-empty list stay in the map.
                        if (!devices.containsKey(item.deviceKey) && !TextUtils.isEmpty(item.name)) {
                            devices[item.deviceKey] = item.wrap()
                        }
                    }
                    handleScanState(1)
                } else {
                    // 没有 USB 设备时移除已记录的 USB 设备
                    for(info in devices) {
                        // Entries with deviceType USB_DEVICE are dropped here, and all other
                        // entries stay. ConcurrentHashMap lets entries be removed while iterating
                        // without a ConcurrentModificationException.
                        if (info.value.deviceType == DeviceWrapper.USB_DEVICE) {
                            devices.remove(info.key)
                        }
                    }
                    // showDeviceList keeps old items when the map is empty, so the adapter has to
                    // be cleared here.
                    if (devices.isEmpty()) {
                        deviceBleAdapter.clearItems()
                    }
                    // With devices left, this refreshes the list without the removed USB entries;
                    // with none left, it changes nothing.
                    handleScanState(1)
                }
            }

        }
    }

    /**
     * Drives the progress dialog from connection events and closes the screen once a device is
     * open.
     */
    inner class ConnectStateListener: OnDeviceConnectStateListener {
        override fun onConnectFail() {
            // On failure the dialog is dismissed and the user is told to retry, but the screen
            // stays open.
            loadingDialog.dismiss()
            showToastText("连接钢琴失败，请重试。")
        }

        override fun onConnecting() {
            // Shown only once, and never while the activity is finishing, since showing a dialog
            // on a closing activity can fail.
            if (!loadingDialog.isShowing && !this@DeviceConnectActivity.isFinishing) {
                loadingDialog.show()
            }
        }

        override fun onDeviceClosed(device: PPDevice?) {
            loadingDialog.dismiss()
        }

        override fun onDeviceOpen(device: PPDevice?) {
            // An opened device means the connection succeeded, so scanning stops and the screen
            // closes.
            DeviceManager.stopScan()
            loadingDialog.dismiss()
            finish()
        }
    }

    /**
     * Every close passes through here, including the close button, the touch keyboard choice and a
     * successful connection, so each one gets the slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(com.solsanix.hsinghaipiano.R.anim.slide_bottom_up, com.solsanix.hsinghaipiano.R.anim.slide_up_bottom)
    }

    /**
     * Undoes what initView and requestBlePermissions started: the pending permission subscription,
     * the connect listener and any running scan.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
        DeviceManager.removeOnDeviceConnectStateListener(connectStateListener)
        DeviceManager.stopScan()
    }
}
