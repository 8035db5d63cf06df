/*
 * Mutable holder whose fields can be reassigned; isEnd defaults to false.
 */
package com.solsanix.hsinghaipiano.pojo

data class UploadLogBean(
    var progress: PlayProgressBean?,
    var ok: Int,
    var isEnd: Boolean = false,
    var fetchedPoint: FetchedPoint?
)
