/*
 * Outcome of checking a played note; notCheck is the default that PlayNote starts with.
 */
package com.solsanix.hsinghaipiano.pp.entity;

/**
 * 播放音的类型，to-UI
 */
public enum PlayHitState {
    notCheck,

    hit,
    missed,
    nonsense
}
