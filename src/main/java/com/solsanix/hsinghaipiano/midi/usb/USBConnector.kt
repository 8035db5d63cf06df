/*
 * USBConnector connects the app to USB MIDI keyboards through Android's UsbManager. initService
 * loads the device filters and the manager. scan starts a background thread that, once per second,
 * reports every attached MIDI interface and closes the open device when no USB devices remain.
 * connectUSBDevice resolves a DeviceWrapper to a real UsbDevice, registers a
 * UsbDeviceGrantedReceiver and asks for permission; as ports attach, that receiver calls
 * attachedListener, which builds the USBPPCompatDevice and tells the state listener. The flags,
 * the thread reference and usbDevice are plain object fields read by both the caller and the
 * watching thread.
 */
package com.solsanix.hsinghaipiano.midi.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build

import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.midi.IPPConnector
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper
import com.solsanix.hsinghaipiano.midi.entity.USBDeviceInfo
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.midi.listener.OnUsbPortAttachedListener
import com.solsanix.hsinghaipiano.midi.listener.USBScanCallback
import com.solsanix.hsinghaipiano.midi.usb.util.DeviceFilter
import com.solsanix.hsinghaipiano.midi.usb.util.UsbMidiDeviceUtils

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback

import animation.runIfAttached
import animation.tryRun

import logging.Log2

import java.util.HashMap

object USBConnector : IPPConnector {
    private var usbManager: UsbManager? = null


    /**
     * Set by scan and cleared by stopScan and disconnect; the watching thread reads it on each
     * pass to decide whether to call usbScanCallback.
     */
    private var notifyDevices = false // 是否通知设备列表更新
    /**
     * Setting this to true ends the watching loop at its next check; only ensureWatchingThread
     * resets it, and only when it creates a new thread.
     */
    private var stopWatching = false
    /**
     * Filled by initService; getDevice and scanUSBDevice read it, so calling them before
     * initService throws UninitializedPropertyAccessException.
     */
    private lateinit var deviceFilters: List<DeviceFilter>
    /**
     * The thread keeps looping only while this field refers to it, so nulling the field retires an
     * old thread even after a newer one is started.
     */
    private var watchingThread: DeviceWatchingThread? = null
    private var usbReceiver: UsbDeviceGrantedReceiver? = null
    private var usbScanCallback: USBScanCallback? = null


    /**
     * Whichever port attaches first creates the USBPPCompatDevice and fires onDeviceOpen once; the
     * second port only fills the other slot of the existing device. The watching thread is started
     * only when a state listener is set.
     */
    private val attachedListener: OnUsbPortAttachedListener = object : OnUsbPortAttachedListener {
        override fun onInputPortAttached(inputPort: USBInputPort) {
            if (usbDevice != null) {
                usbDevice?.inputPort = inputPort
            } else {
                usbDevice = USBPPCompatDevice()
                usbDevice?.inputPort = inputPort
                if (onDeviceConnectStateListener != null) {
                    runIfAttached {
                        onDeviceConnectStateListener?.onDeviceOpen(usbDevice)
                    }
                    ensureWatchingThread()
                }
            }
        }

        override fun onOutputPortAttached(outputPort: USBOutputPort) {
            if (usbDevice != null) {
                usbDevice?.outputPort = outputPort
            } else {
                usbDevice = USBPPCompatDevice()
                usbDevice?.outputPort = outputPort
                // 打开USB设备
                if (onDeviceConnectStateListener != null) {
                    runIfAttached {
                        onDeviceConnectStateListener?.onDeviceOpen(usbDevice)
                    }
                    ensureWatchingThread()
                }
            }
        }

        // The receiver is unregistered here, but the reference stays in usbReceiver, so the next
        // unregister of the same object also goes through tryRun.
        override fun onUSBDeviceDetached() {
            usbReceiver?.let {
                tryRun {
                    App.application.unregisterReceiver(it)
                }
            }
            currentDeviceClosed()
        }

    }

    /**
     * Non-null from the first attached port until currentDeviceClosed or disconnect, and checked
     * by the watching thread each second.
     */
    private var usbDevice: USBPPCompatDevice? = null
    private var onDeviceConnectStateListener: OnDeviceConnectStateListener? = null;


