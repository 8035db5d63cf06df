/*
 * Plain data held in PracticeConfig.forward; PracticeEntry.totalParts sums its totalSuccess across
 * every stacked config.
 */
package com.solsanix.hsinghaipiano.pp.entity;

public class ConditionForward {

    public int totalSuccess;

    public float avgScore;

    public float costTimeRate;

    /**
     * 允许的 错或胡 数目
     */
    public int missedOrNonsense;
}
