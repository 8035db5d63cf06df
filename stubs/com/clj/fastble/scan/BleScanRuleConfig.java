// Stand-in for FastBle's BleScanRuleConfig (library not served): the service UUIDs a scan looks for and how long it runs.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {
    final UUID[] serviceUuids;
    final long scanTimeOut;

    BleScanRuleConfig(UUID[] serviceUuids, long scanTimeOut) {
        this.serviceUuids = serviceUuids;
        this.scanTimeOut = scanTimeOut;
    }

    public UUID[] getServiceUuids() { return serviceUuids; }

    public long getScanTimeOut() { return scanTimeOut; }

    public static class Builder {
        private UUID[] serviceUuids = new UUID[0];
        private long scanTimeOut = 10000;

        public Builder setServiceUuids(UUID[] uuids) {
            // Null is stored as an empty array in this stub, where FastBle's builder keeps the
            // null.
            serviceUuids = uuids == null ? new UUID[0] : uuids;
            return this;
        }

        public Builder setScanTimeOut(long millis) {
            scanTimeOut = millis;
            return this;
        }

        public BleScanRuleConfig build() { return new BleScanRuleConfig(serviceUuids, scanTimeOut); }
    }
}
