/*
 * Counters, score, timing and part progress for one practice run. toString prints every field
 * except speedGrade.
 */
package com.solsanix.hsinghaipiano.pp.entity;

public class PracticeResult {
    public int total, hit, hitPassed, missed, nonsense;
    public int totalScore;
    public long costTime;
    public boolean timeOut;
    public float avgScore;
    public int star;
    public int speedGrade = 0;
    public String reason;
    public int finishedParts;
    public int totalParts;

    @Override
    public String toString() {
        return "PracticeResult{" +
                "total=" + total +
                ", hit=" + hit +
                ", hitPassed=" + hitPassed +
                ", missed=" + missed +
                ", nonsense=" + nonsense +
                ", totalScore=" + totalScore +
                ", costTime=" + costTime +
                ", timeOut=" + timeOut +
                ", avgScore=" + avgScore +
                ", star=" + star +
                ", reason='" + reason + '\'' +
                ", finishedParts=" + finishedParts +
                ", totalParts=" + totalParts +
                '}';
    }
}
