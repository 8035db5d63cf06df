/*
 * Forwards MIDI sheet parsing to SheetParser, either from a Base64 string or from edit events plus
 * tempo ticks, at the given timebase, returning a MidiSequence.
 */
package com.solsanix.hsinghaipiano.midi

import com.solsanix.hsinghaipiano.pojo.EditSheetEvent
import com.solsanix.hsinghaipiano.pojo.TempoTick

object SheetParserHelper {

    fun parseFromBase64(raw: String, timebase: Int): MidiSequence {
        return SheetParser.parseFromBase64(raw, timebase)
    }

    fun parseFromEvents(
        events: List<EditSheetEvent>,
        timebase: Int,
        tempoTicks: List<TempoTick>
    ): MidiSequence {
        return SheetParser.parseFromEvents(events, timebase, tempoTicks)
    }

}
