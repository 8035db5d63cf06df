/*
 * Drives the key lights and verification handshake of a connected MIDI keyboard, leaving transport
 * to subclasses through the abstract send methods. Lit keys are tracked as note-to-hand maps. A
 * full pop piano receives them as one 16-byte sysex packet; other keyboards get one packet per
 * key, built from the current ManufacturerProtocol. deviceIsReady starts a challenge with random
 * identify bytes, and receiveSystemExclusive routes replies that set the pop-piano flags, the
 * serial number and status values, then ask for a query. Flags such as isPopPiano and useAppSound
 * decide which light path and sound source later calls use, so the handshake must complete before
 * lights behave per device type.
 */
package com.solsanix.hsinghaipiano.midi.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver;
import com.solsanix.hsinghaipiano.midi.entity.MIDINoteMessage;
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;
import com.solsanix.hsinghaipiano.midi.protocol.IDeviceProtocol;

import hex.HexUtils;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the four send methods and may override getDeviceName, hasInputPort,
 * systemPacketLength, close, configOutput and remoteLogPacket.
 */
public abstract class PPDevice {
    private String deviceId;
    public MidiMessageReceiver midiMessageReceiver;
    /**
     * Null until setManufacturerProtocol is called or a lite pop piano is verified; every per-key
     * light call checks it and sends nothing while it is null.
     */
    private ManufacturerProtocol manufacturerProtocol;
    /**
     * Last program number chosen; it is also written into the pop-piano info bundle by deviceInfo.
     */
    private byte tone;
    private OnDeviceInfoUpdateListener infoUpdateListener;
    private OnDeviceBatteryChangeListener onDeviceBatteryChangeListener;
    /**
     * Set only by a verify reply; isPopPianoLite is set alongside it and narrows it, so most
     * branches test isPopPiano() && !isPopPianoLite for the full model.
     */
    private boolean isPopPiano = false;
    private boolean isPopPianoLite = false;
    private boolean soundEnabled = false;
    private boolean useAppSound = true; // 以手机自身发声为优先
    private boolean remoteLogEnabled = false;
    /**
     * Shared bundle of device status and serial number; sendPopPianoVerify replaces it, and
     * deviceInfo hands out this same instance under "info".
     */
    private Bundle popPianoInfo = new Bundle();
    /**
     * Challenge bytes, each in 1..126, that verify replies must be derived from; a value of 0
     * means not yet chosen.
     */
    private byte identifyByte0;
    private byte identifyByte1;
    /**
     * Note number to hand for every key currently lit, in the untransposed key numbering.
     */
    private SparseArray<PlayHand> lightsMap = new SparseArray<>();
    /**
     * Keys lit on a multi-mode device, stored with the keyboard transposition already subtracted
     * so they can be switched off in device numbering.
     */
    private SparseArray<PlayHand> mpLightsMap = new SparseArray<>();

    /*********************************************************/
    /*********************** 音源设备 **************************/
    public String[] XHDeviceNames = {
            "XH_ZB 161",
            "XH_ZB 161b",
            "XH_ZB 100",
            "XH_ZB 100b",
            "XH_ZB 200",
            "XH_ZB 200b",
            "XH_ZB 300",
            "XH_ZB 301",
            "XH_BB 100",
            "XH_BJ 100",
            "XH_HJ 100b",
            "XH_FJ 200b",
            "XH_FJ 200b",
            "XH_FJ 201b",
            "XH_FJ 201b",
            "XH_FJ 201c",
            "XH_FJ 300",
            "XH_PJ 300",
            "XH_LB 100",
            "XH_LB 200"
    };

    /*********************************************************/
    /*********************** 应发送命令 **************************/
    public void resetAll() {
        // Both maps are emptied before turnoffLights, so turnoffLights finds no recorded keys. It
        // then sends the empty pop-piano packet or the reset packet, or falls through to sweeping
        // every key.
        lightsMap.clear();
        mpLightsMap.clear();
        turnoffLights();
    }

