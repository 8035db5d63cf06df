package com.solsanix.hsinghaipiano.pojo

/**
 * 升级信息
 */
data class UpgradeBean(
    var downloadUrl: String?,
    var title: String?,
    var content: String?,
    var action: String?,
    var uri: String?,
    var isForce: Int = 0,
    var type: String?,
    var version: String?,
    var yes: String?,
    var no: String?,
    var congratulate: String?
)
