/*
 * Each mode is written by Moshi (@Json) and read by Gson (@SerializedName) as a numeric string.
 * The two names must stay equal, or the JSON round trips in the create methods would drop the
 * value. Example: "2" maps to slowPractice.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

public enum PracticeMode {
    @Json(name = "0")
    @SerializedName(value = "0")
    listen,

    @Json(name = "1")
    @SerializedName(value = "1")
    imitate,

    @Json(name = "2")
    @SerializedName(value = "2")
    slowPractice,

    @Json(name = "3")
    @SerializedName(value = "3")
    practice
}
