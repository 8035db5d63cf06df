/*
 * Handles broadcasts for one USB device. On a detach that concerns it, it tells the listener; on a
 * granted-permission broadcast, it opens the device and builds ports from its MIDI endpoints. The
 * device-to-host endpoint on the chosen interface becomes a USBOutputPort. The host-to-device
 * endpoint, looked for on that interface and then on every interface, becomes a USBInputPort. Both
 * ports share the one connection, which is closed only when no port was created.
 */
package com.solsanix.hsinghaipiano.midi.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solsanix.hsinghaipiano.midi.listener.OnUsbPortAttachedListener;
import com.solsanix.hsinghaipiano.midi.usb.util.DeviceFilter;
import com.solsanix.hsinghaipiano.midi.usb.util.UsbMidiDeviceUtils;

import java.util.List;

/**
 * usb 事件接收器
 */
public final class UsbDeviceGrantedReceiver extends BroadcastReceiver {
    public static final String ACTION_USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    public static final String USB_PERMISSION_GRANTED_ACTION = "com.solsanix.hsinghaipiano.midi.USB_PERMISSION_GRANTED_ACTION";

    UsbDevice device;
    OnUsbPortAttachedListener deviceAttachedListener;
    /**
     * Index of the interface searched first. If the device has no interface at this index,
     * onReceive closes the connection and stops.
     */
    int interfaceIndex;
    int endpointNumber;

    public UsbDeviceGrantedReceiver(@NonNull UsbDevice usbDevice,
                                    @NonNull OnUsbPortAttachedListener deviceAttachedListener,
                                    int interfaceIndex,
                                    int endpointNumber) {
        this.device = usbDevice;
        this.deviceAttachedListener = deviceAttachedListener;
        this.interfaceIndex = interfaceIndex;
        this.endpointNumber = endpointNumber;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // A detach broadcast for this device notifies the listener, and no port is opened.
        if (!TextUtils.isEmpty(action) && ACTION_USB_DEVICE_DETACHED.equals(action)) {
            UsbDevice detachedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // A detach broadcast without a device extra counts as this device's detach. One naming
            // a different device is ignored.
            if (detachedDevice != null && !detachedDevice.equals(device))
                return;
            if (deviceAttachedListener != null)
                deviceAttachedListener.onUSBDeviceDetached();
            return;
        }

        if (action == null || !action.equals(USB_PERMISSION_GRANTED_ACTION))
            return;

        // Check if permission was granted.
        final boolean attached = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
        // A denied or missing grant returns before any connection is opened.
        if (!attached)
            return;

        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null)
            return;

        UsbDeviceConnection deviceConnection = usbManager.openDevice(device);
        // When the device cannot be opened, nothing is created and the listener is not called.
        if (deviceConnection == null) {
            return;
        }

        // For example, interfaceIndex 2 on a device with 2 interfaces fails this check, so the
        // connection is closed before anything uses it.
        if (device.getInterfaceCount() <= interfaceIndex) {
            deviceConnection.close();
            return;
        }

        UsbInterface usbInterface = device.getInterface(interfaceIndex);
        List<DeviceFilter> deviceFilterList = DeviceFilter.getDeviceFilters(context.getApplicationContext());
        // Find the MIDI endpoint the device sends on
        UsbEndpoint outputEndpoint = UsbMidiDeviceUtils.findMidiEndpoint(device,
                usbInterface,
                UsbConstants.USB_DIR_IN,
                deviceFilterList);

        // The output port is handed over before the input search, so a device that only sends
        // still yields a port.
        if (outputEndpoint != null) {
            final USBOutputPort outputPort = new USBOutputPort(device,
                    deviceConnection,
                    usbInterface,
                    outputEndpoint);

            deviceAttachedListener.onOutputPortAttached(outputPort);
        }

        // Find the MIDI endpoint the device receives on, trying every interface if needed
        UsbEndpoint inputEndpoint = UsbMidiDeviceUtils.findMidiEndpoint(device,
                usbInterface,
                UsbConstants.USB_DIR_OUT,
                deviceFilterList);

        if (inputEndpoint == null) {
            // The scan starts at interface 0 and checks the chosen interface again. usbInterface
            // keeps the interface where the endpoint was found, and that interface is what
            // USBInputPort receives.
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                usbInterface = device.getInterface(i);

                inputEndpoint = UsbMidiDeviceUtils.findMidiEndpoint(device,
                        usbInterface,
                        UsbConstants.USB_DIR_OUT,
                        deviceFilterList);

                if (inputEndpoint != null)
                    break;
            }
        }


        // When an output port was created it already owns the connection, so the connection is
        // kept open. It is closed only when neither endpoint exists.
        if (inputEndpoint == null) {
            if (outputEndpoint == null)
                deviceConnection.close();
            return;
        }

        final USBInputPort inputPort = new USBInputPort(device,
                deviceConnection,
                usbInterface,
                inputEndpoint);

        deviceAttachedListener.onInputPortAttached(inputPort);
    }
}
