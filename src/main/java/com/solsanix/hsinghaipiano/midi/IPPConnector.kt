/*
 * Defines the contract a device transport fulfils: one-time setup, scanning, connecting to a
 * wrapped device, scan-and-connect by id, disconnecting, and reporting connection state to one
 * listener.
 */
package com.solsanix.hsinghaipiano.midi

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.midi.listener.USBScanCallback

interface IPPConnector {
    fun initService()

    /**
     * Both callbacks default to null, so callers may scan with neither.
     */
    fun scan(scanCallback: BleScanCallback? = null, connectCallback: USBScanCallback? = null)
    fun connect(device: DeviceWrapper, callback: BleGattCallback? = null)
    fun setOnDeviceConnectStateListener(listener: OnDeviceConnectStateListener?)
    fun stopScan()
    fun scanAndConnect(deviceId: String)
    fun disconnect()

}
