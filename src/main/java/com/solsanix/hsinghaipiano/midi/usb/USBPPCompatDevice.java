/*
 * Adapts a pair of USB MIDI ports to the PPDevice interface. Outgoing commands go out through the
 * input port, and incoming note and SysEx events arrive from a listener on the output port. Every
 * send path funnels into sendMidiBytes. It either transports the packet at once or, when the
 * manufacturer protocol sets a positive sendDelay, appends it to a queue that a Timer drains one
 * packet per period. The queue is touched by caller threads and by the timer thread, so the
 * methods that read or change it are synchronized on this object. Ports are installed through
 * setInputPort and setOutputPort, and close() drains the queue before dropping the input port.
 */
package com.solsanix.hsinghaipiano.midi.usb;

import androidx.annotation.NonNull;

import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver;
import com.solsanix.hsinghaipiano.midi.device.DeviceManager;
import com.solsanix.hsinghaipiano.midi.device.ManufacturerProtocol;
import com.solsanix.hsinghaipiano.midi.device.PPDevice;
import com.solsanix.hsinghaipiano.midi.listener.OnUsbMidiEventListener;
import com.solsanix.hsinghaipiano.midi.protocol.IDeviceProtocol;

import logging.Log2;

import hex.HexUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * midi基础设备
 */
public final class USBPPCompatDevice extends PPDevice {
    /**
     * Port the app writes to. Every send method does nothing while it is null, and hasInputPort
     * reports whether it is set.
     */
    private USBInputPort mInputPort;
    /**
     * Port the app reads events from. It carries the listener installed in setOutputPort, and its
     * product name is preferred in getDeviceName.
     */
    private USBOutputPort mOutputPort;

    /**
     * bytes队列
     */
    private ArrayList<byte[]> mBytesQueue;
    /**
     * Created lazily the first time a packet is queued with a positive delay, and kept running
     * until close() cancels it. While the queue is empty its ticks do nothing.
     */
    private Timer mBytesSendTimer;

