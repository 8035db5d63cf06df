package com.solsanix.hsinghaipiano.midi.usb

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import com.solsanix.hsinghaipiano.midi.ble.BleMidiParser
import com.solsanix.hsinghaipiano.midi.listener.OnMidiInputEventListener
import com.solsanix.hsinghaipiano.midi.listener.OnUsbMidiEventListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** What the BLE-MIDI parser and the USB-MIDI ports make of the bytes a piano sends and takes. */
@RunWith(RobolectricTestRunner::class)
class MidiPacketTest {
    private val calls = mutableListOf<String>()

    /** A listener that writes each call as name(args), leaving out the first [skip] arguments (sender, cable). */
    private inline fun <reified T> recorder(skip: Int = 0): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            val shown = (args ?: emptyArray()).drop(skip).map { if (it is ByteArray) it.joinToString(" ") { b -> "%02X".format(b) } else it }
            calls += "${m.name}(${shown.joinToString(",")})"
            null
        } as T

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun bleParserReadsRunningStatusAndSysExAcrossPackets() {
        val parser = BleMidiParser()
        parser.setMidiInputEventListener(recorder<OnMidiInputEventListener>())
        // header, timestamp, note on ch 1; running status with and without its own timestamp; a real-time byte
        parser.parse(bytes(0x80, 0x81, 0x91, 60, 100, 0x82, 62, 90, 64, 0, 0x83, 0xF8))
        // a SysEx begun here ends in the next packet, whose first byte after the header goes on with it
        parser.parse(bytes(0x80, 0x84, 0xF0, 0x7E, 0x01))
        parser.parse(bytes(0x80, 0x02, 0x85, 0xF7, 0x86, 0xC0, 5))
        assertEquals(listOf("onMidiNoteOn(1,60,100)", "onMidiNoteOn(1,62,90)", "onMidiNoteOn(1,64,0)", "onMidiTimingClock()",
            "onMidiSystemExclusive(F0 7E 01 02 F7)", "onMidiProgramChange(0,5)"), calls)
    }

    @Test
    fun usbPacketsCarryCableCodeIndexAndSysExInThrees() {
        assertArrayEquals(bytes(0x09, 0x90, 60, 100), USBInputPort.encode(0, 0x90, 60, 100))
        assertArrayEquals(bytes(0x1C, 0xC1, 7, 0), USBInputPort.encode(1, 0xC1, 7, 0))
        assertArrayEquals(bytes(0x04, 0xF0, 1, 2, 0x07, 3, 4, 0xF7), USBInputPort.encodeSystemExclusive(0, bytes(0xF0, 1, 2, 3, 4, 0xF7)))
        assertArrayEquals(bytes(0x04, 0xF0, 1, 2, 0x06, 3, 0xF7, 0), USBInputPort.encodeSystemExclusive(0, bytes(0xF0, 1, 2, 3, 0xF7)))
    }

    @Test
    fun usbReaderDecodesNotesRealTimeAndSplitSysEx() {
        val port = USBOutputPort(null, UsbDeviceConnection(null), null, UsbEndpoint(0x81, 2, 64, 0))
        port.setMidiEventListener(recorder<OnUsbMidiEventListener>(skip = 2))
        port.onReceived(bytes(0x09, 0x92, 60, 100, 0x08, 0x82, 60, 0, 0x0F, 0xFA, 0, 0, 0x04, 0xF0, 0x0D, 1), 16)
        val tail = USBInputPort.encodeSystemExclusive(0, bytes(0xF0, 0x0D, 1, 2, 3, 0xF7)).copyOfRange(4, 8)
        port.onReceived(tail, 4)
        port.setMidiEventListener(null)
        assertEquals(listOf("onMidiNoteOn(2,60,100)", "onMidiNoteOff(2,60,0)", "onMidiStart()",
            "onMidiSystemExclusive(F0 0D 01 02 03 F7)"), calls)
    }
}
