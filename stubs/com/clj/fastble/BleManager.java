// Stand-in for FastBle's BleManager (library not served): scans, connects, notifies and writes through Android's Bluetooth LE API, or with the switched-on standin.piano.VirtualPiano.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import standin.piano.VirtualPiano;

/**
 * Serves FastBle's scan, connect, notify and write calls through Android's own BluetoothGatt,
 * keeping one Link per connected MAC that posts every GATT result to the main looper; any address
 * a switched-on VirtualPiano answers to is served by that piano instead of the radio. Writes go
 * out as 20-byte packets, each sent only after the previous packet's write callback reports
 * success.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20; // one write's payload at the default MTU

    // Callbacks reach the callers on the main thread, as the GATT results are posted there.
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private final Runnable scanTimeout = this::cancelScan;
    private BleScanRuleConfig rule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private int reConnectCount;
    private ScanCallback leScan;
    private Runnable scanEnd;
    private Context context;

    public static BleManager getInstance() { return INSTANCE; }

    /** The app's context, for the GATT connections. */
    public void init(Application app) { context = app; }

    public void initScanRule(BleScanRuleConfig config) { rule = config; }

    public BleManager setReConnectCount(int count) {
        reConnectCount = Math.max(0, count);
        return this;
    }

    public BleScanState getScanSate() { return scanState; }

    public void scan(BleScanCallback callback) {
        List<BleDevice> found = new ArrayList<>();
        callback.onScanStarted(startScan(device -> {
            for (BleDevice d : found) if (d.getMac().equals(device.getMac())) return;
            found.add(device);
            callback.onScanning(device);
        }, () -> callback.onScanFinished(found)));
    }

    /** Scans by the rule and connects to the first device found. */
    public void scanAndConnect(BleScanAndConnectCallback callback) {
        BleDevice[] first = new BleDevice[1];
        callback.onScanStarted(startScan(device -> {
            if (first[0] != null) return;
            first[0] = device;
            callback.onScanning(device);
            cancelScan();
        }, () -> {
            callback.onScanFinished(first[0]);
            if (first[0] != null) {
                callback.onStartConnect();
                open(first[0], callback, reConnectCount);
            }
        }));
    }

    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        scanState = BleScanState.STATE_IDLE;
        main.removeCallbacks(scanTimeout);
        BluetoothLeScanner scanner = scanner();
        try {
            if (scanner != null && leScan != null) scanner.stopScan(leScan);
        } catch (SecurityException | IllegalStateException ignored) {
            // adapter switched off or permission withdrawn: the scan is over anyway
        }
        leScan = null;
        Runnable end = scanEnd;
        scanEnd = null;
        end.run();
    }

    private boolean startScan(Consumer<BleDevice> onDevice, Runnable onEnd) {
        BluetoothLeScanner scanner = scanner();
        VirtualPiano piano = VirtualPiano.advertising(Arrays.asList(rule.getServiceUuids()));
        if (scanState == BleScanState.STATE_SCANNING || scanner == null && piano == null) return false;
        List<ScanFilter> filters = new ArrayList<>();
        // Only the rule's service UUIDs and scan timeout are applied here; FastBle's scan rule can
        // also match device names and MACs, which this stub never reads.
        for (UUID uuid : rule.getServiceUuids()) {
            filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        }
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanRecord record = result.getScanRecord();
                BleDevice device = new BleDevice(result.getDevice(), record == null ? null : record.getDeviceName());
                main.post(() -> { if (leScan == this) onDevice.accept(device); });
            }

            @Override
            public void onScanFailed(int errorCode) {
                main.post(() -> { if (leScan == this) cancelScan(); });
            }
        };
        try {
            if (scanner != null) scanner.startScan(filters, new ScanSettings.Builder().build(), callback);
        } catch (SecurityException | IllegalStateException e) {
            if (piano == null) return false;
        }
        leScan = scanner != null ? callback : null;
        if (piano != null) main.post(() -> { if (scanEnd == onEnd) onDevice.accept(piano.device); });
        scanEnd = onEnd;
        scanState = BleScanState.STATE_SCANNING;
        if (rule.getScanTimeOut() > 0) main.postDelayed(scanTimeout, rule.getScanTimeOut());
        return true;
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public void connect(String mac, BleGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        callback.onStartConnect();
        // An address a switched-on VirtualPiano answers to never reaches the adapter. The piano
        // reports the connection through the callback itself, without the retries set by
        // setReConnectCount. FastBle has no such path.
        if (VirtualPiano.at(mac) != null) {
            VirtualPiano.at(mac).connect(callback);
            return;
        }
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            callback.onConnectFail(null, new BleException(-1, "no adapter or bad address " + mac));
            return;
        }
        open(new BleDevice(adapter.getRemoteDevice(mac), null), callback, reConnectCount);
    }

    private void open(BleDevice device, BleGattCallback callback, int retries) {
        if (VirtualPiano.at(device.getMac()) != null) {
            VirtualPiano.at(device.getMac()).connect(callback);
            return;
        }
        Link link = new Link(device, callback, retries);
        link.gatt = device.getDevice().connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
        if (link.gatt == null) callback.onConnectFail(device, new BleException(-1, "connectGatt refused"));
    }

    public void disconnect(BleDevice device) {
        if (device != null && VirtualPiano.at(device.getMac()) != null) VirtualPiano.at(device.getMac()).disconnect();
        Link link = link(device);
        if (link != null) {
            link.active = true;
            link.gatt.disconnect();
        }
    }

    public void startNotify(BleDevice device, String service, String characteristic, BleNotifyCallback callback) {
        if (VirtualPiano.at(device.getMac()) != null) {
            VirtualPiano.at(device.getMac()).notifyTo(callback);
            return;
        }
        Link link = link(device);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, characteristic);
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CCCD);
        if (d == null || link.pendingNotify != null || !link.gatt.setCharacteristicNotification(c, true)) {
            callback.onNotifyFailure(new BleException(-1, "characteristic " + characteristic + " absent or busy"));
            return;
        }
        link.notifies.put(c.getUuid(), callback);
        link.pendingNotify = callback;
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(d)) {
            link.pendingNotify = null;
            link.notifies.remove(c.getUuid());
            callback.onNotifyFailure(new BleException(-1, "descriptor write refused"));
        }
    }

    public void stopNotify(BleDevice device, String service, String characteristic) {
        if (device != null && VirtualPiano.at(device.getMac()) != null) VirtualPiano.at(device.getMac()).notifyTo(null);
        Link link = link(device);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, characteristic);
        if (c == null) return;
        link.notifies.remove(c.getUuid());
        link.gatt.setCharacteristicNotification(c, false);
        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (d != null) {
            d.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            link.gatt.writeDescriptor(d);
        }
    }

    /** Writes data in packets of 20 bytes, one after another; may be called from any thread. */
    public void write(BleDevice device, String service, String characteristic, byte[] data, BleWriteCallback callback) {
        main.post(() -> {
            VirtualPiano piano = device == null ? null : VirtualPiano.at(device.getMac());
            if (piano != null && data != null) {
                piano.write(data, callback);
                return;
            }
            Link link = link(device);
            BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, characteristic);
            if (c == null || data == null || data.length == 0) {
                callback.onWriteFailure(new BleException(-1, "not connected or nothing to write"));
                return;
            }
            link.packets.clear();
            for (int i = 0; i < data.length; i += PACKET) {
                link.packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET)));
            }
            link.writer = callback;
            link.writeChar = c;
            link.total = link.packets.size();
            link.current = 0;
            link.writeNext();
        });
    }

    private Link link(BleDevice device) {
        return device == null ? null : links.get(device.getMac());
    }

    /** One GATT connection: its state, notification listeners and the write in progress. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final int retries;
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        final ArrayDeque<byte[]> packets = new ArrayDeque<>();
        BluetoothGatt gatt;
        boolean connected, active;
        BleNotifyCallback pendingNotify;
        BleWriteCallback writer;
        BluetoothGattCharacteristic writeChar;
        byte[] lastPacket;
        int total, current;

        Link(BleDevice device, BleGattCallback callback, int retries) {
            this.device = device;
            this.callback = callback;
            this.retries = retries;
        }

        BluetoothGattCharacteristic characteristic(String service, String characteristic) {
            BluetoothGattService s = gatt.getService(UUID.fromString(service));
            return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
        }

        void writeNext() {
            lastPacket = packets.poll();
            current++;
            writeChar.setValue(lastPacket);
            if (!gatt.writeCharacteristic(writeChar)) endWrite(-1);
        }

        void endWrite(int status) {
            BleWriteCallback w = writer;
            writer = null;
            packets.clear();
            w.onWriteFailure(new BleException(status, "characteristic write failed"));
        }

        void lost(int status) {
            gatt.close();
            if (retries > 0) open(device, callback, retries - 1);
            else callback.onConnectFail(device, new BleException(status, "connection failed"));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!connected && !gatt.discoverServices()) lost(status);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (!connected) {
                        lost(status);
                        return;
                    }
                    connected = false;
                    gatt.close();
                    links.remove(device.getMac(), this);
                    callback.onDisConnected(active, device, gatt, status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (connected) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    lost(status);
                    return;
                }
                connected = true;
                links.put(device.getMac(), this);
                callback.onConnectSuccess(device, gatt, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            main.post(() -> {
                BleNotifyCallback cb = pendingNotify;
                pendingNotify = null;
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onNotifySuccess();
                } else {
                    notifies.remove(d.getCharacteristic().getUuid());
                    cb.onNotifyFailure(new BleException(status, "descriptor write failed"));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            changed(c.getUuid(), c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            changed(c.getUuid(), value);
        }

        private void changed(UUID uuid, byte[] value) {
            main.post(() -> {
                BleNotifyCallback cb = notifies.get(uuid);
                if (cb != null) cb.onCharacteristicChanged(value);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            main.post(() -> {
                if (writer == null) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    endWrite(status);
                    return;
                }
                BleWriteCallback w = writer;
                if (packets.isEmpty()) writer = null;
                w.onWriteSuccess(current, total, lastPacket);
                if (writer == w && !packets.isEmpty()) writeNext();
            });
        }
    }
}
