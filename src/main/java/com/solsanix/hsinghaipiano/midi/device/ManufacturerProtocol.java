/*
 * Plain data holder for one manufacturer's protocol: reset, activation and light packets, the
 * light byte position and note offset, send delay and repeat filter.
 */
package com.solsanix.hsinghaipiano.midi.device;

public final class ManufacturerProtocol {
    public int id;
    public String name;
    public String logo;
    public byte[] packetReset;
    public byte[] packetActivate;
    public byte[] packetLightOff;
    public int lightBytePos;
    public int lightNoteDelta;
    public byte[] packetLightRed;
    public byte[] packetLightBlue;
    public int sendDelay;
    public int repeatFilter;
}
