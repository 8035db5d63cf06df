/*
 * Keeps one app-wide current piano device, starting with and falling back to the built-in
 * phoneDevice, and routes connection, info, battery and protocol events from the BLE and USB
 * connectors to the app's registered listeners. A connector reports an opened device to its nested
 * listener, which calls deviceConnected; that stores the device, marks it connected, applies any
 * saved manufacturer, notifies listeners and configures ProtocolStrategyController. Bytes from the
 * configured protocol come back through OnDeviceProtocolListener, which forwards them and parses
 * component-count messages into the MP keyboard fields. Closing resets every device flag and count
 * to its default and switches back to phoneDevice.
 */
package com.solsanix.hsinghaipiano.midi.device

import android.os.Bundle
import android.text.TextUtils
import animation.runIfAttached
import animation.tryRun
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.event.AnalyticsEventTool
import com.solsanix.hsinghaipiano.midi.ble.BleConnector
import com.solsanix.hsinghaipiano.midi.ble.BlePPNewDevice
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper
import com.solsanix.hsinghaipiano.midi.entity.getDeviceInfo
import com.solsanix.hsinghaipiano.midi.entity.wrap
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.midi.listener.USBScanCallback
import com.solsanix.hsinghaipiano.midi.protocol.IDeviceProtocol
import com.solsanix.hsinghaipiano.midi.protocol.ProtocolStrategyController
import com.solsanix.hsinghaipiano.midi.usb.USBConnector
import com.solsanix.hsinghaipiano.midi.usb.USBPPCompatDevice
import com.squareup.moshi.Moshi
import logging.Log2
import com.clj.fastble.callback.BleScanCallback

object DeviceManager {
    private val bleDeviceConnectStateListener = BleOnDeviceConnectStateListener()
    private val usbDeviceConnectStateListener = UEBOnDeviceConnectStateListener()
    private val deviceProtocolListener = OnDeviceProtocolListener()

    private val mOnDeviceConnectStateListenerList = arrayListOf<OnDeviceConnectStateListener>()
    private var mOnDeviceInfoUpdateListener = arrayListOf<PPDevice.OnDeviceInfoUpdateListener>()
    private var mOnDeviceBatteryChangeListener =
        arrayListOf<PPDevice.OnDeviceBatteryChangeListener>()
    private var mOnDeviceProtocolListener = arrayListOf<IDeviceProtocol.OnDeviceProtocolListener>()
    /**
     * Holds phoneDevice whenever no external device is open, so it is non-null after init;
     * isDeviceConnected says whether it is an external device.
     */
    private var mCurrentDevice: PPDevice? = null
    var isDeviceConnected: Boolean = false
        private set
    val phoneDevice = EmptyPPDevice()
    var isOpenPianoControl = false
        private set
    /**
     * Reset to true by closeCurrentDevice.
     */
    var isLightHint = true
    /**
     * Makes the first info update after a connect configure the protocol once; cleared on close so
     * the next device gets the same treatment.
     */
    private var deviceInfoUpdated = false
    var mpStartNote = 0
    val startNote: Int
        get() {
            return mpStartNote
        }

    var isMpDevice: Boolean = false
    var isMpXKeyDevice: Boolean = false

    /**
     * MP接的音源个数， 标准MP默认是1个，演奏界面从C4开始， 加一个音源C4向左移动一个八度，序号递增
     */
    var mpDeviceConnectCount = 1
    /**
     * Default equals 1 * 24 - 1, the value parseReceive derives for one connected source.
     */
    var mpKeyBoardCount = 23

    /**
     * Setting this also saves it under phone_sound, so the choice outlives the process.
     */
    var phoneSound: Boolean
        get() = PPDeviceHolder.phoneSound
        set(value) {
            SettingsStore.getInstance().put("phone_sound", value)
            PPDeviceHolder.phoneSound = value
        }

