/*
 * Shows a half-width side panel that scans for Bluetooth LE and USB MIDI devices and lists them
 * for the user to connect. When the dialog is built, the fragment registers a connect-state
 * listener with DeviceManager and starts both scans. The BLE and USB callbacks write into one
 * shared map keyed by device id and report through notifyScanState, which picks the view to show.
 * onDestroyView disposes the permission subscription, unregisters the listener and stops scanning,
 * which undoes what onCreateDialog started. When the connect-state listener reports an opened
 * device, the panel closes itself.
 */
package com.solsanix.hsinghaipiano.fragment

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.LoadingDialog
import app.util.FileUtil
import app.util.SettingsStore
import logging.Log2
import com.clj.fastble.data.BleDevice
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.DeviceBleAdapter
import com.solsanix.hsinghaipiano.event.ViewEvent
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper
import com.solsanix.hsinghaipiano.midi.entity.USBDeviceInfo
import com.solsanix.hsinghaipiano.midi.entity.wrap
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.midi.listener.USBScanCallback
import com.solsanix.hsinghaipiano.widget.POPItemDecoration
import animation.runIfAttached
import com.clj.fastble.callback.BleScanCallback
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

class DeviceConnectDialogFragment : DialogFragment() {

    private lateinit var deviceRv: RecyclerView
    private lateinit var closeIv: ImageView
    private lateinit var userScreenTv: TextView
    private lateinit var connectByBleText: TextView
    private lateinit var connectByUsbText: TextView
    private lateinit var supportedDeviceTipText: TextView
    private lateinit var deviceTitleTv: TextView
    private lateinit var noPermissionsTv: TextView
    private lateinit var scanningDeviceRl: RelativeLayout
    private lateinit var scanningDeviceFailRl: RelativeLayout

    /**
     * Shared by the BLE and USB callbacks; a ConcurrentHashMap also allows removing entries while
     * iterating it with forEach, which the USB callback does.
     */
    private val deviceMap = ConcurrentHashMap<String, DeviceWrapper>()
    private lateinit var mDeviceBleAdapter: DeviceBleAdapter
    private var scanDisposable: Disposable? = null
    private val connectStateListener = ConnectStateListener()

