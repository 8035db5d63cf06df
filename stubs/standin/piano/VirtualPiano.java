// Stand-in for a Bluetooth LE MIDI piano (none on this host): while switched on, BleManager's scans find it (it
// advertises the BLE-MIDI service), connect to it and hand it each write; it answers every write, the verify
// handshake (F0 0F → F0 0E serial and check bytes) and the query (F0 07 → F0 0D volume light earphone pedal battery),
// keeps the key lights sent to it, and sends BLE-MIDI note packets when its keys are pressed.
package standin.piano;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class VirtualPiano {
    public static final UUID MIDI_SERVICE = UUID.fromString("03B80E5A-EDE8-4B33-A751-6CE34EC4C700");
    private static VirtualPiano on;
    private final Handler main = new Handler(Looper.getMainLooper());
    public final BleDevice device;
    public final String serial;
    public int volume = 80, battery = 90;
    /** Lit keys: note → colour byte, as the last light packets set them. */
    public final Map<Integer, Integer> lights = new TreeMap<>();
    private BleGattCallback link;
    private BleNotifyCallback listener;

    private VirtualPiano(String name, String mac, String serial) {
        device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), name);
        this.serial = serial;
    }

    /** Switches a piano on; serial has 14 characters. */
    public static VirtualPiano switchOn(String name, String mac, String serial) {
        return on = new VirtualPiano(name, mac, serial);
    }

    public void switchOff() {
        if (link != null) disconnect();
        on = null;
    }

    /** The piano that a scan with these service filters finds, or null. */
    public static VirtualPiano advertising(List<UUID> services) {
        return on != null && (services.isEmpty() || services.contains(MIDI_SERVICE)) ? on : null;
    }

    /** The piano at this address, or null. */
    public static VirtualPiano at(String mac) {
        return on != null && on.device.getMac().equals(mac) ? on : null;
    }

    public void connect(BleGattCallback callback) {
        link = callback;
        main.post(() -> callback.onConnectSuccess(device, null, 0));
    }

    public void disconnect() {
        BleGattCallback l = link;
        link = null;
        listener = null;
        if (l != null) main.post(() -> l.onDisConnected(true, device, null, 0));
    }

    /** Notifications go to callback; null stops them. */
    public void notifyTo(BleNotifyCallback callback) {
        listener = callback;
        if (callback != null) main.post(callback::onNotifySuccess);
    }

    public void write(byte[] data, BleWriteCallback callback) {
        main.post(() -> callback.onWriteSuccess(1, 1, data));
        // After the 2 header bytes: a SysEx request or a light packet
        if (data.length < 5 || (data[2] & 0xff) != 0xf0) return;
        int cmd = data[3] & 0xff;
        if (cmd == 0x0f) {
            int id0 = data[4], id1 = data[5];
            byte[] reply = new byte[21];
            reply[2] = (byte) 0xf0;
            reply[3] = 0x0e;
            for (int i = 0; i < 14; i++) reply[4 + i] = (byte) serial.charAt(i);
            reply[18] = (byte) (0x65 ^ (id0 | id1));
            reply[19] = (byte) (0x36 ^ (id0 & id1));
            send(reply);
        } else if (cmd == 0x07) {
            send(new byte[]{0, 0, (byte) 0xf0, 0x0d, (byte) volume, 1, 0, 0, (byte) battery, (byte) 0xf7});
        } else if (cmd == 0x09) {
            lights.clear();
            for (int i = 4; i < 16; i++) if (data[i] != 0) lights.put(data[i] + 20, i < 10 ? 2 : 1);
        } else if (cmd == 0x4d && data.length > 8) {
            if (data[8] == 0) lights.remove((int) data[7]);
            else lights.put((int) data[7], (int) data[8]);
        }
    }

    /** Reports a new battery level, as the piano does when it changes. */
    public void battery(int level) {
        battery = level;
        send(new byte[]{0, 0, (byte) 0xf0, 0x0d, (byte) level, (byte) 0xf7});
    }

    public void press(int note, int velocity) {
        send(new byte[]{0, 0, (byte) 0x90, (byte) note, (byte) velocity});
    }

    public void release(int note) {
        send(new byte[]{0, 0, (byte) 0x80, (byte) note, 0});
    }

    /** Sends a packet with its BLE-MIDI header and timestamp in the first 2 bytes. */
    private void send(byte[] packet) {
        packet[0] = (byte) 0x80;
        packet[1] = (byte) 0x80;
        BleNotifyCallback l = listener;
        if (l != null) main.post(() -> l.onCharacteristicChanged(packet));
    }
}
