/*
 * Checks that SheetParser.parseFromBase64 turns a Base64 sheet into MIDI events at 480 ticks per
 * beat: event types, note numbers, millisecond start times and durations, hands, level ends and
 * level starts. Two tests read the fixed string in raw, and one expects null for a string with too
 * shallow a depth. The last test builds its own records, permutes them with
 * PracticeRecorder.railFenceEncode at depth 4 and Base64-encodes them, so it exercises the
 * parser's undoing of that permutation and a tempo change together.
 */
package com.solsanix.hsinghaipiano.midi

import app.player.PracticeRecorder
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Base64

/**
 * The hand-made sheet: a tempo of 500000 us/beat, then notes 60 (right, 480 ticks) and 48 (left, 960) at tick 0,
 * 64 (right, closes a level) at 480 and 67 (right) at 960, zigzag-permuted with depth 3 and Base64-encoded.
 */
class SheetParserTest {
    private val raw = "AAA8UDBGQFBDUH8AAAcgAAAG4AAABcAA4BjgAMAH4AChAAEAAwEBAwED"

    @Test
    fun parsesNotesTimesHandsAndLevelEnds() {
        val sequence = SheetParser.parseFromBase64(raw, 480)
        val events = sequence.midiEvents
        assertEquals(listOf(2, 1, 1, 1, 1), events.map { it.eventType })
        val notes = events.filter { it.eventType == 1 }
        assertEquals(listOf<Byte>(60, 48, 64, 67), notes.map { it.noteMessage.note })
        // At 500000 us per beat and 480 ticks per beat, tick 480 falls at 500 ms and tick 960 at
        // 1000 ms.
        assertEquals(listOf(0L, 0L, 500L, 1000L), notes.map { it.timestamp })
        assertEquals(listOf(500L, 1000L, 500L, 500L), notes.map { it.noteMessage.duration })
        assertEquals(listOf(PlayHand.right, PlayHand.left, PlayHand.right, PlayHand.right),
            notes.map { it.noteMessage.playHand() })
        // The first event, the tempo, already points at the first level's end: note 64 closes it
        // at 480 + 480 = 960 ticks, which is 1000 ms. The last event points at 960 + 480 = 1440.
        assertEquals(960, events[0].nextEndTick)
        assertEquals(1000L, events[0].nextEndTime)
        assertEquals(1440, events[4].nextEndTick)
        // Only 64 does not open a level: 60 and 48 open the first at tick 0, and 67 opens the next
        // at 960.
        assertEquals(listOf(true, true, false, true), notes.map { it.isLevelStartNote })
    }

    @Test
    fun sequenceDerivesRangeAndHandSubSequence() {
        val sequence = SheetParser.parseFromBase64(raw, 480)
        assertEquals(0L, sequence.start)
        // The end is the latest sound end: 48 sounds from 0 to 1000 ms and 67 from 1000 to 1500
        // ms.
        assertEquals(1500L, sequence.end)
        assertEquals(1440, sequence.endTick)
        assertEquals(48.toByte(), sequence.lowestNote)
        assertEquals(67.toByte(), sequence.highestNote)
        assertEquals(4, sequence.noteCount)

        val left = sequence.noteSubSequence(0, 2000, PlayHand.left)
        assertEquals(listOf<Byte>(48), left.midiEvents.map { it.noteMessage.note })
        assertEquals(1000L, left.soundEnd)
        // Note 67 starts at tick 960 (1000 ms), which this range leaves out, so only 60 and 64
        // remain.
        val firstLevel = sequence.noteSubSequence(0, 960, PlayHand.right)
        assertEquals(listOf<Byte>(60, 64), firstLevel.midiEvents.map { it.noteMessage.note })
    }

    @Test
    fun rejectsShallowZigzagDepth() {
        // A depth byte of 2 or less is not an encoded sheet.
        assertNull(SheetParser.parseFromBase64("AAA8UDBGQFBDUH8C", 480))
        assertTrue(SheetParser.parseFromBase64("ADBDAOAA4AAAAQABAwAGABjAAFBGUFAHAAXgB6EAAwEBIADAAOA8QH8J", 480).noteCount == 4)
    }

    @Test
    fun tempoChangeTimesLaterTicksAtTheNewTempo() {
        // 500000 us/beat from tick 0, 250000 from tick 480: notes at ticks 0, 480 and 960 (right, left, right).
        fun rec(vararg b: Int) = b.map { it.toByte() }
        // Each record is eight bytes, and 0x7F ends the list. A tempo record has a zero first
        // byte, the tick in bytes 1 to 3 and the tempo in the last three (0x07A120 is 500000,
        // 0x03D090 is 250000). A note record ends in a two-byte duration, where 0x01E0 is 480
        // ticks.
        val payload = rec(0, 0, 0, 0, 0, 0x07, 0xA1, 0x20) + rec(60, 0, 0, 0, 80, 6, 1, 0xE0) +
            rec(0, 0, 1, 0xE0, 0, 0x03, 0xD0, 0x90) + rec(62, 0, 1, 0xE0, 80, 5, 1, 0xE0) +
            rec(64, 0, 3, 0xC0, 80, 7, 1, 0xE0) + rec(0x7F)
        val raw = Base64.getEncoder().encodeToString(PracticeRecorder.railFenceEncode(payload.toByteArray(), 4))
        val notes = SheetParser.parseFromBase64(raw, 480).midiEvents.filter { it.eventType == 1 }
        // Tick 480 at the first tempo is 500 ms. The next 480 ticks at 250000 us per beat add 250
        // ms, so tick 960 lands at 750 ms, and each 480-tick note from tick 480 on lasts 250 ms.
        assertEquals(listOf(0L, 500L, 750L), notes.map { it.timestamp })
        assertEquals(listOf(500L, 250L, 250L), notes.map { it.noteMessage.duration })
        assertEquals(listOf(PlayHand.right, PlayHand.left, PlayHand.right), notes.map { it.noteMessage.playHand() })
    }
}