    /**
     * Lazy, so the loading dialog is first built on the first onConnecting call, and
     * requireContext must succeed at that moment.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    // -1: scan could not start, 404: scan finished without devices, 1: devices available
    fun notifyScanState(state: Int) {
        when (state) {
            -1, 404 -> showScanFailedView()
            // State 1 with an empty map changes nothing, so the scanning view stays up until a
            // device arrives or the scan ends.
            1 -> if (deviceMap.isNotEmpty()) showDeviceList()
            else -> {}
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val dialog = Dialog(activity, R.style.LeftToRightDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_fragment_device_connect)
        dialog.setCanceledOnTouchOutside(true)

        dialog.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            val lp = attributes
            lp.gravity = Gravity.END
            // The panel takes half the screen width against the end edge; a screen 2400 pixels
            // wide gives a panel 1200 pixels wide and full height.
            lp.width = FileUtil.getScreenWidth(requireContext()) / 2
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = lp
        }

        deviceRv = dialog.findViewById(R.id.device_rv)
        closeIv = dialog.findViewById(R.id.close_iv)
        userScreenTv = dialog.findViewById(R.id.user_screen_tv)
        connectByBleText = dialog.findViewById(R.id.connect_by_ble_tv)
        connectByUsbText = dialog.findViewById(R.id.connect_by_usb_tv)
        supportedDeviceTipText = dialog.findViewById(R.id.supported_device_tip_tv)
        deviceTitleTv = dialog.findViewById(R.id.device_title_tv)
        scanningDeviceRl = dialog.findViewById(R.id.scanning_device_rl)
        scanningDeviceFailRl = dialog.findViewById(R.id.scanning_device_fail_rl)
        noPermissionsTv = dialog.findViewById(R.id.no_permissions_tv)

        mDeviceBleAdapter = DeviceBleAdapter()
        deviceRv.adapter = mDeviceBleAdapter
        deviceRv.layoutManager = LinearLayoutManager(requireContext())
        deviceRv.addItemDecoration(POPItemDecoration())
        deviceRv.isNestedScrollingEnabled = false

        bindClickListeners()

        // The listener and both scans start here, and each is undone in onDestroyView; moving one
        // side without the other leaves the listener registered or a scan running.
        DeviceManager.addOnDeviceConnectStateListener(connectStateListener)
        startScanning()
        scanUsbDevices()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scanDisposable?.dispose()
        scanDisposable = null
        DeviceManager.removeOnDeviceConnectStateListener(connectStateListener)
        DeviceManager.stopScan()
    }

    private fun startScanning() {
        showScanningView()
        requestPermissionsAndScan()
    }

    private fun requestPermissionsAndScan() {
        val permissionObservable =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 the Bluetooth scan and connect runtime permissions are requested
                // along with fine location; older versions request only location.
                com.tbruyelle.rxpermissions3.RxPermissions(this).request(
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            } else {
                com.tbruyelle.rxpermissions3.RxPermissions(this).request("android.permission.ACCESS_FINE_LOCATION")
            }

        // RxPermissions emits a single boolean that is true only when every requested permission
        // is granted. Here BleScanCallback resolves to the inner class below, not the imported
        // library class.
        scanDisposable = permissionObservable.subscribe { granted ->
            if (granted) DeviceManager.scanBleDevices(BleScanCallback())
            else showNoPermissionView()
        }
    }

    private fun scanUsbDevices() {
        DeviceManager.scanUSBDevices(UsbScanCallback())
    }

    private fun bindClickListeners() {
        closeIv.setOnClickListener { dismiss() }
        userScreenTv.setOnClickListener {
            // Records that the on-screen keyboard was chosen and the device is not connected, then
            // tells other screens through EventBus to switch to screen play.
            SettingsStore.getInstance().put("touchableKeyboardChosen", true)
            SettingsStore.getInstance().put("already_Connected", false)
            EventBus.getDefault().post(ViewEvent("screen_play"))
            dismiss()
        }
    }

    private fun showDeviceList() {
        deviceTitleTv.visibility = View.VISIBLE
        deviceRv.visibility = View.VISIBLE
        scanningDeviceRl.visibility = View.GONE
        scanningDeviceFailRl.visibility = View.GONE

        // Copies the whole map into a fresh list, so the adapter is rebuilt from current entries
        // rather than appended to; an empty map leaves the adapter's existing items untouched.
        val temp: MutableList<DeviceWrapper> = mutableListOf()
        deviceMap.forEach { (_, pair) -> temp.add(pair) }
        if (temp.isNotEmpty()) {
            mDeviceBleAdapter.clearItems()
            mDeviceBleAdapter.addItems(temp)
        }
    }

    private fun showNoPermissionView() {
        // None of the other view-state methods set noPermissionsTv, so once this view is shown it
        // stays visible.
        noPermissionsTv.visibility = View.VISIBLE
        deviceTitleTv.visibility = View.GONE
        deviceRv.visibility = View.GONE
        scanningDeviceRl.visibility = View.GONE
        scanningDeviceFailRl.visibility = View.GONE
    }

    private fun showScanFailedView() {
        deviceTitleTv.visibility = View.GONE
        deviceRv.visibility = View.GONE
        scanningDeviceRl.visibility = View.GONE
        scanningDeviceFailRl.visibility = View.VISIBLE
    }

    private fun showScanningView() {
        deviceTitleTv.visibility = View.GONE
        deviceRv.visibility = View.GONE
        scanningDeviceRl.visibility = View.VISIBLE
        scanningDeviceFailRl.visibility = View.GONE
    }

    inner class BleScanCallback : com.clj.fastble.callback.BleScanCallback() {
        override fun onScanStarted(success: Boolean) {
            // A scan that starts successfully reports 1, but the view only changes once the map
            // already holds a device.
            if (!success) notifyScanState(-1)
            else notifyScanState(1)
        }

        override fun onScanning(midiDevice: BleDevice?) {
            if (midiDevice != null) {
                // Entries are keyed by mac; a key already present is never overwritten, and
                // devices whose name is empty are skipped entirely.
                if (!deviceMap.containsKey(midiDevice.mac) && !TextUtils.isEmpty(midiDevice.name)) {
                    deviceMap[midiDevice.mac] = midiDevice.wrap()
                    notifyScanState(1)
                }
            }
        }

        override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
            // An empty map when the scan ends gives 404 and shows the failure view; any entry,
            // including a USB one, gives 1 and shows the list.
            val state = if (deviceMap.size == 0) 404 else 1
            notifyScanState(state)
        }
    }

    inner class UsbScanCallback : USBScanCallback {
        override fun onScanFinished(deviceList: MutableList<USBDeviceInfo>) {
            // The map update and the view change run only inside runIfAttached.
            this.runIfAttached {
                // A non-empty result only adds devices not seen before, keyed by deviceKey, and
                // skips nameless ones; entries for USB devices missing from this list are not
                // removed here.
                if (!deviceList.isEmpty()) {
                    deviceList.forEach {
                        if (!deviceMap.containsKey(it.deviceKey) && !TextUtils.isEmpty(it.name)) {
                            deviceMap[it.deviceKey] = it.wrap()
                        }
                    }
                    notifyScanState(1)
                } else {
                    // drop USB devices (type 32) that are no longer attached
                    deviceMap.forEach {
                        if (it.value.deviceType == DeviceWrapper.USB_DEVICE) {
                            deviceMap.remove(it.key)
                        }
                    }
                    // If this empties the map, notifyScanState does not redraw, so the list keeps
                    // the items it last showed.
                    notifyScanState(1)
                }
            }
        }
    }

    inner class ConnectStateListener : OnDeviceConnectStateListener {
        override fun onConnecting() {
            loadingDialog.show()
        }

        /**
         * Only the loading dialog is closed; the panel stays open so another device can be picked.
         */
        override fun onDeviceClosed(device: PPDevice?) {
            loadingDialog.dismiss()
            Log2.e("DeviceConnectActivity onDeviceClosed 连接断开")
        }

        override fun onDeviceOpen(device: PPDevice?) {
            loadingDialog.dismiss()
            // Allows state loss so the panel can close even if the callback arrives after the host
            // has saved its state; the scan is then stopped here as well as in onDestroyView.
            dismissAllowingStateLoss()
            DeviceManager.stopScan()
        }
    }
}
