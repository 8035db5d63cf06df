/*
 * Declares the piano controls that a device protocol must turn into device commands. These are
 * switches and setters for trill, sustain, chord, transposition, double tone, dual keyboard,
 * strength, rhythm, metronome, tone and lighting. An implementation is bound to a PPDevice through
 * setPPDevice and reports events through OnDeviceProtocolListener. The companion constants are
 * labels that implementations pass along with each outgoing command.
 */
package com.solsanix.hsinghaipiano.midi.protocol

import com.solsanix.hsinghaipiano.midi.device.PPDevice

interface IDeviceProtocol {

    //颤音
    fun trillSwitch(isOpen: Boolean)

    //踏板
    fun sustainSwitch(isOpen: Boolean)

    //和弦
    fun setChord(chord: Int)

    //转调
    fun setTransposition(transposition: Int)

    //双音
    fun doubleToneSwitch(isOpen: Boolean)
    fun setDoubleTone(doubleTone: Int)

    //双键盘
    fun doubleKeyboardSwitch(isOpen: Boolean)
    fun setDoubleKeyboardTone(doubleKeyboardTone: Int)

    fun settingReset()

    //琴键力度开关
    fun keyboardStrengthSwitch(isOpen: Boolean)

    //打击乐开关
    fun percussionSwitch(isOpen: Boolean)

    //节奏
    fun rhythmsSwitch(isOpen: Boolean)

    fun setRhythms(rhythms: Int)

    fun setRhythmsVolume(rhythmsVolume: Int)

    //节拍器
    fun metronomeSwitch(isOpen: Boolean)

    fun setMetronome(metronome: Int)
    fun setMetronomeVolume(percussionVolume: Int)

    fun setOnDeviceProtocolListener(onDeviceProtocolListener: OnDeviceProtocolListener?)

    fun setPPDevice(ppDevice: PPDevice)

    fun openPianoControl(open: Boolean)

    fun setTone(tone: Int)

    /**
     * This is the entry point for system-exclusive bytes that arrive from the device.
     * POPPianoProtocol parses them here and notifies its listener.
     */
    fun receiveSystemExclusive(data: ByteArray)

    /**
     * In POPPianoProtocol this only hands the bytes to the listener's sendMidiMessage and never
     * writes them to the device.
     */
    fun sendMidiMessage(data: ByteArray)

    fun setKeyboardStrength(keyboardStrength: Int)

    fun lightModelSwitch(model: Int)

    /**
     * Every callback has an empty default body, so a listener overrides only the events it cares
     * about.
     */
    interface OnDeviceProtocolListener {
        fun onDeviceReceive(data: ByteArray) {}
        fun onDeviceComponentCountChanged(componentCount: Int) {}
        fun onOpenPianoControl() {}

        fun sendMidiMessage(data: ByteArray) {}
    }


    companion object {

        //键盘灯光
        const val PROTOCOL_KEYBOARD_LIGHT_SWITCH_COMMAND = "keyboardLightSwitch"

        //踏板
        const val PROTOCOL_SUSTAIN_SWITCH_COMMAND = "sustainSwitch"

        //颤音
        const val PROTOCOL_TRILL_SWITCH_COMMAND = "trillSwitch"

        //和弦
        const val PROTOCOL_SET_CHORD_COMMAND = "setChord"

        //转调
        const val PROTOCOL_SET_TRANSPOSITION_COMMAND = "setTransposition"

        //双音
        const val PROTOCOL_DOUBLE_TONE_SWITCH_COMMAND = "doubleToneSwitch"
        /**
         * POPPianoProtocol's setTone uses this label, even though it sits in the double-tone
         * group.
         */
        const val PROTOCOL_SET_TONE_COMMAND = "setTone"

        //双键盘
        const val PROTOCOL_DOUBLE_KEYBOARD_SWITCH_COMMAND = "doubleKeyboardSwitch"
        const val PROTOCOL_SET_DOUBLE_KEYBOARD_TONE_COMMAND = "setDoubleKeyboardTone"

        //琴键力度开关
        const val PROTOCOL_KEYBOARD_STRENGTH_SWITCH_COMMAND = "keyboardStrengthSwitch"

        //节奏
        const val PROTOCOL_RHYTHMS_SWITCH_COMMAND = "rhythmsSwitch"
        const val PROTOCOL_SET_RHYTHMS_COMMAND = "setRhythms"

        //节拍器
        const val PROTOCOL_METRONOME_SWITCH_COMMAND = "metronomeSwitch"
        const val PROTOCOL_SET_METRONOME_COMMAND = "setMetronome"

        const val PROTOCOL_PERCUSSION_SWITCH_COMMAND = "percussionSwitch"
        const val PROTOCOL_SET_METRONOME_VOLUME_COMMAND = "setMetronomeVolume"
        const val PROTOCOL_OPEN_COMMAND = "openControl"


    }

}
