/*
 * Names the hand or part a note belongs to, and also serves as a filter in
 * MIDINoteMessage.isPlayable. Gson and Moshi both serialize each constant as its numeric string.
 */
package com.solsanix.hsinghaipiano.midi.entity;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

public enum PlayHand {
    @SerializedName("0")@Json(name = "0")
    all,//全部
    @SerializedName("1")@Json(name = "1")
    left,//左手
    @SerializedName("2")@Json(name = "2")
    right,//右手
    @SerializedName("3")@Json(name = "3")
    unknown,//未知
    @SerializedName("4")@Json(name = "4")
    known,//已知

    @SerializedName("5")@Json(name = "5")
    notLeft,//除去左手
    @SerializedName("6")@Json(name = "6")
    notRight,//除去右手

    @SerializedName("7")@Json(name = "7")
    accompany,//伴奏

    /**
     * Serialized as "13", so the names 8 to 12 are unused.
     */
    @SerializedName("13")@Json(name = "13")
    playSing;//弹唱

}