    public void randomLights() {
        // A full pop piano is redrawn by one packet that replaces all lights. Per-key devices need
        // the old keys switched off first, because the new map is drawn before the new keys are
        // switched on.
        if (isPopPiano() && !isPopPianoLite) {
            randomLightsMap();
            sendPopPianoLights();
        } else {
            otherPianoTurnOffCurrent();
            randomLightsMap();
            otherPianoTurnOnCurrent();
        }
        if (midiMessageReceiver != null) {
            midiMessageReceiver.receiveLog("lights send");
        }
    }

    public void deviceIsReady() {
        // Generic BLE-MIDI names get no handshake. Every other name gets the pop-piano verify, and
        // names containing "XH" also get the BLE verify, which reuses the identify bytes just
        // chosen because they are already non-zero.
        if (TextUtils.isEmpty(getDeviceName()) || getDeviceName().equals("BLE-MIDI"))
            return;
        sendPopPianoVerify();
        if (getDeviceName().contains("XH")) {
            sendOtherPianoBleVerify();
        }
    }

    public void turnOnLight(byte keyNote) {
        // Single-key lighting always marks the key as right hand, the blue packet on per-key
        // devices. The per-key path then re-sends every recorded key, not only the new one.
        lightsMap.put(keyNote, PlayHand.right);
        if (isPopPiano() && !isPopPianoLite) {
            sendPopPianoLights();
        } else {
            otherPianoTurnOnCurrent();
        }
    }

    public void turnOnLights(MidiEvent[] notes) {
        for (MidiEvent midiEvent : notes) {
            MIDINoteMessage noteMessage = midiEvent.noteMessage;
            // A repeated note keeps only the last event's hand, since put replaces the earlier
            // entry.
            lightsMap.put(noteMessage.note, noteMessage.playHand());
        }
        if (isPopPiano() && !isPopPianoLite) {
            sendPopPianoLights();
        } else {
            otherPianoTurnOnCurrent();
        }
    }

    public void turnOnLights(byte[] notes) {
        for (byte note : notes) {
            lightsMap.put(note, PlayHand.right);
        }
        if (isPopPiano() && !isPopPianoLite) {
            sendPopPianoLights();
        } else {
            otherPianoTurnOnCurrent();
        }
    }

    public void resetLightsMap() {
        // Both pop-piano kinds keep their maps here; for the full model the map mirrors what the
        // last packet lit.
        if (isPopPiano()) {
            return;
        }
        lightsMap.clear();
        mpLightsMap.clear();
    }

    public void resetLightsIfPossible() {
        // Switches off only when something is recorded, so an empty map causes no traffic, unlike
        // turnoffLights' full-range sweep.
        if (lightsMap.size() > 0) {
            turnoffLights();
        }
    }

    public void lightsUpdate(SparseArray<PlayHand> newLightsMap) {
        // The full model takes the whole new map at once; no diffing is needed because each packet
        // states all lights.
        if (isPopPiano() && !isPopPianoLite) {
            lightsMap = newLightsMap.clone();
            sendPopPianoLights();
            return;
        }
        // 点亮新增的键
        for (int i = 0; i < newLightsMap.size(); i++) {
            int key = newLightsMap.keyAt(i);
            if (lightsMap.get(key) == null) {
                otherPianoTurnOn((byte) key, newLightsMap.get(key));
            }
        }
        // 多模式设备按移调后的键号灭灯
        DeviceManager _dm = DeviceManager.INSTANCE;
        // On a multi-mode device, keys recorded in device numbering are switched off when their
        // transposed key is gone. For example, with transposition 2, stored key 58 stays lit only
        // if the new map has 60.
        if (_dm.isDeviceConnected() && _dm.isMpDevice()) {
            for (int i = 0; i < mpLightsMap.size(); i++) {
                int key = mpLightsMap.keyAt(i);
                if (newLightsMap.get(key + PPDeviceHolder.INSTANCE.getKbTransposition()) == null) {
                    otherPianoTurnOff((byte) key);
                }
            }
            mpLightsMap.clear();
            for (int i = 0; i < newLightsMap.size(); i++) {
                int key = newLightsMap.keyAt(i) - PPDeviceHolder.INSTANCE.getKbTransposition();
                mpLightsMap.put(key, newLightsMap.get(key));
            }
        }
        // 其他类灭键
        else {
            // Without transposition, keys in the old map missing from the new one are switched
            // off, so keys in both maps cause no packet.
            for (int i = 0; i < lightsMap.size(); i++) {
                int key = lightsMap.keyAt(i);
                if (newLightsMap.get(key) == null) {
                    otherPianoTurnOff((byte) key);
                }
            }
        }

        // Storing a clone keeps the recorded state from changing when the caller later edits its
        // own map.
        lightsMap = newLightsMap.clone();
    }