    /**
     * Connector listeners are installed here, so the first access to DeviceManager is what starts
     * receiving BLE and USB open and close events.
     */
    init {
        BleConnector.initService()
        BleConnector.setOnDeviceConnectStateListener(bleDeviceConnectStateListener)

        USBConnector.initService()
        USBConnector.setOnDeviceConnectStateListener(usbDeviceConnectStateListener)

        mCurrentDevice = phoneDevice
        phoneDevice.open(App.application.assets)
    }

    fun scanBleDevices(callback: BleScanCallback) {
        BleConnector.scan(callback)
    }

    fun scanUSBDevices(usbScanCallback: USBScanCallback) {
        USBConnector.scan(callback = usbScanCallback)
    }

    fun stopScan() {
        BleConnector.stopScan()
        USBConnector.stopScan()
    }

    /**
     * Listeners hear onConnecting right after the request; success arrives later through
     * BleOnDeviceConnectStateListener.onDeviceOpen, failure through onConnectFail.
     */
    fun connectBleDevice(device: DeviceWrapper) {
        BleConnector.connect(device)
        runIfAttached {
            mOnDeviceConnectStateListenerList.forEach {
                it.onConnecting()
            }
        }
    }

    fun connectUSBDevice(device: DeviceWrapper) {
        USBConnector.connect(device)
        runIfAttached {
            mOnDeviceConnectStateListenerList.forEach {
                it.onConnecting()
            }
        }
    }

    fun disconnect() {
        closeCurrentDevice()
    }

    /**
     * Only BLE and USB devices are disconnected and replaced by phoneDevice; for any other current
     * device the reference stays as is, but phoneDevice is reopened and all flags below are still
     * reset. Listeners receive the device current after that switch.
     */
    private fun closeCurrentDevice() {
        if (mCurrentDevice is BlePPNewDevice) {
            BleConnector.disconnect()
            mCurrentDevice = phoneDevice
            isDeviceConnected = false

        } else if (mCurrentDevice is USBPPCompatDevice) {
            USBConnector.disconnect()
            mCurrentDevice = phoneDevice
            isDeviceConnected = false
        }
        phoneDevice.open(App.application.assets)
        runIfAttached {
            mOnDeviceConnectStateListenerList.forEach {
                it.onDeviceClosed(mCurrentDevice)
            }
        }
        ProtocolStrategyController.release()
        isOpenPianoControl = false
        isLightHint = true
        deviceInfoUpdated = false

        isMpDevice = false
        isMpXKeyDevice = false
        PPDeviceHolder.kbTransposition = 0
        mpDeviceConnectCount = 1
        mpKeyBoardCount = 23
    }

    /**
     * Calls release and then configProtocol on every run and adds deviceProtocolListener again
     * afterwards, so it runs on connect and again on the first info update.
     */
    private fun configProtocol() {
        val device = mCurrentDevice
        if (device != null) {
            ProtocolStrategyController.release()
            ProtocolStrategyController.configProtocol(
                device.isPopPiano,
                device
            )
            ProtocolStrategyController.addOnDeviceProtocolListener(deviceProtocolListener)
        }
    }

    /**
     * Returns null while only phoneDevice is active, even if the controller still holds a
     * protocol.
     */
    fun getDeviceProtocol(): IDeviceProtocol? {
        return if (isDeviceConnected) {
            ProtocolStrategyController.deviceProtocol
        } else {
            null
        }
    }

    /**
     * Changes the program only on a connected pop piano and only when the tone, cut to a byte,
     * differs from the device's; 300 becomes 44, so 300 and 44 count as the same tone.
     */
    fun setTone(tone: Int) {
        if (mCurrentDevice?.isPopPiano == true && isDeviceConnected && tone.toByte() != (mCurrentDevice?.tone)
        ) {
            mCurrentDevice?.chooseProgram(tone)
        }
    }

    fun getDeviceInfo(): Bundle? {
        return if (isDeviceConnected) {
            mCurrentDevice?.deviceInfo()
        } else {
            null
        }
    }

