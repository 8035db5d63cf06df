/*
 * Gson reads "0", "1" and "2" as these values; there is no Moshi name, so Moshi uses the constant
 * names.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.google.gson.annotations.SerializedName;

public enum UnitPlayedState {
    @SerializedName(value = "0")
    finished,
    @SerializedName(value = "1")
    fail,
    @SerializedName(value = "2")
    success
}
