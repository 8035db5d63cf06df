// Stand-in for FastBle's BleException (library not served): a failed Bluetooth LE step, with the GATT status or -1.
package com.clj.fastble.exception;

public class BleException {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description=" + description + "}";
    }
}
