/*
 * Notified when a USB device's input or output port becomes available and when the device is
 * removed; the detach callback receives no port.
 */
package com.solsanix.hsinghaipiano.midi.listener;

import androidx.annotation.NonNull;

import com.solsanix.hsinghaipiano.midi.usb.USBInputPort;
import com.solsanix.hsinghaipiano.midi.usb.USBOutputPort;

public interface OnUsbPortAttachedListener {
    void onInputPortAttached(@NonNull USBInputPort port);     // input
    void onOutputPortAttached(@NonNull USBOutputPort port);   // output
    void onUSBDeviceDetached();
}