    /**
     * 关闭多模式设备上记录的键灯
     */
    public void mpOtherPianoTurnOff() {
        // Keys here are already in device numbering, so they go straight to otherPianoTurnOff
        // without further shifting.
        for (int i = 0; i < mpLightsMap.size(); i++) {
            otherPianoTurnOff((byte) mpLightsMap.keyAt(i));
        }
        mpLightsMap.clear();
    }

    private void otherPianoTurnOffCurrent() {
        for (int i = 0; i < lightsMap.size(); i++) {
            int key = lightsMap.keyAt(i);
            if (DeviceManager.INSTANCE.isDeviceConnected() && DeviceManager.INSTANCE.isMpDevice()) {
                // otherPianoTurnOff does not shift notes, so this loop converts to device
                // numbering itself on multi-mode devices.
                key -= PPDeviceHolder.INSTANCE.getKbTransposition();
            }
            otherPianoTurnOff((byte) key);
        }
    }

    private void otherPianoTurnOnCurrent() {
        for (int i = 0; i < lightsMap.size(); i++) {
            int key = lightsMap.keyAt(i);
            // Transposition is left to otherPianoTurnOn, so keys are passed unshifted.
            otherPianoTurnOn((byte) key, lightsMap.get(key));
        }
    }

    public void otherPianoTurnOff(byte note) {
        // Does nothing without a protocol or with an empty off packet. Otherwise the note, less
        // lightNoteDelta, is written into the protocol's own off packet at lightBytePos before
        // sending.
        if (manufacturerProtocol != null && manufacturerProtocol.packetLightOff != null && manufacturerProtocol.packetLightOff.length > 0) {
            // The packet array is reused, so each call overwrites the note byte left by the
            // previous call.
            manufacturerProtocol.packetLightOff[manufacturerProtocol.lightBytePos] = (byte) (note - manufacturerProtocol.lightNoteDelta);
            sendMidiBytes(manufacturerProtocol.packetLightOff);
        }
    }

    public void otherPianoTurnOn(byte note, PlayHand playHand) {
        if (DeviceManager.INSTANCE.isDeviceConnected() && DeviceManager.INSTANCE.isMpDevice()) {
            // Multi-mode devices number keys after transposition; with transposition 12, note 60
            // is sent as 48.
            note -= PPDeviceHolder.INSTANCE.getKbTransposition();
        }
        if (manufacturerProtocol != null && manufacturerProtocol.packetLightBlue != null && manufacturerProtocol.packetLightBlue.length > 0) {
            // Right hand selects the blue packet and any other hand the red packet. With
            // popPianoLiteProtocol, note 60 for the right hand becomes F0 4D 4C 4E 45 3C 11 F7.
            byte[] packetBuffer = playHand == PlayHand.right ? manufacturerProtocol.packetLightBlue : manufacturerProtocol.packetLightRed;
            packetBuffer[manufacturerProtocol.lightBytePos] = (byte) (note - manufacturerProtocol.lightNoteDelta);
            sendMidiBytes(packetBuffer);
        }
    }

