/*
 * Receives USB-MIDI event packets from a bulk IN endpoint and turns each one into a listener call
 * chosen by its code index. Setting a listener starts a daemon reader thread that polls the
 * endpoint with a 100 ms timeout and passes every non-empty read to onReceived. Setting null lets
 * that loop end. onReceived splits each read into 4-byte packets and sends channel, system common
 * and real-time messages straight on. SysEx bytes are gathered in the shared sysEx buffer until an
 * end packet arrives.
 */
package com.solsanix.hsinghaipiano.midi.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.SystemClock;

import com.solsanix.hsinghaipiano.midi.listener.OnUsbMidiEventListener;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Reads the device's USB-MIDI IN endpoint on its own thread while a listener is set, and hands each
 * 4-byte event packet to the listener. A SysEx split over several packets arrives whole.
 */
public final class USBOutputPort {
    private static final int TIMEOUT = 100;
    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private final UsbEndpoint endpoint;
    /**
     * Kept across onReceived calls, so a SysEx spanning several bulk reads is joined; it is
     * emptied when a new 0xF0 starts and after each delivery.
     */
    private final ByteArrayOutputStream sysEx = new ByteArrayOutputStream();
    /**
     * Volatile because the reader thread tests it on every loop and stops within one read timeout
     * of it becoming null.
     */
    private volatile OnUsbMidiEventListener listener;
    private volatile boolean suspended;
    private Thread reader;

    public USBOutputPort(UsbDevice device, UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint endpoint) {
        this.device = device;
        this.connection = connection;
        this.endpoint = endpoint;
        connection.claimInterface(usbInterface, true);
    }

    public String getProductName() {
        return device.getProductName();
    }

    /** The reader runs while a listener is set and ends after null. */
    public synchronized void setMidiEventListener(OnUsbMidiEventListener listener) {
        this.listener = listener;
        // A live reader just picks up the new listener on its next read, so repeated calls do not
        // start a second thread.
        if (listener != null && (reader == null || !reader.isAlive())) {
            reader = new Thread(this::read, "UsbMidiReader");
            reader.setDaemon(true);
            reader.start();
        }
    }

    public void resume() {
        suspended = false;
    }

    /** While suspended, what the device sends is dropped. */
    public void suspend() {
        suspended = true;
    }

    private void read() {
        byte[] buffer = new byte[Math.max(64, endpoint.getMaxPacketSize())];
        while (listener != null) {
            int length = connection.bulkTransfer(endpoint, buffer, buffer.length, TIMEOUT);
            // A suspended port still reads, so data arriving while suspended is consumed and
            // dropped rather than delivered later; a zero-length read just loops.
            if (length > 0 && !suspended) {
                onReceived(buffer, length);
            } else if (length < 0) {
                SystemClock.sleep(10);
            }
        }
    }

    void onReceived(byte[] buffer, int length) {
        OnUsbMidiEventListener l = listener;
        if (l == null) return;
        // Only whole packets count: a read of 10 bytes yields packets at offsets 0 and 4, and
        // bytes 8 and 9 are skipped.
        for (int i = 0; i + 3 < length; i += 4) {
            int cable = (buffer[i] >> 4) & 0xf, cin = buffer[i] & 0xf;
            int b1 = buffer[i + 1] & 0xff, b2 = buffer[i + 2] & 0xff, b3 = buffer[i + 3] & 0xff, ch = b1 & 0xf;
            if ((buffer[i] | b1 | b2 | b3) == 0) continue; // padding
            switch (cin) {
                case 0: l.onMidiMiscellaneousFunctionCodes(this, cable, b1, b2, b3); break;
                case 1: l.onMidiCableEvents(this, cable, b1, b2, b3); break;
                case 2:
                    if (b1 == 0xf1) l.onMidiTimeCodeQuarterFrame(this, cable, b2);
                    else if (b1 == 0xf3) l.onMidiSongSelect(this, cable, b2);
                    else l.onMidiSystemCommonMessage(this, cable, Arrays.copyOfRange(buffer, i + 1, i + 3));
                    break;
                case 3:
                    // The value is 14 bits, low seven first: b2 0x10 and b3 0x02 give 16 + 256 =
                    // 272.
                    if (b1 == 0xf2) l.onMidiSongPositionPointer(this, cable, b2 | b3 << 7);
                    else l.onMidiSystemCommonMessage(this, cable, Arrays.copyOfRange(buffer, i + 1, i + 4));
                    break;
                case 4:
                    if (b1 == 0xf0) sysEx.reset();
                    sysEx.write(buffer, i + 1, 3);
                    break;
                case 5: case 6: case 7:
                    // Code index 5, 6 or 7 ends a SysEx with cin - 4 bytes. A packet holding a
                    // whole short SysEx starts with 0xF0, so the buffer is reset first. With
                    // nothing gathered and no 0xF0, code index 5 is a lone system common byte and
                    // 6 or 7 is ignored.
                    if (sysEx.size() > 0 || b1 == 0xf0) {
                        if (b1 == 0xf0) sysEx.reset();
                        sysEx.write(buffer, i + 1, cin - 4);
                        byte[] message = sysEx.toByteArray();
                        sysEx.reset();
                        l.onMidiSystemExclusive(this, cable, message);
                    } else if (cin == 5) {
                        singleByte(l, cable, b1);
                    }
                    break;
                case 8: l.onMidiNoteOff(this, cable, ch, b2, b3); break;
                case 9: l.onMidiNoteOn(this, cable, ch, b2, b3); break;
                case 0xa: l.onMidiPolyphonicAftertouch(this, cable, ch, b2, b3); break;
                case 0xb: l.onMidiControlChange(this, cable, ch, b2, b3); break;
                case 0xc: l.onMidiProgramChange(this, cable, ch, b2); break;
                case 0xd: l.onMidiChannelAftertouch(this, cable, ch, b2); break;
                case 0xe: l.onMidiPitchWheel(this, cable, ch, b2 | b3 << 7); break;
                // Cases 0 to 0xE are all handled above, so only code index 0xF reaches here.
                default: singleByte(l, cable, b1);
            }
        }
    }

    private void singleByte(OnUsbMidiEventListener l, int cable, int b) {
        switch (b) {
            case 0xf6: l.onMidiTuneRequest(this, cable); break;
            case 0xf8: l.onMidiTimingClock(this, cable); break;
            case 0xfa: l.onMidiStart(this, cable); break;
            case 0xfb: l.onMidiContinue(this, cable); break;
            case 0xfc: l.onMidiStop(this, cable); break;
            case 0xfe: l.onMidiActiveSensing(this, cable); break;
            case 0xff: l.onMidiReset(this, cable); break;
            default: l.onMidiSingleByte(this, cable, b);
        }
    }
}
