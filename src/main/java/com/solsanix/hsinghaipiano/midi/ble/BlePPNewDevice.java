/*
 * Connects a Bluetooth LE keyboard as a PPDevice. Outgoing MIDI gets two header bytes in front and
 * goes to the device protocol, a remote log and a writer thread, which sends packets one at a time
 * and waits for each write callback. Incoming notifications go to the protocol and then either to
 * system-exclusive handling or to BleMidiParser, whose note callbacks come back here for
 * transposition. getReady must succeed before anything is queued for writing, and close stops the
 * writer and disconnects.
 */
package com.solsanix.hsinghaipiano.midi.ble;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.clj.fastble.data.BleDevice;
import com.solsanix.hsinghaipiano.midi.device.DeviceManager;
import com.solsanix.hsinghaipiano.midi.device.PPDevice;
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder;
import com.solsanix.hsinghaipiano.midi.listener.OnMidiInputEventListener;
import com.solsanix.hsinghaipiano.midi.protocol.IDeviceProtocol;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;

import com.clj.fastble.BleManager;

import com.clj.fastble.exception.BleException;

import hex.HexUtils;

import logging.Log2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BlePPNewDevice extends PPDevice implements OnMidiInputEventListener {
    private static final String TAG = "BlePPNewDevice";

    private BleDevice bleDevice;
    private BleMidiParser mBleMidiParser;

    public BlePPNewDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
        mBleMidiParser = new BleMidiParser();
        mBleMidiParser.setMidiInputEventListener(this);
    }

    private String originMsg(byte[] msg) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.length; i++) {
            sb.append(msg[i]).append(" ");
        }
        return sb.toString();
    }

    /**
     * SysEx input of n bytes becomes n+3 bytes: two header bytes, all input bytes but the last,
     * one byte left at zero, then the last byte. So F0 7E 7F F7 becomes 80 80 F0 7E 7F 00 F7.
     * Other messages just get the two header bytes in front.
     */
    private void sendMidiBytes(byte[] bytes) {
        byte[] data;
        //sysEx
        if (bytes[0] == (byte) 0xf0) {
            int initSize = 3;
            data = new byte[bytes.length + initSize];
            data[0] = (byte)0x80; //蓝牙midi头
            data[1] = (byte) 0x80; //蓝牙midi头
            System.arraycopy(bytes, 0, data, 2, bytes.length - 1);
            data[data.length - 1] = bytes[bytes.length - 1];
        } else {
            //音符
            if (bytes.length >= 10 && bytes[2] == (byte) 0xf9) {
                // Packets of ten or more bytes with 0xf9 at index 2 go out unchanged, without
                // added header bytes.
                transferData(bytes);
                return;
            }
            data = new byte[bytes.length + 2];
            data[0] = (byte)0x80; //蓝牙midi头
            data[1] = (byte) 0x80; //蓝牙midi头
            System.arraycopy(bytes, 0, data, 2, bytes.length);
        }
        transferData(data);
    }

    /**
     * Copies the field into a local, so a close() on another thread, which nulls the field, cannot
     * break the call after the check. Before the transporter exists or after close, the packet
     * reaches only the protocol and the log.
     */
    private void transferData(byte[] data) {
        IDeviceProtocol deviceProtocol = DeviceManager.INSTANCE.getDeviceProtocol();
        if (deviceProtocol != null) {
            deviceProtocol.sendMidiMessage(data);
        }
        remoteLogPacket("ble_send", data);
        BleDataTransporter transporter = this.transporter;
        if (transporter != null) {
            transporter.transport(data);
        }
    }

    @Override
    public void sendMidiMessage(int byte1, int byte2, int byte3) {
        byte[] bytes = new byte[3];
        bytes[0] = (byte) byte1;
        bytes[1] = (byte) byte2;
        bytes[2] = (byte) byte3;
        sendMidiBytes(bytes);
    }

    @Override
    public void sendMidiMessage(int byte1, int byte2) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) byte1;
        bytes[1] = (byte) byte2;
        sendMidiBytes(bytes);
    }

    @Override
    public void sendMidiSystemExclusive(@NonNull byte[] systemExclusive) {
        sendMidiBytes(systemExclusive);
    }

    /**
     * Sends the bytes unframed, bypassing sendMidiBytes.
     */
    @Override
    public void sendMidiCommand(@NonNull byte[] systemExclusive, String commandTag) {
        transferData(systemExclusive);
        Log2.INSTANCE.log("PianoProtocol send " + commandTag + " : " + HexUtils.toHexString(systemExclusive, true));
    }

    /**
     * On a connected MP device the note is shifted by the keyboard transposition, plus 12 when
     * isMpXKeyDevice() holds. For example, note 60 with transposition -2 on such a device becomes
     * 70. The result is then narrowed to a byte.
     */
    @Override
    public void onMidiNoteOn(int channel, int note, int velocity) {
        DeviceManager deviceManager = DeviceManager.INSTANCE;
        if (deviceManager.isDeviceConnected() && deviceManager.isMpDevice()) {
            PPDeviceHolder deviceHolder = PPDeviceHolder.INSTANCE;
            note = note + deviceHolder.getKbTransposition() + ((deviceManager.isMpXKeyDevice()) ? 12 : 0);
        }

        if (midiMessageReceiver != null) {
            midiMessageReceiver.receiveNoteOn((byte) note, (byte) velocity, (byte) channel);
        }
    }

    /**
     * Applies the same shift as note-on; the release velocity is not passed on.
     */
    @Override
    public void onMidiNoteOff(int channel, int note, int velocity) {
        DeviceManager deviceManager = DeviceManager.INSTANCE;
        if (deviceManager.isDeviceConnected() && deviceManager.isMpDevice()) {
            PPDeviceHolder deviceHolder = PPDeviceHolder.INSTANCE;
            note = note + deviceHolder.getKbTransposition() + ((deviceManager.isMpXKeyDevice()) ? 12 : 0);
        }

        if (midiMessageReceiver != null) {
            midiMessageReceiver.receiveNoteOff((byte) note, (byte) channel);
        }
    }

    /**
     * The parser's other message kinds are ignored.
     */
    @Override
    public void onMidiPitchWheel(int channel, int amount) {
    }

    @Override
    public void onMidiControlChange(int channel, int function, int value) {
    }

    @Override
    public void onMidiProgramChange(int channel, int program) {
    }

    @Override
    public void onRPNMessage(int channel, int function, int value) {
    }

    @Override
    public void onNRPNMessage(int channel, int function, int value) {
    }

    @Override
    public void onMidiActiveSensing() {
    }

    @Override
    public void onMidiSystemExclusive(@NonNull byte[] systemExclusive) {
    }

    @Override
    public void onMidiPolyphonicAftertouch(int channel, int note, int pressure) {
    }

    @Override
    public void onMidiChannelAftertouch(int channel, int pressure) {
    }

    @Override
    public void onMidiTimingClock() {
    }

    @Override
    public void onMidiTimeCodeQuarterFrame(int timing) {
    }

    @Override
    public void onMidiSongPositionPointer(int position) {
    }

    @Override
    public void onMidiSongSelect(int song) {
    }

    @Override
    public void onMidiTuneRequest() {
    }

    @Override
    public void onMidiReset() {
    }

    @Override
    public void onMidiStart() {
    }

    @Override
    public void onMidiContinue() {
    }

    @Override
    public void onMidiStop() {
    }

    /**
     * 获取系统指令包长度
     *
     * @return 系统指令每包数据长度
     */
    @Override
    public int systemPacketLength() {
        return 16;
    }

    public interface StateObserver {
        void onNotifySuccess();

        void onNotifyFailure();
    }

    private StateObserver stateObserver;

    /**
     * Stores the observer and subscribes to notifications; with no device, the observer is never
     * called.
     */
    public void getReady(StateObserver stateObserver) {
        this.stateObserver = stateObserver;
        if (bleDevice != null) {
            BleManager
                    .getInstance()
                    .startNotify(bleDevice,
                            "03B80E5A-EDE8-4B33-A751-6CE34EC4C700",
                            "7772e5db-3868-4112-a1a9-f2669d106bf3",
                            notifyCallback);
        }
    }

    private BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            // After 100 ms the observer is told first, then the writer thread starts, then
            // deviceIsReady runs; packets sent before that are not queued. new Handler() needs a
            // Looper on the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stateObserver.onNotifySuccess();
                    transporter = new BleDataTransporter();
                    transporter.start();
                    deviceIsReady();
                }
            }, 100);
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            // Closes before reporting, so the observer sees the device already closed.
            BlePPNewDevice.this.close();
            stateObserver.onNotifyFailure();
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            incomingData(data);
        }
    };

    /**
     * Success and failure both release the writer's wait, so a failed write counts as done and is
     * not retried.
     */
    private BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (transporter != null && transporter.transferLatch != null) {
                transporter.transferLatch.countDown();
            }
        }

        @Override
        public void onWriteFailure(BleException exception) {
            if (transporter != null && transporter.transferLatch != null) {
                transporter.transferLatch.countDown();
            }
        }
    };

    @Override
    public boolean hasInputPort() {
        return true;
    }

    @Override
    public Bundle deviceInfo() {
        Bundle bundle = super.deviceInfo();
        bundle.putBoolean("closable", true);
        return bundle;
    }

    @Override
    public String getDeviceName() {
        return (bleDevice != null) ? bleDevice.getName() : "";
    }

    @Override
    public void close() {
        // Interrupting the writer ends it, whether it is waiting on the queue or on a write.
        // Nulling both fields makes a second close do nothing and drops later sends.
        if (transporter != null) {
            transporter.interrupt();
            transporter = null;
        }
        if (bleDevice != null) {
            BleManager.getInstance().stopNotify(bleDevice,
                    "03B80E5A-EDE8-4B33-A751-6CE34EC4C700",
                    "7772e5db-3868-4112-a1a9-f2669d106bf3");

            BleManager.getInstance().disconnect(bleDevice);
            bleDevice = null;
        }
    }

    private BleDataTransporter transporter;

    /**
     * Packets shorter than 3 bytes are dropped. Every other packet goes to the protocol first,
     * then byte 2 chooses: 0xf0, 0xf1 and 0xf9 go to receiveSystemExclusive along with the value
     * 2, and anything else goes to BleMidiParser.
     */
    public void incomingData(byte[] data) {
        if (data != null && data.length >= 3) {
            IDeviceProtocol deviceProtocol = DeviceManager.INSTANCE.getDeviceProtocol();
            if (deviceProtocol != null) {
                deviceProtocol.receiveSystemExclusive(data);
            }

            byte type = data[2];
            remoteLogPacket("ble_recv", data);
            if (type == (byte) 0xf0
                    || type == (byte) 0xf1
                    || type == (byte) 0xf9) {
                receiveSystemExclusive(data, 2);
            } else {
                mBleMidiParser.parse(data);
            }
        }
    }

    /**
     * Writer thread that drains an unbounded queue one packet at a time, so callers of transport
     * never wait for Bluetooth.
     */
    public class BleDataTransporter extends Thread {
        /**
         * 同步数据重试次数
         */
        private static final int RETRY_COUNT = 3;

        /**
         * 同步数据超时时间
         */
        private static final int TRANSFER_TIME_OUT = 500;

        /**
         * transferLatch is replaced for each attempt and counted down from writeCallback on
         * another thread.
         */
        LinkedBlockingQueue<byte[]> bytesQueue;
        CountDownLatch transferLatch;

        public BleDataTransporter() {
            bytesQueue = new LinkedBlockingQueue<>();
        }

        /**
         * Blocks until a packet arrives; on interrupt it returns null, which ends run.
         */
        public byte[] getDataToSend() {
            byte[] data = null;
            try {
                data = bytesQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return data;
        }

        /**
         * await returns true once the callback arrives, which ends the attempts. Only 500 ms with
         * no callback uses up a retry, so a packet gets at most 3 writes and about 1.5 s before it
         * is dropped. An interrupt while waiting ends the thread at once.
         */
        @Override
        public void run() {
            while (true) {
                byte[] dataToSend = getDataToSend();
                if (dataToSend == null) break;
                int retryCount = RETRY_COUNT;
                while (retryCount > 0) {
                    //创建锁
                    transferLatch = new CountDownLatch(1);
                    try {
                        BleManager.getInstance().write(bleDevice,
                                "03B80E5A-EDE8-4B33-A751-6CE34EC4C700",
                                "7772e5db-3868-4112-a1a9-f2669d106bf3",
                                dataToSend,
                                writeCallback);
                        boolean timeout = transferLatch.await(TRANSFER_TIME_OUT, TimeUnit.MILLISECONDS);
                        if (timeout) {
                            break;
                        } else {
                            --retryCount;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }

        /**
         * The array is queued by reference, so changing it before the writer takes it changes what
         * is sent.
         */
        public void transport(byte[] data) {
            try {
                bytesQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
