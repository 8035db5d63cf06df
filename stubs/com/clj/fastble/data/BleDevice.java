// Stand-in for FastBle's BleDevice (library not served): a Bluetooth LE device seen by a scan, with its name and address.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {
    private final BluetoothDevice device;
    private final String name;

    public BleDevice(BluetoothDevice device, String name) {
        this.device = device;
        this.name = name != null ? name : nameOf(device);
    }

    private static String nameOf(BluetoothDevice device) {
        try {
            return device.getName();
        } catch (SecurityException e) { // BLUETOOTH_CONNECT not granted
            return null;
        }
    }

    public BluetoothDevice getDevice() { return device; }

    public String getName() { return name; }

    public String getMac() { return device.getAddress(); }

    /**
     * The key is the address alone in this stub, where FastBle's getKey joins the device's name
     * and address.
     */
    public String getKey() { return getMac(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(name);
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in.readParcelable(BluetoothDevice.class.getClassLoader()), in.readString());
        }

        @Override
        public BleDevice[] newArray(int size) { return new BleDevice[size]; }
    };
}
