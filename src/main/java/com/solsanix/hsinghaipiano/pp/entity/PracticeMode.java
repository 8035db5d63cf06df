package com.solsanix.hsinghaipiano.pp.entity;

import r9.c;

import ve.g;

/**
 * Each digit string equals the constant's declaration position. Keep them unique when adding
 * constants.
 */
public enum PracticeMode {
    @g(name = {"0"})
    @c(value = {"0"})
    listen,

    @g(name = {"1"})
    @c(value = {"1"})
    imitate,

    @g(name = {"2"})
    @c(value = {"2"})
    slowPractice,

    @g(name = {"3"})
    @c(value = {"3"})
    practice
}
