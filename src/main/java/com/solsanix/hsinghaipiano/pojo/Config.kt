/*
 * Describes one configuration record as an immutable data class that Moshi converts to and from
 * JSON; it holds values only, and its equality, copy and toString come from the data class itself.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this class's JSON adapter at compile time; because every property
 * is non-null and has no default, a JSON object that omits any field or sets it to null fails with
 * JsonDataException instead of producing a Config.
 */
@JsonClass(generateAdapter = true)
data class Config(
        val backAllowed:Boolean,
        val blockKeyboard:Boolean,
        val correctionLimit:Int,
        val diffGrade :List<Double>,
        val fingeringHand :Int,
        val hand:Int,
        val hints:List<Hint>,
        val id:Int,
        val langGoodLevel1:String,
        val langGoodLevel2:String,
        val langGoodLevel3:String,
        val langGoodLevel4:String,
        val langSlowdown:String,
        val langTooFast:String,
        val langTooSlow:String,
        val langWrongHits:String,
        val langWrongRhythm:String,
        val lightHint:Boolean,
        val localNotePlay:Int,
        val lowestScore:Int,
        val metronome:Boolean,
        val mode:Int,
        val nonsenseEdge:Int,
        val nonsenseFactor:Double,
        val noteCheckLimit:Double,
        val paddingInterval:Int,
        val passScore:Int,
        val resultStyle:String,
        val scoreGrade:List<Int>,
        val showFinger:Boolean,
        val showHitNote:Int,
        val showNoteDistance:Int,
        val showPlayStar:Boolean,
        val speed:Double,
        val starGrade:List<Int>,
        val version:Int,
        val waitingBeforeLightOn:Int
)
