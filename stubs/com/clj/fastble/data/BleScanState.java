// Stand-in for FastBle's BleScanState (library not served): whether BleManager is scanning.
package com.clj.fastble.data;

public enum BleScanState { STATE_IDLE, STATE_SCANNING }
