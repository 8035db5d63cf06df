package com.solsanix.hsinghaipiano.midi.usb.util

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface

object UsbMidiDeviceUtils {
    /**
     * The interface's first bulk endpoint in the given direction (UsbConstants.USB_DIR_IN or
     * USB_DIR_OUT), or null when no filter takes the device and interface for USB-MIDI.
     */
    @JvmStatic
    fun findMidiEndpoint(
        device: UsbDevice, usbInterface: UsbInterface, direction: Int, filters: List<DeviceFilter>
    ): UsbEndpoint? {
        if (filters.none { it.matches(device, usbInterface) }) return null
        return (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
            .firstOrNull { it.direction == direction && it.type == UsbConstants.USB_ENDPOINT_XFER_BULK }
    }
}
