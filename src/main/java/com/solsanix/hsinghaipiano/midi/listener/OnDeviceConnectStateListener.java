/*
 * Callbacks for a device's connection lifecycle; onConnectFail has an empty default, so
 * implementers may skip it.
 */
package com.solsanix.hsinghaipiano.midi.listener;

import com.solsanix.hsinghaipiano.midi.device.PPDevice;

public interface OnDeviceConnectStateListener {
    void onDeviceOpen(PPDevice ppDevice);

    void onDeviceClosed(PPDevice ppDevice);

    void onConnecting();

    default void onConnectFail() {
    }
}
