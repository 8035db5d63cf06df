package com.solsanix.hsinghaipiano.pp.entity;

import r9.c;

/**
 * Only c value strings are set here, while PracticeMode and PracticePhase also carry g.
 */
public enum UnitPlayedState {
    @c(value = {"0"})
    finished,
    @c(value = {"1"})
    fail,
    @c(value = {"2"})
    success
}
