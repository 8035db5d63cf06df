/*
 * Pairs a parameter name with an integer value, and setParams replaces both together.
 */
package com.solsanix.hsinghaipiano.pojo

data class ProtocolParams(var paramsName: String,var paramsValue: Int) {
    fun setParams(paramsName: String, paramsValue: Int) {
        this.paramsName = paramsName
        this.paramsValue = paramsValue
    }
}
