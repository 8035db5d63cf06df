/*
 * Each phase is stored in JSON as a numeric string, from "0" to "5". Moshi and Gson both use these
 * names, so both annotations on a constant must match for the create round trips. listen here is
 * "5", whereas PracticeMode.listen is "0".
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

/**
 * 练习的阶段
 *
 */
public enum PracticePhase {

    @Json(name = "0")
    @SerializedName(value = "0")
    learn,

    @Json(name = "1")
    @SerializedName(value = "1")
    consolidate,

    @Json(name = "2")
    @SerializedName(value = "2")
    freePlay,

    @Json(name = "3")
    @SerializedName(value = "3")
    goOver,

    @Json(name = "4")
    @SerializedName(value = "4")
    fighting,

    @Json(name = "5")
    @SerializedName(value = "5")
    listen

}
