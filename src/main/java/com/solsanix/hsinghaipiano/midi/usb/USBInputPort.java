package com.solsanix.hsinghaipiano.midi.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

/**
 * Sends to the device's USB-MIDI OUT endpoint. Every message goes as 4-byte event packets: cable number
 * and code index, then up to three MIDI bytes.
 */
public final class USBInputPort {
    private static final int TIMEOUT = 100;
    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private final UsbEndpoint endpoint;

    public USBInputPort(UsbDevice device, UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint endpoint) {
        this.device = device;
        this.connection = connection;
        this.endpoint = endpoint;
        connection.claimInterface(usbInterface, true);
    }

    public String getProductName() {
        return device.getProductName();
    }

    public void sendMidiMessage(int cable, int byte1, int byte2, int byte3) {
        transfer(encode(cable, byte1, byte2, byte3));
    }

    public void sendMidiSystemExclusive(int cable, byte[] data) {
        transfer(encodeSystemExclusive(cable, data));
    }

    /** Code index: a channel message's status nibble; 2 or 3 for two- or three-byte system common; 0xF for one byte. */
    static byte[] encode(int cable, int byte1, int byte2, int byte3) {
        int status = byte1 & 0xff;
        int cin = status < 0xf0 ? status >> 4 : status == 0xf2 ? 3 : status == 0xf1 || status == 0xf3 ? 2 : 0xf;
        return new byte[]{(byte) (cable << 4 | cin), (byte) byte1, (byte) byte2, (byte) byte3};
    }

    /** Three bytes a packet: code index 4 while the SysEx goes on, 5, 6 or 7 for the last one, two or three bytes. */
    static byte[] encodeSystemExclusive(int cable, byte[] data) {
        int packets = (data.length + 2) / 3;
        byte[] out = new byte[packets * 4];
        for (int p = 0; p < packets; p++) {
            int n = Math.min(3, data.length - p * 3);
            out[p * 4] = (byte) (cable << 4 | (p == packets - 1 ? 4 + n : 4));
            System.arraycopy(data, p * 3, out, p * 4 + 1, n);
        }
        return out;
    }

    private synchronized void transfer(byte[] packets) {
        if (packets.length > 0) {
            connection.bulkTransfer(endpoint, packets, packets.length, TIMEOUT);
        }
    }
}