    public void sendQuery() {
        // The query is a fixed-length sysex buffer of systemPacketLength bytes, 33 by default: F0,
        // command 07, zeros, then F7 in the last slot.
        int internalByteCount = systemPacketLength();
        byte[] data = new byte[internalByteCount];
        data[0] = (byte) 0xf0;
        data[1] = 0x07;
        data[internalByteCount - 1] = (byte) 0xf7;

        sendMidiSystemExclusive(data);
        if (midiMessageReceiver != null) {
            midiMessageReceiver.receiveLog("query send");
        }
    }

    public void chooseProgram(int value) {
        // Sent as a program change on channel 0 with the value truncated to a byte; the stored
        // tone is later reported in deviceInfo.
        tone = (byte) value;
        sendMidiMessage(0xc0, tone);
    }

    /*********************************************************/
    /*********************** 数据接口 **************************/
    public abstract void sendMidiMessage(int status, int data1, int data2);

    public abstract void sendMidiSystemExclusive(@NonNull byte[] data);

    public abstract void sendMidiCommand(@NonNull byte[] data, String comment);

    public abstract void sendMidiMessage(int status, int data1);

    /*********************************************************/
    /*********************** 异步通知 **************************/

    public void setMessageReceiver(MidiMessageReceiver receiver) {
        this.midiMessageReceiver = receiver;
    }

    public void setInfoUpdateListener(OnDeviceInfoUpdateListener listener) {
        this.infoUpdateListener = listener;
    }

    public void setOnDeviceBatteryChangeListener(OnDeviceBatteryChangeListener listener) {
        this.onDeviceBatteryChangeListener = listener;
    }

