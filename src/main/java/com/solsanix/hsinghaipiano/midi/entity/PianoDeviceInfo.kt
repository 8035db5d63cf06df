/*
 * Holds a piano's connection and status snapshot and rebuilds it from a Bundle. Status numbers sit
 * in a nested "info" bundle, while connection, logo and maker fields sit at the top level.
 */
package com.solsanix.hsinghaipiano.midi.entity

import android.os.Bundle

data class PianoDeviceInfo(
	var connected: Boolean=false,
	var deviceName: String?,
	var hasInput: Boolean=false,
	var useAppSound: Boolean=false,
	var seqNo: String?,
	var volume: Int=0,
	var light: Int=0,
	var hasEarPhone: Int=0,
	var pedalOn: Int=0,
	var battery: Int=0,
	var tone: Int=0,
	var isPopPianoLite: Boolean=false,
	var isPopPiano: Boolean=false,
	var logo: String?,
	var manufacturer: String?,
	var manufacturerId: String?,
)

// 扩展函数
fun Bundle.getDeviceInfo(): PianoDeviceInfo {
	/**
	 * When "info" is absent, b is null, so seqNo is null, every numeric status is 0 and
	 * isPopPianoLite is false. Bundle.getInt also returns 0 for a missing key.
	 */
	val b = getBundle("info")
	return PianoDeviceInfo(
		connected = getBoolean("connected", false),
		deviceName = getString("deviceName"),
		hasInput = getBoolean("hasInput", false),
		useAppSound = getBoolean("useAppSound", false),
		isPopPiano =  getBoolean("isPopPiano", false),
		seqNo = b?.getString("seqNo"),
		volume = b?.getInt("volume") ?: 0,
		light =  b?.getInt("light") ?: 0,
		hasEarPhone =  b?.getInt("hasEarPhone") ?: 0,
		pedalOn =  b?.getInt("pedalOn") ?: 0,
		battery =  b?.getInt("battery") ?:0,
		tone =  b?.getInt("tone") ?: 0,
		isPopPianoLite =  b?.getBoolean("isPopPianoLite", false) ?: false,
		logo =  this.getString("logo"),
		manufacturer =  this.getString("manufacturer"),
		manufacturerId =  this.getString("manufacturerId"),
	)
}
