package com.solsanix.hsinghaipiano.midi.ble

import com.solsanix.hsinghaipiano.midi.listener.OnMidiInputEventListener
import java.io.ByteArrayOutputStream

/**
 * Reads BLE-MIDI packets: a header byte, then messages each led by a timestamp byte. A message may
 * omit its status (running status), and a SysEx may run on over several packets. Running status and
 * an open SysEx carry over from one packet to the next.
 */
class BleMidiParser {
    private var listener: OnMidiInputEventListener? = null
    private var status = 0
    private val data = IntArray(2)
    private var count = 0
    private var sysEx: ByteArrayOutputStream? = null

    fun setMidiInputEventListener(listener: OnMidiInputEventListener?) {
        this.listener = listener
    }

    fun parse(packet: ByteArray) {
        // The header byte has bit 7 set; a packet without one is not BLE-MIDI.
        if (packet.size < 2 || packet[0].toInt() and 0x80 == 0) return
        var afterTimestamp = false
        for (i in 1 until packet.size) {
            val b = packet[i].toInt() and 0xff
            // A byte with bit 7 set is a timestamp unless a timestamp came just before it: then it is a status.
            if (b >= 0x80 && !afterTimestamp) {
                afterTimestamp = true
                continue
            }
            afterTimestamp = false
            feed(b)
        }
    }

    private fun feed(b: Int) {
        val l = listener
        when {
            b >= 0xf8 -> when (b) {
                0xf8 -> l?.onMidiTimingClock()
                0xfa -> l?.onMidiStart()
                0xfb -> l?.onMidiContinue()
                0xfc -> l?.onMidiStop()
                0xfe -> l?.onMidiActiveSensing()
                0xff -> l?.onMidiReset()
            }
            b == 0xf0 -> {
                status = 0
                sysEx = ByteArrayOutputStream().apply { write(b) }
            }
            b == 0xf7 -> sysEx?.let {
                it.write(b)
                sysEx = null
                l?.onMidiSystemExclusive(it.toByteArray())
            }
            b < 0x80 && sysEx != null -> sysEx?.write(b)
            b >= 0x80 -> {
                sysEx = null
                status = b
                count = 0
                if (b == 0xf6) {
                    status = 0
                    l?.onMidiTuneRequest()
                }
            }
            status != 0 -> {
                data[count++] = b
                if (count == dataLength(status)) {
                    count = 0
                    dispatch(status, data[0], data[1])
                    // System common messages end running status.
                    if (status >= 0xf0) status = 0
                }
            }
        }
    }

    private fun dataLength(s: Int) = when (s and 0xf0) {
        0xc0, 0xd0 -> 1
        0xf0 -> if (s == 0xf2) 2 else 1
        else -> 2
    }

    private fun dispatch(s: Int, d1: Int, d2: Int) {
        val l = listener ?: return
        val ch = s and 0x0f
        when (s and 0xf0) {
            0x80 -> l.onMidiNoteOff(ch, d1, d2)
            0x90 -> l.onMidiNoteOn(ch, d1, d2)
            0xa0 -> l.onMidiPolyphonicAftertouch(ch, d1, d2)
            0xb0 -> l.onMidiControlChange(ch, d1, d2)
            0xc0 -> l.onMidiProgramChange(ch, d1)
            0xd0 -> l.onMidiChannelAftertouch(ch, d1)
            0xe0 -> l.onMidiPitchWheel(ch, d1 or (d2 shl 7))
            else -> when (s) {
                0xf1 -> l.onMidiTimeCodeQuarterFrame(d1)
                0xf2 -> l.onMidiSongPositionPointer(d1 or (d2 shl 7))
                0xf3 -> l.onMidiSongSelect(d1)
            }
        }
    }
}
