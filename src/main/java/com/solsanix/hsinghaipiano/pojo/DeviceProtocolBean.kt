/*
 * Holds one protocol entry: its names, switch and check state, enabled flag and optional
 * parameters.
 */
package com.solsanix.hsinghaipiano.pojo

data class DeviceProtocolBean(
    val protocolName: String,
    val protocolCommandName: String,
    val isSwitch: Boolean,
    var isChecked: Boolean,
    var isEnable: Boolean = true,
    var protocolParams: ProtocolParams? = null
)