    /**
     * Returns silently when the wrapper has no USB device, when getDevice rejects its key or
     * interface, or when initService has not set usbManager. Otherwise permission is requested,
     * and the ports arrive later through the receiver.
     */
    private fun connectUSBDevice(device: DeviceWrapper) {
        device.usbDevice?: return
        val usbUsbDevice = device.usbDevice!!
        val deviceKey = usbUsbDevice.deviceKey
        val realDevice = getDevice(
            deviceKey,
            usbUsbDevice.interfaceIndex
        ) ?: return
        val usbManager = usbManager ?: return
        // 创建意图过滤器
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            // The same action string is used for the filter and the permission intent, so the
            // permission result reaches this receiver.
            addAction("com.solsanix.hsinghaipiano.midi.USB_PERMISSION_GRANTED_ACTION")
        }
        val permissionIntent = PendingIntent.getBroadcast(
            App.application,
            0,
            Intent("com.solsanix.hsinghaipiano.midi.USB_PERMISSION_GRANTED_ACTION").setPackage(App.application.packageName),
            getPendingIntentFlags(true)
        )
        // 注册广播接收器
        usbReceiver?.let {
            // Any receiver from an earlier connect is removed before it is replaced, so repeated
            // connects keep only one registered.
            tryRun {
                App.application.unregisterReceiver(it)
            }
        }
        usbReceiver = UsbDeviceGrantedReceiver(
            realDevice,
            attachedListener,
            usbUsbDevice.interfaceIndex,
            usbUsbDevice.endpointNumber
        )
        // On Android 13 and later the receiver is registered as not exported, so other apps cannot
        // send it broadcasts, while system USB broadcasts still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            App.application.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else App.application.registerReceiver(usbReceiver, filter)
        // 请求权限
        usbManager?.requestPermission(realDevice, permissionIntent)
    }


    /**
     * When no device is open, this only clears the field and the listener hears nothing.
     */
    private fun currentDeviceClosed() {
        usbDevice?.let {
            it.close()
            runIfAttached {
                onDeviceConnectStateListener?.onDeviceClosed(usbDevice)
            }
        }
        usbDevice = null
    }


    /**
     * At most one thread is started while the field is non-null; after stopScan or disconnect
     * nulls it, the next call creates a fresh thread.
     */
    private fun ensureWatchingThread() {
        if (watchingThread == null) {
            stopWatching = false
            watchingThread = DeviceWatchingThread()
            watchingThread?.name = "MidiDeviceWatchingThread"
            watchingThread?.start()
        }
    }


    /**
     * Looks the key up in the manager's current deviceList, then checks the interface index
     * against interfaceCount. Any failed step gives null.
     */
    private fun getDevice(
        deviceKey: String,
        interfaceIndex: Int
    ): UsbDevice? {
        usbManager ?: return null
        val deviceList = usbManager?.deviceList
        if (deviceList.isNullOrEmpty()) return null
        // 检查设备是否存在
        val device: UsbDevice = deviceList[deviceKey] ?: return null
        // 检查接口索引是否有效
        if (interfaceIndex >= device.interfaceCount) return null
        val usbInterface = device.getInterface(interfaceIndex)
        // 检查是否为MIDI设备
        val endpoint = UsbMidiDeviceUtils.findMidiEndpoint(
            device,
            usbInterface,
            UsbConstants.USB_DIR_IN,
            deviceFilters
        ) ?: UsbMidiDeviceUtils.findMidiEndpoint(
            device,
            usbInterface,
            UsbConstants.USB_DIR_OUT,
            deviceFilters
        )
        // The device is returned only if the chosen interface has a MIDI IN or OUT endpoint that
        // matches deviceFilters.
        return if (endpoint == null) null else device
    }

    /**
     * Trace: with isMutable true on API 30, the first branch fails on the version and the second
     * on the flag, so only FLAG_UPDATE_CURRENT is returned. With isMutable false the result is
     * immutable on any version.
     */
    private fun getPendingIntentFlags(isMutable: Boolean = false): Int {
        return when {
            // From Android 12 a PendingIntent must state its mutability. The permission broadcast
            // needs FLAG_MUTABLE so the system can add the device and grant extras to the intent;
            // from Android 14 a mutable one must name its package.
            isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }

            !isMutable -> {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }

            else -> {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        }
    }

    /**
     * The GATT callback is ignored; the outcome is reported through the state listener instead.
     */
    override fun connect(device: DeviceWrapper, callback: BleGattCallback?) {
        connectUSBDevice(device)
    }

    /**
     * Unlike currentDeviceClosed, this closes the device without calling onDeviceClosed, and it
     * clears both ports before dropping the reference.
     */
    override fun disconnect() {
        stopWatching = true
        notifyDevices = false
        usbReceiver?.let {
            tryRun {
                App.application.unregisterReceiver(it)
            }
        }
        usbReceiver = null
        usbDevice?.let {
            it.close()
            it.outputPort = null
            it.inputPort = null
            usbDevice = null
        }
        watchingThread = null
    }

    /**
     * Must run before scan or connect, because both depend on deviceFilters and usbManager.
     */
    override fun initService() {
        deviceFilters = DeviceFilter.getDeviceFilters(App.application)
        usbManager = App.application.getSystemService(Context.USB_SERVICE) as UsbManager?
    }

    /**
     * Does nothing for USB.
     */
    override fun scanAndConnect(deviceId: String) {
    }

    /**
     * The BLE options are ignored. The given callback replaces any earlier one and is called from
     * the watching thread, not the caller's thread.
     */
    override fun scan(options: BleScanCallback?, callback: USBScanCallback?) {
        notifyDevices = true
        usbScanCallback = callback
        // 启动设备扫描线程
        ensureWatchingThread()
    }


    /**
     * Adds one entry for each interface that has a MIDI endpoint, so a device with MIDI on
     * interfaces 0 and 2 yields two entries. Returns an empty list when there is no manager or no
     * device.
     */
    fun scanUSBDevice(): MutableList<USBDeviceInfo> {
        val list = mutableListOf<USBDeviceInfo>()
        val deviceList: HashMap<String, UsbDevice>? = usbManager?.deviceList
        if (deviceList.isNullOrEmpty()) return list
        // 遍历所有设备
        for ((deviceKey, device) in deviceList) {
            val interfaceCount = device.interfaceCount
            // Every interface of each device is checked, starting at index 0.
            for (interfaceIndex in 0 until interfaceCount) {
                val usbInterface = device.getInterface(interfaceIndex)
                // 尝试找到MIDI输入端点
                var endpoint = UsbMidiDeviceUtils.findMidiEndpoint(
                    device,
                    usbInterface,
                    UsbConstants.USB_DIR_IN,
                    deviceFilters
                )
                // 如果找不到输入端点，尝试找到输出端点
                if (endpoint == null) {
                    endpoint = UsbMidiDeviceUtils.findMidiEndpoint(
                        device,
                        usbInterface,
                        UsbConstants.USB_DIR_OUT,
                        deviceFilters
                    )
                }
                // 找到MIDI端点
                if (endpoint != null) {
                    // The entry's endpoint number comes from the IN endpoint when one matched, and
                    // from the OUT endpoint otherwise.
                    val endpointNumber = endpoint.endpointNumber
                    var name = usbInterface.name
                    if (name == null) {
                        // The fallback appends the interface index, so interface 2 without a name
                        // gets the prefix followed by 2.
                        name = "端口$interfaceIndex"
                    }
                    // name holds the product name, and manufacture holds the interface name or
                    // its fallback.
                    val deviceInfo = USBDeviceInfo(
                        name = device.productName,
                        manufacture = name,
                        deviceKey = deviceKey,
                        endpointNumber = endpointNumber, interfaceIndex = interfaceIndex
                    )
                    list.add(deviceInfo)
                }
            }
        }
        return list
    }

    override fun setOnDeviceConnectStateListener(listener: OnDeviceConnectStateListener?) {
        onDeviceConnectStateListener = listener
    }

    /**
     * Leaves any open device and receiver in place; the thread exits within about one sleep
     * period.
     */
    override fun stopScan() {
        stopWatching = true
        notifyDevices = false
        watchingThread = null
    }

    // 监听线程实现
    class DeviceWatchingThread : Thread() {


        override fun run() {
            // The loop also ends once watchingThread points elsewhere, which is how stopScan and
            // disconnect stop it without an interrupt.
            while (!stopWatching && watchingThread === this) {

                if (notifyDevices) {
                    usbScanCallback?.onScanFinished(scanUSBDevice())
                }
                // 检查当前连接的设备是否仍然存在
                usbDevice?.let {
                    val usbManager = usbManager
                    // The check is on the whole device list: the open device is closed once the
                    // manager reports no attached USB devices.
                    if (usbManager != null && usbManager.deviceList?.isEmpty() == true) {
                        currentDeviceClosed()
                    }
                }
                // An interrupt is only logged and the loop goes on, so stopping depends on the
                // flags, not on Thread.interrupt.
                try {
                    sleep(1000) // 每秒检查一次
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    Log2.log("USBConnector ${e.message}")
                }
            }
        }
    }

}
