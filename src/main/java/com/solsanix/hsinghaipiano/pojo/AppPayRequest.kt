package com.solsanix.hsinghaipiano.pojo

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import wl.c

/**
 * Every field is required and non-null; the adapter rejects any that are missing or null.
 */
@JsonClass(generateAdapter = true)
@c
data class AppPayRequest(
    var tn: String,
    var miniuser: String,
    var msgType: String,
    var `package`: String,
    var minipath: String,
    var appScheme: String,
    var sign: String,
    var prepayid: String,
    var noncestr: String,
    var timestamp: String) : Parcelable