    /**
     * Null is ignored; the same listener can be added twice and will then be notified twice.
     */
    fun addOnDeviceConnectStateListener(listener: OnDeviceConnectStateListener?) {
        listener?.let {
            mOnDeviceConnectStateListenerList.add(listener)
        }
    }

    fun getDeviceConnectStateListener(onDeviceConnectStateListener: OnDeviceConnectStateListener): Boolean {
        return mOnDeviceConnectStateListenerList.contains(onDeviceConnectStateListener)
    }

    /**
     * Removes a single occurrence, so a listener added twice needs two removals.
     */
    fun removeOnDeviceConnectStateListener(onDeviceConnectStateListener: OnDeviceConnectStateListener) {
        if (mOnDeviceConnectStateListenerList.contains(onDeviceConnectStateListener)) {
            mOnDeviceConnectStateListenerList.remove(onDeviceConnectStateListener)
        }
    }

    fun addOnDeviceInfoUpdateListener(listener: PPDevice.OnDeviceInfoUpdateListener?) {
        listener?.let {
            mOnDeviceInfoUpdateListener.add(listener)
        }
    }

    fun removeDeviceInfoUpdateListener(listener: PPDevice.OnDeviceInfoUpdateListener?) {
        if (mOnDeviceInfoUpdateListener.contains(listener)) {
            mOnDeviceInfoUpdateListener.remove(listener)
        }
    }

    fun addOnDeviceBatteryChangeListener(listener: PPDevice.OnDeviceBatteryChangeListener?) {
        listener?.let {
            mOnDeviceBatteryChangeListener.add(listener)
        }
    }

    fun removeOnDeviceBatteryChangeListener(listener: PPDevice.OnDeviceBatteryChangeListener?) {
        if (mOnDeviceBatteryChangeListener.contains(listener)) {
            mOnDeviceBatteryChangeListener.remove(listener)
        }
    }

    /**
     * Unlike the other add methods, this one skips a listener that is already registered.
     */
    fun addOnDeviceProtocolListener(listener: IDeviceProtocol.OnDeviceProtocolListener?) {
        if (listener != null && !mOnDeviceProtocolListener.contains(listener)) {
            mOnDeviceProtocolListener.add(listener)
        }
    }

    fun removeOnDeviceProtocolListener(listener: IDeviceProtocol.OnDeviceProtocolListener) {
        if (mOnDeviceProtocolListener.contains(listener)) {
            mOnDeviceProtocolListener.remove(listener)
        }
    }

    class BleOnDeviceConnectStateListener : OnDeviceConnectStateListener {
        override fun onConnecting() {
        }

        /**
         * Saved manufacturer settings are applied inside deviceConnected, and otherPianoProtocol
         * is then applied on top; phoneSound = false also saves that choice.
         */
        override fun onDeviceOpen(device: PPDevice) {
            deviceConnected(device)
            Log2.log("BLE onDeviceOpen")
            SettingsStore.getInstance().put("already_Connected", true)
            if (!TextUtils.isEmpty(device.deviceName)) {
                SettingsStore.getInstance().put(
                    "last_connect_device",
                    device.deviceName.trim()
                )
            }
            val pianoProtocol = PPDevice.otherPianoProtocol()
            setManufacturer(pianoProtocol)
            phoneSound = false
        }

        /**
         * Goes through closeCurrentDevice, which resets state and tells the app listeners.
         */
        override fun onDeviceClosed(device: PPDevice?) {
            closeCurrentDevice()
            Log2.log("BLE onDeviceClosed")
        }

        override fun onConnectFail() {
            runIfAttached {
                mOnDeviceConnectStateListenerList.forEach {
                    it.onConnectFail()
                }
            }
        }
    }

    class OnPOPDeviceInfoUpdateListener : PPDevice.OnDeviceInfoUpdateListener {
        /**
         * The flag check makes only the first info update after a connect reconfigure the
         * protocol; every update is still forwarded.
         */
        override fun deviceInfoUpdated() {
            runIfAttached {
                if (!deviceInfoUpdated) {
                    configProtocol()
                    deviceInfoUpdated = true
                }
                mOnDeviceInfoUpdateListener.forEach {
                    it.deviceInfoUpdated()
                }
            }
        }
    }

