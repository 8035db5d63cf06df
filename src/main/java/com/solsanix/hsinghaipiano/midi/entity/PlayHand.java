package com.solsanix.hsinghaipiano.midi.entity;

import r9.c;

import ve.g;

/**
 * Both annotations give each constant a fixed numeric string. playSing uses 13, not 8, so
 * renumbering or reordering changes stored values.
 */
public enum PlayHand {
    @c("0")@g(name = "0")
    all,//全部
    @c("1")@g(name = "1")
    left,//左手
    @c("2")@g(name = "2")
    right,//右手
    @c("3")@g(name = "3")
    unknown,//未知
    @c("4")@g(name = "4")
    known,//已知

    @c("5")@g(name = "5")
    notLeft,//除去左手
    @c("6")@g(name = "6")
    notRight,//除去右手

    @c("7")@g(name = "7")
    accompany,//伴奏

    @c("13")@g(name = "13")
    playSing;//弹唱

}
