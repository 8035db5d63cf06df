/*
 * Receives the list of USB devices once a scan finishes.
 */
package com.solsanix.hsinghaipiano.midi.listener

import com.solsanix.hsinghaipiano.midi.entity.USBDeviceInfo

interface USBScanCallback {

    fun onScanFinished(devices: MutableList<USBDeviceInfo>)

}