    class OnDeviceProtocolListener : IDeviceProtocol.OnDeviceProtocolListener {
        /**
         * Registered listeners get the raw bytes before parseReceive runs, and parsing runs inside
         * tryRun.
         */
        override fun onDeviceReceive(msg: ByteArray) {
            mOnDeviceProtocolListener.forEach {
                it.onDeviceReceive(msg)
            }
            tryRun {
                parseReceive(msg)
            }
        }

        override fun onDeviceComponentCountChanged(count: Int) {
            super.onDeviceComponentCountChanged(count)
        }

        override fun sendMidiMessage(msg: ByteArray) {
            mOnDeviceProtocolListener.forEach {
                it.sendMidiMessage(msg)
            }
        }

        override fun onOpenPianoControl() {
            isOpenPianoControl = true
        }
    }

    /**
     * isDeviceConnected is set before the saved manufacturer is read because setManufacturer does
     * nothing while disconnected and connectingDevice returns the new device only once connected.
     * A device whose own sound is off keeps phoneDevice open to play instead; otherwise
     * phoneDevice is closed.
     */
    private fun deviceConnected(device: PPDevice) {
        mCurrentDevice = device
        device?.let {
            it.setInfoUpdateListener(OnPOPDeviceInfoUpdateListener())
            it.setOnDeviceBatteryChangeListener(OnPOPDeviceBatteryChangeListener())
            if (!it.isSoundEnabled) {
                phoneDevice.open(App.application.assets);
            } else {
                phoneDevice.close()
            }
        }
        isDeviceConnected = true
        tryRun {
            // The saved value is read as Moshi JSON for ManufacturerProtocol and used only for
            // devices that are not pop pianos.
            val protocol = SettingsStore.getInstance().get("selectedManufacturer", "").toString()
            if (!TextUtils.isEmpty(protocol)&&!connectingDevice.isPopPiano) {
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(ManufacturerProtocol::class.java)
                jsonAdapter.fromJson(protocol)?.also {
                    setManufacturer(it)
                }
            }
        }
        runIfAttached {
            mOnDeviceConnectStateListenerList.forEach {
                it.onDeviceOpen(device)
            }
        }
        // Runs after listeners see onDeviceOpen; configProtocol follows, and the info bundle is
        // read only after that.
        SettingsStore.getInstance().put("touchableKeyboardChosen", false)
        AnalyticsEventTool.valueEvent("device_connect", mCurrentDevice?.deviceName)
        configProtocol()
        val deviceInfo = getDeviceInfo()
        if (deviceInfo != null) {
            val pianoDeviceInfo = deviceInfo.getDeviceInfo()
            pianoDeviceInfo.deviceName?.let {
                // A name starting with MP in any case, or containing Xkey with exactly that case,
                // marks an MP device; only Xkey names also set isMpXKeyDevice.
                if (it.startsWith("MP", true) || it.contains("Xkey")) {
                    isMpDevice = true
                    if (pianoDeviceInfo.deviceName?.contains("Xkey") == true) {
                        mpStartNote = 48
                        isMpXKeyDevice = true;
                    }
                    mpStartNote = 60
                }
            }
        }
    }

    class OnPOPDeviceBatteryChangeListener : PPDevice.OnDeviceBatteryChangeListener {
        override fun onBatteryChange() {
            runIfAttached {
                mOnDeviceBatteryChangeListener.forEach {
                    it.onBatteryChange()
                }
            }
        }
    }