    /**
     * Starts the drain timer at most once. With sendDelay 20, the first tick runs immediately and
     * later ones every 20 ms, each sending one packet, so 5 queued packets leave over about 80 ms.
     * A zero or missing delay leaves the timer unstarted.
     */
    private void checkBytesQueue() {
        long delay = 0;
        final ManufacturerProtocol protocol = getManufacturerProtocol();
        if (protocol != null)
            delay = protocol.sendDelay;

        if (mBytesSendTimer == null
                && delay > 0) {
            mBytesSendTimer = new Timer();
            mBytesSendTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    dequeBytesData();
                }
            }, 0, delay);
        }
    }

    /**
     * Runs on the Timer thread. Holding the lock keeps remove(0) from racing queueNewBytesData or
     * flushBytesQueue on caller threads. A null or empty queue makes the tick a no-op.
     */
    private synchronized void dequeBytesData() {
        if (mBytesQueue != null
                && mBytesQueue.size() > 0) {
            byte[] data = mBytesQueue.remove(0);
            doTransport(data);
        }
    }

    /**
     * Sends every queued packet at once in FIFO order, ignoring sendDelay, so pending packets
     * still go out through the current port before it is cleared.
     */
    private synchronized void flushBytesQueue() {
        while (mBytesQueue != null && mBytesQueue.size() > 0)
            doTransport(mBytesQueue.remove(0));
    }

    /**
     * Maps the packet length to a transport call on cable 0. A 3-byte packet goes as-is, a 2-byte
     * packet gets a zero third byte, and anything longer goes as SysEx. Packets of 0 or 1 bytes
     * fall into the default case and are dropped without notice, as is any packet while no input
     * port is set.
     */
    private void doTransport(byte[] data) {
        if (mInputPort != null
                && data != null) {
            switch (data.length) {
                case 3:
                    // Send as a standard 3-byte message
                    mInputPort.sendMidiMessage(0, data[0], data[1], data[2]);
                    break;
                case 2:
                    // Send as a standard 2-byte message
                    mInputPort.sendMidiMessage(0, data[0], data[1], 0);
                    break;
                default:
                    // Larger message; send as a SysEx command
                    if (data.length > 3)
                        mInputPort.sendMidiSystemExclusive(0, data);
                    break;
            }
        }
    }

    /**
     * Appends at the tail so the timer sends in arrival order; duplicates are kept. Calling
     * checkBytesQueue here starts the timer on the first queued packet.
     */
    private synchronized void queueNewBytesData(byte[] data) {
        if (mBytesQueue == null)
            mBytesQueue = new ArrayList<>();

        mBytesQueue.add(data);
        checkBytesQueue();
    }

    /**
     * Logs the packet, then queues it when the protocol asks for spacing, otherwise sends it on
     * the caller's thread. The protocol is re-read for each packet, so a new sendDelay affects the
     * queue-or-send choice on the next call. A timer that is already running keeps the period it
     * was created with.
     */
    private void sendMidiBytes(byte[] data) {
        remoteLogPacket("usb_send", data);


        final ManufacturerProtocol protocol = getManufacturerProtocol();
        if (protocol != null
                && protocol.sendDelay > 0)
            queueNewBytesData(data);
        else
            doTransport(data);
    }

    /**
     * Clearing the input port first makes resetLightsIfPossible() run while mInputPort still holds
     * the old port. Packets still queued are sent before the input port is cleared.
     */
    @Override
    public synchronized void close() {
        setInputPort(null);
        setOutputPort(null);

        // Stopping the timer and nulling both fields returns the device to its unqueued state. The
        // queue is normally already empty here, because setInputPort(null) flushed it under the
        // same lock.
        if (mBytesSendTimer != null) {
            mBytesSendTimer.cancel();
            mBytesSendTimer = null;
        }

        if (mBytesQueue != null) {
            mBytesQueue.clear();
            mBytesQueue = null;
        }
    }

    @Override
    public void configOutput(boolean requestData) {
        // Resumes or suspends reading from the output port. Nothing happens when no output port is
        // set.
        if (mOutputPort != null) {
            // Output from the USB port
            if (requestData) {
                mOutputPort.resume();
            } else
                mOutputPort.suspend();
        }

    }

    @Override
    public String getDeviceName() {
        // Display the name of the device.
        if (mOutputPort != null) {
            // The output port's name wins when both ports exist. The input port's name is used
            // only when there is no output port, and "Unknown" when neither is set.
            return mOutputPort.getProductName();
        } else if (mInputPort != null) {
            return mInputPort.getProductName();
        }
        return "Unknown";
    }

    public USBInputPort getInputPort() {
        return mInputPort;
    }

    public USBOutputPort getOutputPort() {
        return mOutputPort;
    }

    @Override
    public boolean hasInputPort() {
        return mInputPort != null;
    }

    @Override
    public void sendMidiCommand(@NonNull byte[] data, String tag) {
        // Nothing is logged without an input port. The hex dump is written after sendMidiBytes has
        // already sent or queued the packet.
        if (mInputPort != null) {
            sendMidiBytes(data);
            Log2.INSTANCE.log(
                    "PianoProtocol send " + tag + " : " + HexUtils.toHexString(data, true)
            );
        }
    }

    @Override
    public void sendMidiMessage(int data1, int data2) {
        if (mInputPort != null) {
            // Each int keeps only its low 8 bits: 0x90 becomes the byte -112, and 0x190 also
            // becomes 0x90. The 2-byte array later reaches the padded 2-byte transport case.
            byte[] data = new byte[2];
            data[0] = (byte) data1;
            data[1] = (byte) data2;
            sendMidiBytes(data);
        }
    }

    @Override
    public void sendMidiMessage(int data1, int data2, int data3) {
        if (mInputPort != null) {
            // Same truncation as the 2-byte form. The 3-byte array takes the direct 3-byte
            // transport case.
            byte[] data = new byte[3];
            data[0] = (byte) data1;
            data[1] = (byte) data2;
            data[2] = (byte) data3;
            sendMidiBytes(data);
        }
    }

    @Override
    public void sendMidiSystemExclusive(@NonNull byte[] data) {
        if (mInputPort != null) {
            sendMidiBytes(data);
        }
    }

    /**
     * Clearing runs the light reset and the flush before the field changes, so both still send
     * through the old port. Replacing one port with another skips the reset and flush. A new port
     * is assigned first, and deviceIsReady is called only afterwards.
     */
    public void setInputPort(USBInputPort port) {
        if (port == null) {
            resetLightsIfPossible();
            flushBytesQueue();
        }

        mInputPort = port;
        if (port != null)
            deviceIsReady();
    }

    public void setOutputPort(USBOutputPort port) {

        // The previous port's listener is removed first, so that port stops delivering events to
        // this device after the switch.
        if (mOutputPort != null)
            mOutputPort.setMidiEventListener(null);

        mOutputPort = port;
        if (port == null) {
            return;
        }

        // Only SysEx, note-on and note-off are acted on. Every other callback below is an empty
        // override, so those events are dropped.
        port.setMidiEventListener(new OnUsbMidiEventListener() {
            @Override
            public void onMidiMiscellaneousFunctionCodes(@NonNull USBOutputPort sender, int cable, int byte1, int byte2, int byte3) {

            }

            @Override
            public void onMidiCableEvents(@NonNull USBOutputPort sender, int cable, int byte1, int byte2, int byte3) {

            }

            @Override
            public void onMidiSystemCommonMessage(@NonNull USBOutputPort sender, int cable, byte[] bytes) {

            }

            @Override
            public void onMidiSystemExclusive(@NonNull USBOutputPort sender, int cable, byte[] systemExclusive) {

                remoteLogPacket("usb_recv", systemExclusive);

                // Each SysEx goes to this device's own receiveSystemExclusive first, then to the
                // global device protocol when one is set.
                receiveSystemExclusive(systemExclusive, 0);

                final IDeviceProtocol protocol = DeviceManager.INSTANCE.getDeviceProtocol();
                if (protocol != null)
                    protocol.receiveSystemExclusive(systemExclusive);
            }

            @Override
            public void onMidiNoteOff(@NonNull USBOutputPort sender, int cable, int channel, int note, int velocity) {
                // Copying the field to a local keeps a concurrent change to midiMessageReceiver
                // from nulling it between the check and the call. Notes outside 21..108, the
                // 88-key piano range, are ignored: note 20 is dropped, while 21 is delivered.
                final MidiMessageReceiver receiver = midiMessageReceiver;
                if (receiver != null
                        && note > 20 && note < 109)
                    receiver.receiveNoteOff((byte) note, (byte) channel);
            }

            @Override
            public void onMidiNoteOn(@NonNull USBOutputPort sender, int cable, int channel, int note, int velocity) {
                final MidiMessageReceiver receiver = midiMessageReceiver;
                // Same note range as note-off, plus velocity must be below 128 so the byte cast
                // stays non-negative. Velocity 0 still passes through as a note-on.
                if (receiver != null
                        && note > 20 && note < 109 && velocity < 128)
                    receiver.receiveNoteOn((byte) note, (byte) velocity, (byte) channel);
            }

            @Override
            public void onMidiPolyphonicAftertouch(@NonNull USBOutputPort sender,
                                                   int cable,
                                                   int channel,
                                                   int note,
                                                   int pressure) {

            }

            @Override
            public void onMidiControlChange(@NonNull USBOutputPort sender,
                                            int cable,
                                            int channel,
                                            int function,
                                            int value) {

            }

            @Override
            public void onMidiProgramChange(@NonNull USBOutputPort sender,
                                            int cable,
                                            int channel,
                                            int program) {

            }

            @Override
            public void onMidiChannelAftertouch(@NonNull USBOutputPort sender,
                                                int cable,
                                                int channel,
                                                int pressure) {

            }

            @Override
            public void onMidiPitchWheel(@NonNull USBOutputPort sender,
                                         int cable,
                                         int channel,
                                         int amount) {

            }

            @Override
            public void onMidiSingleByte(@NonNull USBOutputPort sender, int cable, int byte1) {

            }

            @Override
            public void onMidiTimeCodeQuarterFrame(@NonNull USBOutputPort sender, int cable, int timing) {

            }

            @Override
            public void onMidiSongSelect(@NonNull USBOutputPort sender, int cable, int song) {

            }

            @Override
            public void onMidiSongPositionPointer(@NonNull USBOutputPort sender, int cable, int position) {

            }

            @Override
            public void onMidiTuneRequest(@NonNull USBOutputPort sender, int cable) {

            }

            @Override
            public void onMidiTimingClock(@NonNull USBOutputPort sender, int cable) {

            }

            @Override
            public void onMidiStart(@NonNull USBOutputPort sender, int cable) {

            }

            @Override
            public void onMidiContinue(@NonNull USBOutputPort sender, int cable) {

            }

            @Override
            public void onMidiStop(@NonNull USBOutputPort sender, int cable) {

            }

            @Override
            public void onMidiActiveSensing(@NonNull USBOutputPort sender, int cable) {

            }

            @Override
            public void onMidiReset(@NonNull USBOutputPort sender, int cable) {

            }

            @Override
            public void onMidiNRPNReceived(@NonNull USBOutputPort sender,
                                           int cable,
                                           int channel,
                                           int function,
                                           int valueMSB,
                                           int valueLSB) {
            }

            @Override
            public void onMidiRPNReceived(@NonNull USBOutputPort sender,
                                          int cable,
                                          int channel,
                                          int function,
                                          int valueMSB,
                                          int valueLSB) {

            }

            @Override
            public void onMidiRPNReceived(@NonNull USBOutputPort sender, int cable, int channel, int function, int value) {

            }

            @Override
            public void onMidiNRPNReceived(@NonNull USBOutputPort sender, int cable, int channel, int function, int value) {

            }
        });
    }
}
