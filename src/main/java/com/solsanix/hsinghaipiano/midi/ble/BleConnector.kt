/*
 * Drives a single Bluetooth LE piano link through the FastBle BleManager singleton. initService
 * must run first, installing a scan rule that filters by SERVICE_UUID and stops after
 * BLE_SCAN_TIMEOUT. connect or scanAndConnect opens a GATT link. On success, setupDevice wraps the
 * link in a BlePPNewDevice and, once its notify setup succeeds, stores it and tells the registered
 * listener it is open. Failures and disconnects also go to that listener, and disconnect tears
 * down the link recorded at connect time.
 */
package com.solsanix.hsinghaipiano.midi.ble

import com.clj.fastble.BleManager

import com.clj.fastble.data.BleDevice
import com.solsanix.hsinghaipiano.midi.IPPConnector
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.midi.listener.USBScanCallback

import animation.runIfAttached

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.callback.BleScanCallback

import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig

import android.bluetooth.BluetoothGatt

import java.util.UUID

object BleConnector : IPPConnector {

    /**
     * Used as the scan filter in initService and, with CHA_UUID, to stop notifications in
     * disconnect.
     */
    const val SERVICE_UUID = "03B80E5A-EDE8-4B33-A751-6CE34EC4C700"
    const val CHA_UUID = "7772e5db-3868-4112-a1a9-f2669d106bf3"

    // 已连接设备
    private var mCurrentConnectedDevice: BleDevice? = null

    /**
     * Holds the device whose notify setup last succeeded; it is what getBleDevice returns and what
     * onDeviceClosed receives.
     */
    private var mBlePPNewDevice: BlePPNewDevice? = null
    /**
     * Single listener slot: setting a new one replaces the old, and null silences all state
     * reports.
     */
    private var onDeviceConnectStateListener: OnDeviceConnectStateListener? = null

    /**
     * Passed to the scan rule, so each scan ends after 15000 ms with whatever it has found.
     */
    private const val BLE_SCAN_TIMEOUT: Long = 15000  // 扫描设备时间 毫秒

    fun getBleDevice(): BlePPNewDevice? {
        return mBlePPNewDevice
    }

    /**
     * Waits for the new device's notify setup. Only success publishes it and fires onDeviceOpen; a
     * notify failure leaves state unchanged and reports nothing.
     */
    private fun setupDevice(device: BleDevice) {
        val blePPNewDevice = BlePPNewDevice(device)
        blePPNewDevice.getReady(object : BlePPNewDevice.StateObserver {
            override fun onNotifyFailure() {

            }

            override fun onNotifySuccess() {
                mBlePPNewDevice = blePPNewDevice
                runIfAttached {
                    onDeviceConnectStateListener?.onDeviceOpen(blePPNewDevice)
                }
            }
        })
    }

    /**
     * Each GATT event goes to the optional per-call callback, and failures and disconnects also go
     * to the state listener. The listener learns of success only later, through setupDevice.
     */
    override fun connect(device: DeviceWrapper, callback: BleGattCallback?) {
        BleManager.getInstance().connect(device.bleDevice?.mac, object : BleGattCallback() {
            override fun onStartConnect() {
                callback?.onStartConnect()
            }

            override fun onConnectFail(device: BleDevice?, exception: BleException?) {

                callback?.onConnectFail(device, exception)

                runIfAttached {
                    onDeviceConnectStateListener?.onConnectFail()
                }
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                setupDevice(bleDevice)
                mCurrentConnectedDevice = bleDevice

                callback?.onConnectSuccess(bleDevice, gatt, status)
            }

            override fun onDisConnected(
                isActive: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                callback?.onDisConnected(isActive, device, gatt, status)
                runIfAttached {
                    onDeviceConnectStateListener?.onDeviceClosed(mBlePPNewDevice)
                }
            }
        })
    }

    /**
     * Stops notifications before dropping the link, then clears the reference so a second call
     * does nothing.
     */
    override fun disconnect() {
        if (mCurrentConnectedDevice != null) {
            BleManager.getInstance().stopNotify(mCurrentConnectedDevice, SERVICE_UUID, CHA_UUID)
            BleManager.getInstance().disconnect(mCurrentConnectedDevice)
            mCurrentConnectedDevice = null
        }
    }

    override fun initService() {

        // Scans only report devices advertising SERVICE_UUID; scan sets no filter of its own, so
        // this must run first.
        val scanRuleBuilder = BleScanRuleConfig.Builder().setServiceUuids(arrayOf(UUID.fromString(SERVICE_UUID))).setScanTimeOut(BLE_SCAN_TIMEOUT)
        val build = scanRuleBuilder.build()
        BleManager.getInstance().initScanRule(build)
        // Lets BleManager retry a failed connection once.
        BleManager.getInstance().setReConnectCount(1)

    }

    /**
     * Only relays scan progress to scanCallback; a found device is not connected until passed to
     * connect.
     */
    override fun scan(scanCallback: BleScanCallback?, connectCallback: USBScanCallback?) {

        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                scanCallback?.onScanStarted(success)
            }

            override fun onScanning(result: BleDevice?) {
                scanCallback?.onScanning(result)
            }

            override fun onScanFinished(listOfBleDevice: List<BleDevice>?) {
                scanCallback?.onScanFinished(listOfBleDevice)
            }
        })
    }

    override fun setOnDeviceConnectStateListener(listener: OnDeviceConnectStateListener?) {
        this.onDeviceConnectStateListener = listener
    }

    /**
     * Cancels only while a scan is running, so calling it when idle does nothing.
     */
    override fun stopScan() {
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {

            BleManager.getInstance().cancelScan()
        }
    }

    override fun scanAndConnect(deviceId: String) {

        // Results go only to the state listener; this method takes no per-call callback.
        // A given device id (its MAC) is connected to directly; an empty one takes the first
        // device the scan finds.
        val scanAndConnectCallback = object : BleScanAndConnectCallback() {
            override fun onStartConnect() {

            }

            override fun onConnectFail(device: BleDevice?, exception: BleException?) {
                runIfAttached {
                    onDeviceConnectStateListener?.onConnectFail()
                }
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                // As in connect, the listener hears of success only through setupDevice's
                // onDeviceOpen.
                setupDevice(bleDevice)
                mCurrentConnectedDevice = bleDevice
            }

            override fun onDisConnected(
                isActive: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                runIfAttached {

                    onDeviceConnectStateListener?.onDeviceClosed(mBlePPNewDevice)
                }
            }

            override fun onScanStarted(success: Boolean) {
                // A scan that fails to start is reported as a closed device, not as a connect
                // failure.
                if (!success) {
                    runIfAttached {

                        onDeviceConnectStateListener?.onDeviceClosed(mBlePPNewDevice)
                    }
                }
            }

            override fun onScanning(result: BleDevice?) {

            }

            override fun onScanFinished(scanResult: BleDevice?) {

                // Null means the scan ended, within BLE_SCAN_TIMEOUT, without finding a matching
                // device; this is reported as a connect failure.
                if (scanResult == null) {
                    runIfAttached {
                        onDeviceConnectStateListener?.onConnectFail()
                    }
                }

            }

        }
        if (deviceId.isEmpty()) BleManager.getInstance().scanAndConnect(scanAndConnectCallback)
        else BleManager.getInstance().connect(deviceId, scanAndConnectCallback)
    }

}
