package com.solsanix.hsinghaipiano.pojo

/**
 * checked defaults to false, and all fields can change in place.
 */
data class PayWayBean(
    var icon: Int,
    var payWayTitle: String,
    var payWay: String,
    var checked: Boolean = false
)
