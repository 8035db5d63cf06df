/*
 * Drives a screen that finds piano devices over Bluetooth LE and USB, lists them, shows
 * step-by-step connection instructions, and closes itself once a device opens. initData registers
 * the connection listener. Once location permission (and, on API 31+, the Bluetooth permissions)
 * is granted, it starts both scans; the BLE scan also goes through a runtime permission request
 * before DeviceManager.scanBleDevices. Both scan callbacks write into one shared devices map,
 * without duplicate keys, and then call handleScanState, which picks between the device list and
 * the failure view. The connection listener drives the loading dialog, and onDestroy disposes the
 * permission subscription, removes the listener and stops scanning.
 */
package com.solsanix.hsinghaipiano.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.ConnectDeviceDialog
import app.dialog.LoadingDialog
import app.util.SettingsStore
import app.util.StatusBarUtils
import animation.dpToPx
import animation.runIfAttached
import animation.setRoundedBackground
import animation.showFragmentToastText
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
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
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The lateinit adapter and loading dialog are assigned in initViews; a scan or connection callback
 * that reaches them before then throws UninitializedPropertyAccessException.
 */
class DeviceConnectFragment : BaseFragment<ActivityDeviceConnectBinding>() {

    /**
     * Built on first access, so the dialog exists only when initData finds a permission missing.
     */
    private val permissionDialog: ConnectDeviceDialog by lazy {
        ConnectDeviceDialog(requireContext())
    }
    private lateinit var mDeviceBleAdapter: DeviceBleAdapter
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Shared by the BLE and USB callbacks, with keys from BleDevice.key or
     * USBDeviceInfo.deviceKey; DeviceWrapper.deviceType tells the two kinds apart when USB entries
     * are purged. Being a ConcurrentHashMap, it allows remove during iteration without
     * ConcurrentModificationException.
     */
    private val devices = ConcurrentHashMap<String, DeviceWrapper>()
    private val usbConnectWays = ArrayList<DeviceConnectWay>()
    private val bleConnectWays = ArrayList<DeviceConnectWay>()
    /**
     * One adapter serves the single instructions list; selectConnectWay swaps its items between
     * the BLE and USB steps.
     */
    private val connectWayAdapter = DeviceConnectWayAdapter()
    /**
     * Holds the permission-request subscription, not the scan itself.
     */
    private var scanDisposable: Disposable? = null
    /**
     * Kept as one instance so onDestroy removes the same reference that initData registered.
     */
    private val deviceStateListener = DeviceStateListenerImpl()

    /**
     * Returns true only when every listed permission is granted; an empty list gives true, and a
     * null context throws NullPointerException at the !! on the first check.
     */
    private fun hasPermissions(cxt: Context?, vararg checkPermissions: String): Boolean {
        val verifyPermissions = ArrayList<String>()
        var flag = true
        for (checkPermission in checkPermissions) {
            if (PermissionChecker.checkSelfPermission(cxt!!, checkPermission) != PermissionChecker.PERMISSION_GRANTED) {
                verifyPermissions.add(checkPermission)
                flag = false
            }
        }
        return flag
    }

    /**
     * 蓝牙扫描回调：自行维护已扫描设备（去重逻辑）。
     */
    inner class BleScanCallbackImpl : BleScanCallback() {

        /**
         * A successful start passes SCANNED, which changes nothing while the map is empty, so the
         * scanning view from startBleScan stays up until a named device arrives.
         */
        override fun onScanStarted(success: Boolean) {
            if (!success) {
                handleScanState(SCAN_STATE_ERROR)
            } else {
                handleScanState(SCAN_STATE_SCANNED)
            }
        }

        override fun onScanning(device: BleDevice?) {
            device?.let { bleDevice ->
                val deviceKey = bleDevice.key
                // Devices with an empty or null name are never stored and known keys are ignored,
                // so the list is refreshed only when a new named device appears.
                if (!devices.containsKey(deviceKey) && !TextUtils.isEmpty(bleDevice.name)) {
                    devices[deviceKey] = bleDevice.wrap()
                    handleScanState(SCAN_STATE_SCANNED)
                }
            }
        }

        /**
         * The list passed in is ignored and the outcome is judged from the accumulated map, which
         * also holds USB entries; a BLE scan that finds nothing still shows the list if a USB
         * device is stored.
         */
        override fun onScanFinished(scanResultList: List<BleDevice>?) {
            val state = if (devices.size == 0) SCAN_STATE_NONE else SCAN_STATE_SCANNED
            handleScanState(state)
        }
    }

