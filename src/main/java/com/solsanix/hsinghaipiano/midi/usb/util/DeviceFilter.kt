/*
 * Builds USB device filters from the bundled device_filter XML and tests a device and interface
 * against them. getDeviceFilters turns every usb-device start tag into one filter. matches needs
 * vendor and product to agree, then the class, subclass and protocol triple to agree at device
 * level or at interface level.
 */
package com.solsanix.hsinghaipiano.midi.usb.util

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import com.solsanix.hsinghaipiano.R
import org.xmlpull.v1.XmlPullParser

/**
 * One <usb-device> entry of R.xml.device_filter. An attribute left out (-1) matches anything; class,
 * subclass and protocol match the device's own or the interface's.
 */
class DeviceFilter(
    val vendorId: Int, val productId: Int,
    val usbClass: Int, val usbSubclass: Int, val usbProtocol: Int
) {
    fun matches(device: UsbDevice, usbInterface: UsbInterface): Boolean {
        fun m(want: Int, have: Int) = want == -1 || want == have
        // && binds tighter than ||. A device of class 0 whose interface is class 1, subclass 3
        // matches a filter of class 1, subclass 3 through the interface branch.
        return m(vendorId, device.vendorId) && m(productId, device.productId) &&
            (m(usbClass, device.deviceClass) && m(usbSubclass, device.deviceSubclass) && m(usbProtocol, device.deviceProtocol) ||
                m(usbClass, usbInterface.interfaceClass) && m(usbSubclass, usbInterface.interfaceSubclass) &&
                m(usbProtocol, usbInterface.interfaceProtocol))
    }

    companion object {
        @JvmStatic
        fun getDeviceFilters(context: Context): List<DeviceFilter> {
            val filters = mutableListOf<DeviceFilter>()
            val parser = context.resources.getXml(R.xml.device_filter)
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "usb-device") {
                    fun attr(name: String) = parser.getAttributeValue(null, name)?.let { Integer.decode(it) } ?: -1
                    filters.add(DeviceFilter(attr("vendor-id"), attr("product-id"), attr("class"), attr("subclass"), attr("protocol")))
                }
            }
            parser.close()
            return filters
        }
    }
}