    /*********************************************************/
    /*********************** 基础信息 **************************/
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return "NULL";
    }

    public byte getTone() {
        return tone;
    }

    public ManufacturerProtocol getManufacturerProtocol() {
        return manufacturerProtocol;
    }

    public boolean isPopPiano() {
        return isPopPiano;
    }

    public boolean isSoundEnabled() {
        // With a device connected, the device sounds only when app sound is off. Without one, the
        // reply-derived soundEnabled flag also counts.
        return DeviceManager.INSTANCE.isDeviceConnected() ? !useAppSound : (soundEnabled || !useAppSound);
    }

    public void setUseAppSound(boolean useAppSound) {
        this.useAppSound = useAppSound;
    }

    public void setRemoteLogEnabled(boolean remoteLogEnabled) {
        this.remoteLogEnabled = remoteLogEnabled;
    }

    public Bundle deviceInfo() {
        // Every call reports connected as true. The pop piano branch takes priority over the
        // manufacturer branch, and all three branches attach the same shared popPianoInfo bundle.
        Bundle info = new Bundle();
        info.putBoolean("connected", true);
        info.putString("deviceName", getDeviceName());
        info.putBoolean("hasInput", hasInputPort());
        info.putBoolean("useAppSound", useAppSound);
        if (isPopPiano) {
            // Writing into the shared bundle means earlier holders of it also see the updated tone
            // and lite flag.
            popPianoInfo.putInt("tone", tone);
            popPianoInfo.putBoolean("isPopPianoLite", isPopPianoLite);
            info.putBoolean("isPopPiano", true);
            info.putBundle("info", popPianoInfo);
        } else if (manufacturerProtocol != null) {
            info.putString("logo", manufacturerProtocol.logo);
            info.putString("manufacturer", manufacturerProtocol.name);
            info.putString("manufacturerId", String.valueOf(manufacturerProtocol.id));
            info.putBundle("info", popPianoInfo);
        } else {
            info.putString("manufacturer", "默认");
            info.putBundle("info", popPianoInfo);
        }
        return info;
    }

    public boolean hasInputPort() {
        return false;
    }
    /*********************************************************/
    /*********************** 行为细节 **************************/

    public void setManufacturerProtocol(ManufacturerProtocol protocol) {
        this.manufacturerProtocol = protocol;
        // A protocol with an activate packet sends it right away and switches sound to the device;
        // a null protocol or empty activate packet reverts to app sound.
        if (manufacturerProtocol != null && manufacturerProtocol.packetActivate != null && manufacturerProtocol.packetActivate.length > 0) {
            sendMidiSystemExclusive(manufacturerProtocol.packetActivate);
            soundEnabled = true;
            useAppSound = false;
        } else {
            soundEnabled = false;
            useAppSound = true;
        }
    }

    public void close() {
    }

    public void remoteLogPacket(String type, byte[] midi) {
        // 具体设备去实现
    }

    private void openPianoControl() {
        // The protocol is fetched now, but openPianoControl(true) runs one second later on a newly
        // created single-thread scheduler, and only if the protocol was non-null.
        IDeviceProtocol protocol = DeviceManager.INSTANCE.getDeviceProtocol();
        // 延迟一秒后打开钢琴控制
        Executors.newSingleThreadScheduledExecutor().schedule(() -> {
            if (protocol != null) {
                protocol.openPianoControl(true);
            }
        }, 1L, TimeUnit.SECONDS);
    }

    public void sendPopPianoVerify() {
        // A new handshake first clears every pop-piano flag, the sound choice and the info bundle,
        // so a reply to this challenge is needed to set them again.
        isPopPiano = false;
        isPopPianoLite = false;
        soundEnabled = false;
        useAppSound = true;
        popPianoInfo = new Bundle();
        int internalByteCount = systemPacketLength();
        byte[] data = new byte[internalByteCount];
        data[0] = (byte) 0xf0;
        data[1] = 0x0f;
        Random random = new Random();
        identifyByte0 = 0;
        // nextInt(127) yields 0..126 and zero is redrawn, so each identify byte lands in 1..126
        // and stays usable as the not-chosen marker.
        while (identifyByte0 == 0) {
            identifyByte0 = (byte) random.nextInt(127);
        }
        identifyByte1 = 0;
        while (identifyByte1 == 0) {
            identifyByte1 = (byte) random.nextInt(127);
        }
        data[2] = identifyByte0;
        data[3] = identifyByte1;
        data[internalByteCount - 1] = (byte) 0xf7;
        sendMidiSystemExclusive(data);
        if (midiMessageReceiver != null) {
            midiMessageReceiver.receiveLog("verify requested");
        }
    }

    public void sendOtherPianoBleVerify() {
        // The 10-byte BLE challenge carries the two identify bytes at offsets 4 and 5, leaves
        // offsets 6 to 8 at zero and ends with F7.
        byte[] data = new byte[10];
        data[0] = (byte) 0x80;
        data[1] = (byte) 0x80;
        data[2] = (byte) 249;
        data[3] = (byte) 5;
        Random random = new Random();
        // data 4,5 共同验证对方身份
        while (identifyByte0 == 0) {
            identifyByte0 = (byte) random.nextInt(125);
        }
        while (identifyByte1 == 0) {
            identifyByte1 = (byte) random.nextInt(125);
        }
        data[4] = identifyByte0;
        data[5] = identifyByte1;
        data[8] = 0;
        data[9] = (byte) 0xf7;
        sendMidiSystemExclusive(data);
        if (midiMessageReceiver != null) {
            midiMessageReceiver.receiveLog(HexUtils.toHexString(data, true));
        }
    }

    /*********************************************************/
    /*********************** 响应过程 **************************/

    public void receiveSystemExclusive(byte[] data, int start) {
        // At least the command byte at start + 1 must exist; shorter buffers are dropped without
        // notice.
        if (data.length < start + 2) {
            return;
        }
        int cmd = (data[start + 1] & 0xff);
        if (cmd == 0x0d) { // replying query
            receiveQueryPacket(data, start);
        } else if (cmd == 0x0e) { // replying verify
            receiveDeviceVerifyPacket(data, start);
        } else {
            // Replies to the BLE verify start with 0xF9, the value written as 249 at data[2] in
            // sendOtherPianoBleVerify.
            if ((data[start] & 0xff) == 0xf9) {
                receiveOtherDeviceVerifyPacket(data, start);
            }
        }
    }

    private void receiveQueryPacket(byte[] data, int start) {
        // A full reply of at least start + 7 bytes gives volume, light, earphone, pedal and
        // battery at offsets 2 through 6. The earphone byte also decides soundEnabled, and
        // useAppSound is set to its opposite.
        if (data.length >= start + 7) {
            soundEnabled = data[start + 4] > 0;
            popPianoInfo.putInt("volume", data[start + 2]);
            popPianoInfo.putInt("light", data[start + 3]);
            popPianoInfo.putInt("hasEarPhone", data[start + 4]);
            popPianoInfo.putInt("pedalOn", data[start + 5]);
            popPianoInfo.putInt("battery", data[start + 6]);
            soundEnabled = data[start + 4] > 0;
            useAppSound = !soundEnabled;
            if (midiMessageReceiver != null) {
                midiMessageReceiver.receiveLog("query received");
            }
            // BLE 仅少数包
        } else if (data.length >= 6) {
            // Shorter replies of at least six bytes carry only the battery, read from the
            // second-to-last byte, and fire the battery listener; this length test ignores start.
            popPianoInfo.putInt("battery", data[data.length - 2]);
            if (onDeviceBatteryChangeListener != null) {
                onDeviceBatteryChangeListener.onBatteryChange();
            }
        }
    }

    private void receiveDeviceVerifyPacket(byte[] data, int start) {
        // Fewer than start + 16 bytes cannot hold either reply form, so nothing changes.
        if (data.length < start + 16) {
            return;
        }
        if (data.length >= start + 18) {
            // Full-model check: with identify bytes 3 and 5, the AND is 1 and the OR is 7, so byte
            // 17 must equal 0x36^1 = 0x37 and byte 16 must equal 0x65^7 = 0x62.
            isPopPiano = (data[start + 17] == (byte) (0x36 ^ (identifyByte0 & identifyByte1))) && (data[start + 16] == (byte) (0x65 ^ (identifyByte0 | identifyByte1)));
            if (isPopPiano) {
                StringBuilder temp = new StringBuilder();
                // The 14 bytes after the command are read as the serial number, one character per
                // byte.
                for (int i = start + 2; i < start + 16; ++i) {
                    temp.append((char) data[i]);
                }
                popPianoInfo.putString("seqNo", temp.toString());
                if (midiMessageReceiver != null) {
                    midiMessageReceiver.receiveLog("verify received");
                }
                if (infoUpdateListener != null) {
                    infoUpdateListener.deviceInfoUpdated();
                }
                sendQuery();
            }
        }
        if (!isPopPiano) {
            // The lite check runs only when the full check failed or the reply was too short. It
            // matches bytes 14 and 15 against 0x56 and 0x38 mixed with the same AND and OR, and
            // reads 12 serial characters.
            isPopPiano = (data[start + 14] == (byte) (0x56 ^ (identifyByte0 & identifyByte1))) && (data[start + 15] == (byte) (0x38 ^ (identifyByte0 | identifyByte1)));
            if (isPopPiano) {
                StringBuilder temp = new StringBuilder();
                for (int i = start + 2; i < start + 14; ++i) {
                    temp.append((char) data[i]);
                }
                popPianoInfo.putString("seqNo", temp.toString());
                if (midiMessageReceiver != null) {
                    midiMessageReceiver.receiveLog("verify received");
                }
                if (infoUpdateListener != null) {
                    infoUpdateListener.deviceInfoUpdated();
                }
                isPopPianoLite = true;
                // A lite model is driven through per-key packets, so the lite protocol replaces
                // any protocol set earlier, without sending its activate packet.
                manufacturerProtocol = popPianoLiteProtocol();
                sendQuery();
            }
        }
    }

    private void receiveOtherDeviceVerifyPacket(byte[] data, int start) {
        if (data == null || data.length == 0) {
            return;
        }
        if (data.length < start) {
            return;
        }
        if ((data[start] & 0xff) != 0xf9) {
            return;
        }

        // The check bytes sit third and second from the end of the reply, whatever its length, and
        // use the same 0x56 and 0x38 formula as the lite reply.
        boolean verifying = (data[data.length - 3] == (byte) (0x56 ^ (identifyByte0 & identifyByte1))) && (data[data.length - 2] == (byte) (0x38 ^ (identifyByte0 | identifyByte1)));
        if (!verifying) {
            return;
        }
        // The serial runs from start + 1 up to the check bytes, each byte XOR identifyByte0. This
        // path never sets isPopPiano, so lights keep using the current protocol.
        if (data.length >= start + 13) {
            StringBuilder temp = new StringBuilder();
            for (int i = start + 1; i < data.length - 3; ++i) {
                temp.append((char) (data[i] ^ identifyByte0));
            }
            if (!TextUtils.isEmpty(temp.toString())) {
                popPianoInfo.putString("seqNo", temp.toString());
                if (midiMessageReceiver != null) {
                    midiMessageReceiver.receiveLog("verify received");
                }
                if (infoUpdateListener != null) {
                    infoUpdateListener.deviceInfoUpdated();
                }
                sendQuery();
            }
        }
    }

    private byte[] buildLightsPacket() {
        // The layout is F0 09, six right-hand slots at 2 to 7, six left-hand slots at 8 to 13, a
        // zero at 14 and F7 at 15. Unused slots stay 0.
        byte[] lights = new byte[16];
        lights[0] = (byte) 0xf0;
        lights[1] = 0x09;
        int leftIndex = 8;
        int rightIndex = 2;
        for (int i = 0; i < lightsMap.size(); i++) {
            int key = lightsMap.keyAt(i);
            // Key numbers are MIDI notes less 20, so middle C (60) is sent as 40.
            int keyNumber = key - 20;
            PlayHand playHand = lightsMap.get(key);
            if (playHand == PlayHand.right && rightIndex <= 7) {
                lights[rightIndex] = (byte) keyNumber;
                rightIndex++;
            } else if (leftIndex <= 13) {
                lights[leftIndex] = (byte) keyNumber;
                leftIndex++;
            }
        }
        lights[15] = (byte) 0xf7;
        return lights;
    }

    private void sendPopPianoLights() {
        byte[] lights = buildLightsPacket();
        sendMidiSystemExclusive(lights);
    }

    private void turnoffLights() {
        // The full model clears with an all-empty packet. Protocols with a reset packet longer
        // than two bytes send it once. Otherwise each recorded key is switched off, the multi-mode
        // keys are switched off too, and with nothing recorded notes 35 to 96 are swept, 62 off
        // packets.
        if (isPopPiano() && !isPopPianoLite) {
            lightsMap.clear();
            sendPopPianoLights();
        } else if (manufacturerProtocol != null && manufacturerProtocol.packetReset != null && manufacturerProtocol.packetReset.length > 2) {
            lightsMap.clear();
            sendMidiBytes(manufacturerProtocol.packetReset);
        } else if (lightsMap.size() > 0) {
            for (int i = 0; i < lightsMap.size(); ++i) {
                otherPianoTurnOff((byte) lightsMap.keyAt(i));
            }
            lightsMap.clear();
            mpOtherPianoTurnOff();
        } else {
            for (byte i = 35; i < 97; ++i) {
                otherPianoTurnOff(i);
            }
        }
    }

    private void sendMidiBytes(byte[] packet) {
        // A leading F0 marks sysex whatever the length. Otherwise only 3-byte or 2-byte channel
        // messages are sent, and other lengths are ignored. The packet must not be empty.
        if (packet[0] == (byte) 0xf0) {
            sendMidiSystemExclusive(packet);
        } else if (packet.length == 3) {
            sendMidiMessage(packet[0], packet[1], packet[2]);
        } else if (packet.length == 2) {
            sendMidiMessage(packet[0], packet[1]);
        }
    }

    private void randomLightsMap() {
        lightsMap.clear();
        Random random = new Random();
        // hands is 1..15 and the loop starts j at 2, so hands - 2 keys are drawn, none when hands
        // is 1 or 2. With hands = 5 it draws three keys: left, right, left.
        int hands = random.nextInt(15) + 1;
        // 重复的键重新抽取
        for (int j = 2; j < hands; ) {
            // Keys are drawn from 36..95. A repeat leaves j unchanged, so the loop draws again
            // until it has that many distinct keys.
            int key = random.nextInt(60) + 36;
            if (lightsMap.indexOfKey(key) < 0) {
                PlayHand playHand = j % 2 == 0 ? PlayHand.left : PlayHand.right;
                lightsMap.put(key, playHand);
                j++;
            }
        }
    }

    public void configOutput(boolean withApp) {
    }

    public void sendNoteOn(byte note, byte velocity, byte channel) {
        // Only the low four bits of the channel are kept, so channel 17 becomes status 0x91.
        sendMidiMessage((channel & 0x0f) | 0x90, note, velocity);
    }

    public void sendNoteOff(byte note, byte channel) {
        sendMidiMessage((channel & 0x0f) | 0x80, note, 0);
    }

    public int repeatFilter() {
        // Zero when no protocol is set.
        return manufacturerProtocol != null ? manufacturerProtocol.repeatFilter : 0;
    }

    public int systemPacketLength() {
        // Used as the byte length of both the query and the pop-piano verify packets; a subclass
        // override changes both.
        return 33;
    }

    public interface OnDeviceInfoUpdateListener {
        void deviceInfoUpdated();
    }

    public interface OnDeviceBatteryChangeListener {
        void onBatteryChange();
    }

    /*********************************************************/
    /*********************** 第三方厂商键灯协议 **************************/

    public static ManufacturerProtocol popPianoLiteProtocol() {
        ManufacturerProtocol mp = new ManufacturerProtocol();
        // The lite protocol has an 8-byte reset packet, so turnoffLights sends it once rather than
        // switching keys off one at a time.
        mp.packetReset = new byte[]{(byte) 0xf0, 77, 76, 78, 69, 48, 3, (byte) 0xf7};
        mp.packetActivate = new byte[]{(byte) 0xf0, 80, 0, 0, 0, 0, 0, (byte) 0xf7};
        // The note goes into byte 5 (lightBytePos) unshifted (delta 0); byte 6 picks the colour,
        // 0x11 here for the right hand.
        mp.packetLightBlue = new byte[]{(byte) 0xf0, 77, 76, 78, 69, 0, 0x11, (byte) 0xf7};
        mp.packetLightRed = new byte[]{(byte) 0xf0, 77, 76, 78, 69, 0, 0x01, (byte) 0xf7};
        mp.packetLightOff = new byte[]{(byte) 0xf0, 77, 76, 78, 69, 0, 0, (byte) 0xf7};
        mp.lightBytePos = 5;
        mp.lightNoteDelta = 0;
        mp.repeatFilter = 0;
        mp.sendDelay = 0;
        mp.name = "POPianoLite";
        mp.logo = "default";
        mp.id = 1;
        return mp;
    }

    public static ManufacturerProtocol otherPianoProtocol() {
        ManufacturerProtocol mp = new ManufacturerProtocol();
        // The empty reset packet makes turnoffLights switch keys off one by one.
        mp.packetReset = new byte[]{};
        mp.packetActivate = new byte[]{(byte) 0xf0, 80, 0, 0, 0, 0, 0, (byte) 0xf7};
        // Matches the lite packets except that the right-hand colour byte is 0x02.
        mp.packetLightBlue = new byte[]{(byte) 0xf0, 77, 76, 78, 69, 0, 0x02, (byte) 0xf7};
        mp.packetLightRed = new byte[]{(byte) 0xf0, 77, 76, 78, 69, 0, 0x01, (byte) 0xf7};
        mp.packetLightOff = new byte[]{(byte) 0xf0, 77, 76, 78, 69, 0, 0, (byte) 0xf7};
        mp.lightBytePos = 5;
        mp.lightNoteDelta = 0;
        mp.repeatFilter = 0;
        mp.sendDelay = 0;
        mp.name = "通用琴键灯";
        mp.logo = "default";
        mp.id = 1;
        return mp;
    }
}