    /**
     * Listeners hear onConnecting even when nothing is attempted, which happens when a device is
     * already connected or the current device is not an EmptyPPDevice.
     */
    fun scanAndConnect() {
        runIfAttached {
            mOnDeviceConnectStateListenerList.forEach {
                it.onConnecting()
            }
        }
        tryRun {
            if (!isDeviceConnected) {
                if (mCurrentDevice is EmptyPPDevice) {
                    val favUSBDevice =
                        SettingsStore.getInstance().get("last_connected_usb_id", "") as String
                    val usbDevices = USBConnector.scanUSBDevice()
                    // With a saved USB device, matching is tried whenever at least one USB
                    // device is present. Otherwise the code falls through to the BLE scan.
                    if (!TextUtils.isEmpty(favUSBDevice)) {
                        if (usbDevices.size > 0) {
                            val moshi = Moshi.Builder().build()
                            val jsonAdapter = moshi.adapter(DeviceWrapper::class.java)
                            jsonAdapter.fromJson(favUSBDevice)?.also {
                                for (usbDevice in usbDevices) {
                                    // A saved device matches a present one by comparing the string
                                    // forms of their USB devices.
                                    if (usbDevice.toString() == it.usbDevice.toString()) {
                                        USBConnector.connect(it)
                                        return@tryRun
                                    }
                                }
                            }
                        }
                    } else if (usbDevices.size == 1) {
                        USBConnector.connect(usbDevices[0].wrap())
                        return@tryRun
                    }
                    BleConnector.scanAndConnect("")
                }
            }
        }

    }

    /**
     * Messages shorter than 5 bytes are dropped. For the 0xF0 0x1D marker at bytes 2 and 3, byte 4
     * is the source count: 1 gives 23 keys from note 60, and 2 gives 47 keys from note 48, one
     * octave lower per added source. A zero count gives -1 keys and note 72, and byte 4 is read as
     * a signed value.
     */
    private fun parseReceive(msg: ByteArray) {
        if (msg.size < 5) {
            return
        }
        /**
         * 接入音源
         */
        if (msg[2] == 0xF0.toByte() && msg[3] == 0x1D.toByte()) {
            mpDeviceConnectCount = msg[4].toInt()
            // 键盘数目
            mpKeyBoardCount = mpDeviceConnectCount * 24 - 1
            mpStartNote = 60 - (mpDeviceConnectCount - 1) * 12
            mOnDeviceProtocolListener.forEach { l ->
                l.onDeviceComponentCountChanged(mpDeviceConnectCount)
            }
        }
    }

    /**
     * Ignored while disconnected, so calls made before deviceConnected sets the flag have no
     * effect.
     */
    fun setManufacturer(protocol: ManufacturerProtocol) {
        if (isDeviceConnected) {
            mCurrentDevice?.setManufacturerProtocol(protocol)
        }
    }

    /**
     * Never null: falls back to phoneDevice when nothing is connected.
     */
    val connectingDevice: PPDevice
        get() {
            return if (isDeviceConnected && mCurrentDevice != null) {
                mCurrentDevice!!
            } else {
                phoneDevice
            }
        }

    /**
     * Returns phoneDevice's name when no external device is connected.
     */
    fun getDeviceName(): String? {
        return mCurrentDevice?.deviceName
    }

    class UEBOnDeviceConnectStateListener : OnDeviceConnectStateListener {
        override fun onConnecting() {
        }

        /**
         * Same steps as the BLE listener, with its own log line: the saved manufacturer from
         * deviceConnected is followed by otherPianoProtocol, and phone sound is turned off and
         * saved.
         */
        override fun onDeviceOpen(device: PPDevice) {

            deviceConnected(device)
            SettingsStore.getInstance().put("already_Connected", true)
            if (!TextUtils.isEmpty(device.deviceName)) {
                SettingsStore.getInstance().put(
                    "last_connect_device",
                    device.deviceName.trim()
                )
            }
            Log2.log("USB onDeviceOpen")
            val pianoProtocol = PPDevice.otherPianoProtocol()
            setManufacturer(pianoProtocol)
            phoneSound = false
        }

        override fun onDeviceClosed(device: PPDevice?) {
            closeCurrentDevice()
            Log2.log("USB onDeviceClosed")
        }

    }

}