    /**
     * USB 扫描回调：自行维护已扫描设备（去重逻辑）。
     */
    inner class UsbScanCallbackImpl : USBScanCallback {

        /**
         * A non-empty result adds any new named devices; an empty result purges every USB entry
         * and keeps the BLE ones.
         */
        override fun onScanFinished(deviceList: MutableList<USBDeviceInfo>) {
            runIfAttached {
                if (deviceList.isNotEmpty()) {
                    for (device in deviceList) {
                        val deviceKey = device.deviceKey
                        if (!devices.containsKey(deviceKey) && !TextUtils.isEmpty(device.name)) {
                            val wrapper = device.wrap()
                            devices[deviceKey] = wrapper
                        }
                    }
                    handleScanState(SCAN_STATE_SCANNED)
                } else {
                    // 清除之前的 USB 设备缓存
                    val iterator = devices.entries.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        // Only entries whose deviceType is USB_DEVICE are dropped, and every other
                        // entry stays in the list.
                        if (next.value.deviceType == DeviceWrapper.USB_DEVICE) {
                            devices.remove(next.key)
                        }
                    }
                    // showDeviceList leaves the adapter alone when the map is empty, so stale rows
                    // must be cleared here; for example, one USB device unplugged with no BLE
                    // devices stored leaves an empty map and an empty list.
                    if (devices.isEmpty()) {
                        mDeviceBleAdapter.clearItems()
                    }
                    handleScanState(SCAN_STATE_SCANNED)
                }
            }
        }
    }

    /**
     * NONE and ERROR both show the failure view. SCANNED shows the list only when the map holds at
     * least one device and otherwise leaves the current view as it is, so an early SCANNED call
     * cannot hide the scanning indicator.
     */
    private fun handleScanState(scanState: Int) {
        if (scanState == SCAN_STATE_NONE || scanState == SCAN_STATE_ERROR) {
            showErrorState()
        } else if (scanState == SCAN_STATE_SCANNED && devices.size > 0) {
            showDeviceList()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityDeviceConnectBinding {
        return ActivityDeviceConnectBinding.inflate(layoutInflater, container, false)
    }

    /**
     * subscribe returns a Disposable that is kept in scanDisposable, so onDestroy can dispose it.
     */
    @SuppressLint("CheckResult")
    private fun requestBlePermissions() {
        val rxPermissions = RxPermissions(this)
        // From API 31 (S) the Bluetooth scan and connect permissions are requested along with fine
        // location; older versions ask only for fine location. RxPermissions emits true only when
        // every requested permission is granted.
        val permissionRequest = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                rxPermissions.request(
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_CONNECT,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
            else -> {
                rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        // Disposing the earlier subscription first means a repeated call leaves only one pending
        // result handler alive.
        scanDisposable?.dispose()
        scanDisposable = permissionRequest.subscribe { hasPermission ->
            if (!hasPermission) {
                // 用户拒绝了权限
                showEmptyState()
            } else {
                // 用户同意了权限
                DeviceManager.scanBleDevices(BleScanCallbackImpl())
            }
        }
    }

    private fun startBleScan() {
        // The scanning view goes up first, so it stays visible while the permission prompt is
        // open.
        showScanning()
        requestBlePermissions()
    }

    private fun startUsbScan() {
        // Unlike the BLE path, this scan neither requests permissions nor switches to the scanning
        // view.
        DeviceManager.scanUSBDevices(UsbScanCallbackImpl())
    }

    /**
     * Appends to both lists without clearing them, so each call adds three more steps to each.
     */
    private fun populateConnectWays() {
        bleConnectWays.add(DeviceConnectWay("开启智能电钢琴/电子琴", "请开启你的智能钢琴/电子琴开关，使其处于可被连接状态，注意保证电量充足"))
        bleConnectWays.add(DeviceConnectWay("开启当前手机/平板设备蓝牙功能", "打开手机或平板的蓝牙功能"))
        bleConnectWays.add(DeviceConnectWay("连接", "在APP中找到你的琴，点击“连接”即可"))
        usbConnectWays.add(DeviceConnectWay("开启智能电钢琴/电子琴", "请开启你的智能钢琴/电子琴开关，使其处于可被连接状态，注意保证电量充足"))
        usbConnectWays.add(DeviceConnectWay("找到智能钢琴的OTG接口", "OTG接口位置详见智能电钢琴/电子琴使用说明书"))
        usbConnectWays.add(DeviceConnectWay("连接", "使用正规的转接线，连接手机/平板设备和琴即可"))
    }

    private fun bindClickListeners() {
        // The close icon only pops this fragment; scan cleanup happens in onDestroy.
        binding.closeIv.setOnClickListener(::onRetryClick)
        binding.userScreenTv.setOnClickListener(::onScreenPlayClick)
        binding.bleConnectWay.setOnClickListener(::onBleWayClick)
        binding.usbConnectWay.setOnClickListener(::onUsbWayClick)
    }

    private fun onRetryClick(view: View) {
        popFragment()
    }

    private fun onScreenPlayClick(view: View) {
        // Choosing the on-screen keyboard stores that choice, marks no device as connected, routes
        // sound to the phone and posts a screen_play ViewEvent before closing.
        SettingsStore.getInstance().put("touchableKeyboardChosen", true)
        SettingsStore.getInstance().put("already_Connected", false)
        DeviceManager.phoneSound = true
        EventBus.getDefault().post(ViewEvent("screen_play"))
        popFragment()
    }

    private fun onBleWayClick(view: View) {
        selectConnectWay(1)
    }

    private fun onUsbWayClick(view: View) {
        selectConnectWay(2)
    }

    // 1：蓝牙连接方式，2：USB 连接方式
    private fun selectConnectWay(way: Int = 1) {
        val radius = 6.dpToPx()
        if (way == 1) {
            if (binding.bleConnectWay.isSelected) {
                binding.connectWayRv.visibility = View.GONE
                binding.bleConnectWay.isSelected = false
                binding.bleConnectWay.setRoundedBackground(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), ContextCompat.getColor(requireContext(), R.color.itemBackground))
                binding.bleArrow.rotation = 0f
            } else {
                // Clearing first keeps the previous way's steps from stacking onto these.
                connectWayAdapter.clearItems()
                connectWayAdapter.addItems(bleConnectWays)
                binding.connectWayRv.visibility = View.VISIBLE
                binding.bleConnectWay.isSelected = true
                binding.bleConnectWay.setRoundedBackground(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), ContextCompat.getColor(requireContext(), R.color.infoBackground))
                binding.usbConnectWay.isSelected = false
                binding.usbConnectWay.setRoundedBackground(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), ContextCompat.getColor(requireContext(), R.color.itemBackground))
                binding.bleArrow.rotation = 90f
                binding.usbArrow.rotation = 0f
            }
        } else {
            if (binding.usbConnectWay.isSelected) {
                binding.connectWayRv.visibility = View.GONE
                binding.usbConnectWay.isSelected = false
                binding.usbConnectWay.setRoundedBackground(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), ContextCompat.getColor(requireContext(), R.color.itemBackground))
                binding.usbArrow.rotation = 0f
            } else {
                connectWayAdapter.clearItems()
                connectWayAdapter.addItems(usbConnectWays)
                binding.connectWayRv.visibility = View.VISIBLE
                binding.usbConnectWay.isSelected = true
                binding.usbConnectWay.setRoundedBackground(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), ContextCompat.getColor(requireContext(), R.color.infoBackground))
                binding.bleConnectWay.isSelected = false
                binding.bleConnectWay.setRoundedBackground(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), ContextCompat.getColor(requireContext(), R.color.itemBackground))
                binding.bleArrow.rotation = 0f
                binding.usbArrow.rotation = 90f
            }
        }
    }

    /**
     * Hides the scanning and failure views, then copies a snapshot of the map values;
     * ConcurrentHashMap gives no iteration order, so row order can shift between refreshes.
     */
    private fun showDeviceList() {
        binding.deviceRv.visibility = View.VISIBLE
        binding.scanningDeviceRl.visibility = View.GONE
        binding.scanningDeviceFailRl.visibility = View.GONE
        val results = ArrayList<DeviceWrapper>()
        for ((_, value) in devices) {
            results.add(value)
        }
        // With nothing to show the old rows stay, which is why the USB purge clears the adapter
        // itself.
        if (results.size > 0) {
            mDeviceBleAdapter.clearItems()
            mDeviceBleAdapter.addItems(results)
        }
    }

    /**
     * Reached when the permission request is denied. It is the only method that touches
     * noPermissionsTv, so the other state methods leave that text as it is.
     */
    private fun showEmptyState() {
        binding.noPermissionsTv.visibility = View.VISIBLE
        binding.deviceRv.visibility = View.GONE
        binding.scanningDeviceRl.visibility = View.GONE
        binding.scanningDeviceFailRl.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.deviceRv.visibility = View.GONE
        binding.scanningDeviceRl.visibility = View.GONE
        binding.scanningDeviceFailRl.visibility = View.VISIBLE
    }

    private fun showScanning() {
        binding.deviceRv.visibility = View.GONE
        binding.scanningDeviceRl.visibility = View.VISIBLE
        binding.scanningDeviceFailRl.visibility = View.GONE
    }

    override fun initData() {
        // Registered before either scan starts, so the loading dialog reacts to any connection
        // attempt made from the list.
        DeviceManager.addOnDeviceConnectStateListener(deviceStateListener)
        // All permissions needed at this API level must already be granted to skip the dialog.
        // Otherwise neither scan starts until the user agrees.
        if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) hasPermissions(
                requireContext(),
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) else hasPermissions(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            startBleScan()
            startUsbScan()
        } else {
            // On agreement both scans start, and the BLE path still goes through its own runtime
            // permission request.
            permissionDialog.setOnAgreeCallback {
                startBleScan()
                startUsbScan()
            }
            permissionDialog.show()
        }
        // Runs on both branches, so the instructions are ready whether or not a scan started.
        populateConnectWays()
    }

    override fun initViews() {
        val topLayoutParams = binding.titleRl.layoutParams as RelativeLayout.LayoutParams
        // Pushes the title bar down by the status-bar height so it sits below the status bar.
        topLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(requireContext())
        mDeviceBleAdapter = DeviceBleAdapter()
        binding.deviceRv.adapter = mDeviceBleAdapter
        binding.deviceRv.layoutManager = LinearLayoutManager(requireContext())
        binding.deviceRv.isNestedScrollingEnabled = false
        binding.connectWayRv.adapter = connectWayAdapter
        binding.connectWayRv.layoutManager = LinearLayoutManager(requireContext())
        binding.screenPlayRl.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(requireContext(), R.color.itemBackground))
        binding.bleConnectWay.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(requireContext(), R.color.itemBackground))
        binding.usbConnectWay.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(requireContext(), R.color.itemBackground))
        binding.connectWayRv.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(requireContext(), R.color.infoBackground))
        mLoadingDialog = LoadingDialog(requireContext())
        // Back and an outside tap both close the loading dialog.
        mLoadingDialog.setCancelable(true)
        mLoadingDialog.setCanceledOnTouchOutside(true)
        bindClickListeners()
    }

    override fun initListeners() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps a permission result that arrives after destruction from starting a
        // BLE scan or touching views.
        scanDisposable?.let {
            it.dispose()
            scanDisposable = null
        }
        DeviceManager.removeOnDeviceConnectStateListener(deviceStateListener)
        // The scan is stopped here as well as on device open, so leaving the screen any other way
        // also ends it.
        DeviceManager.stopScan()
    }

    /**
     * 设备连接状态监听器。
     */
    inner class DeviceStateListenerImpl : OnDeviceConnectStateListener {

        override fun onConnecting() {
            // The check keeps repeated onConnecting calls from showing the dialog twice.
            if (!mLoadingDialog.isShowing) {
                mLoadingDialog.show()
            }
        }

        override fun onDeviceOpen(device: PPDevice?) {
            // Once a device opens, scanning ends, the dialog closes and the fragment pops.
            DeviceManager.stopScan()
            mLoadingDialog.dismiss()
            popFragment()
        }

        override fun onConnectFail() {
            mLoadingDialog.dismiss()
            // The qualified this is needed because showFragmentToastText is called on the
            // fragment, not on the listener.
            this@DeviceConnectFragment.showFragmentToastText("连接钢琴失败，请重试。")
        }

        override fun onDeviceClosed(device: PPDevice?) {
            // Only closes the loading dialog; the screen stays open for another attempt.
            mLoadingDialog.dismiss()
        }
    }

    companion object {
        /**
         * Only equality checks use these values; NONE and ERROR lead to the same failure view in
         * handleScanState.
         */
        private const val SCAN_STATE_NONE = 404
        private const val SCAN_STATE_ERROR = -1
        private const val SCAN_STATE_SCANNED = 1
    }
}
