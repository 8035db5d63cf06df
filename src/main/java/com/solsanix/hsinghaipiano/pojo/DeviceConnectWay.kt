/*
 * Pairs a connection step's title with its detailed description text.
 */
package com.solsanix.hsinghaipiano.pojo

data class DeviceConnectWay(var stepTitle: String, var stepDetails: String)
