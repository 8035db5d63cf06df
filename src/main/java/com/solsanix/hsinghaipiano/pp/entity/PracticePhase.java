package com.solsanix.hsinghaipiano.pp.entity;

import r9.c;

import ve.g;

/**
 * 练习的阶段
 *
 */
public enum PracticePhase {

    /**
     * The digit strings match declaration order, 0 to 5. listen here is separate from
     * PracticeMode.listen.
     */
    @g(name = {"0"})
    @c(value = {"0"})
    learn,

    @g(name = {"1"})
    @c(value = {"1"})
    consolidate,

    @g(name = {"2"})
    @c(value = {"2"})
    freePlay,

    @g(name = {"3"})
    @c(value = {"3"})
    goOver,

    @g(name = {"4"})
    @c(value = {"4"})
    fighting,

    @g(name = {"5"})
    @c(value = {"5"})
    listen

}
