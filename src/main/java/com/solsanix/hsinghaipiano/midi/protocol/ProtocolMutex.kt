/*
 * Keeps clashing piano features apart: each function is named after a feature and turns off the
 * features the code pairs with it. For each clashing feature, it checks the flag held in
 * ProtocolStrategyController, clears the flag, and then sends the matching off command through the
 * protocol of the current device. Features that are already off get no command. Metronome and
 * rhythms clear each other, as do sustain and trill. Double keyboard is cleared by double tone,
 * percussion, chord and transposition.
 */
package com.solsanix.hsinghaipiano.midi.protocol

import com.solsanix.hsinghaipiano.midi.device.DeviceManager

// 功能互斥
object ProtocolMutex {

    /**
     * Read at each use, so the protocol of the piano connected now is the one commanded. When it
     * is null, the flags below are still cleared but nothing is sent.
     */
    private val protocolController: IDeviceProtocol? get() = DeviceManager.getDeviceProtocol()

    // 双键盘开启 则关闭双音、打击乐器、琶音器
    fun doubleKeyboardSwitch() {
        // The flag is cleared before the command, so it reads false even when no protocol is
        // connected and nothing is sent.
        if (ProtocolStrategyController.openDoubleTone) { // 关闭双音
            ProtocolStrategyController.openDoubleTone = false
            protocolController?.doubleToneSwitch(false)
        }
        if (ProtocolStrategyController.percussionSwitch) { // 关闭打击乐
            ProtocolStrategyController.percussionSwitch = false
            protocolController?.percussionSwitch(false)
        }
        if (ProtocolStrategyController.chordOpen) { // 关闭琶音
            ProtocolStrategyController.chordOpen = false
            // Chord has no switch here; it is turned off by setting it to 0.
            protocolController?.setChord(0)
        }
    }

    fun doubleToneSwitch() {
        if (ProtocolStrategyController.doubleKeyboard) { // 关闭双键盘
            ProtocolStrategyController.doubleKeyboard = false
            protocolController?.doubleKeyboardSwitch(false)
        }
    }

    fun metronomeSwitch() {
        if (ProtocolStrategyController.rhythmsOpen) { // 关闭节奏
            ProtocolStrategyController.rhythmsOpen = false
            protocolController?.rhythmsSwitch(false)
        }
    }

    fun percussionSwitch() {
        if (ProtocolStrategyController.doubleKeyboard) { // 关闭双键盘
            ProtocolStrategyController.doubleKeyboard = false
            protocolController?.doubleKeyboardSwitch(false)
        }
        if (ProtocolStrategyController.chordOpen) { // 关闭琶音
            ProtocolStrategyController.chordOpen = false
            protocolController?.setChord(0)
        }
        if (ProtocolStrategyController.tranOpen) { // 关闭移调
            ProtocolStrategyController.tranOpen = false
            // Transposition is turned off by setting it to 0.
            // PartnerPianoProtocol.setTransposition returns early on 0, so with that protocol only
            // the flag changes.
            protocolController?.setTransposition(0)
        }
    }

    fun rhythmsSwitch() {
        if (ProtocolStrategyController.metronomeOpen) { // 关闭节拍器
            ProtocolStrategyController.metronomeOpen = false
            protocolController?.metronomeSwitch(false)
        }
    }

    fun setChord() {
        if (ProtocolStrategyController.doubleKeyboard) { // 关闭双键盘
            ProtocolStrategyController.doubleKeyboard = false
            protocolController?.doubleKeyboardSwitch(false)
        }
        if (ProtocolStrategyController.percussionSwitch) { // 关闭打击乐
            ProtocolStrategyController.percussionSwitch = false
            protocolController?.percussionSwitch(false)
        }
    }

    fun setTransposition() {
        if (ProtocolStrategyController.doubleKeyboard) { // 关闭双键盘
            ProtocolStrategyController.doubleKeyboard = false
            protocolController?.doubleKeyboardSwitch(false)
        }
        if (ProtocolStrategyController.percussionSwitch) { // 关闭打击乐
            ProtocolStrategyController.percussionSwitch = false
            protocolController?.percussionSwitch(false)
        }
    }

    fun sustainSwitch() {
        if (ProtocolStrategyController.trillSwitch) { // 关闭颤音
            ProtocolStrategyController.trillSwitch = false
            protocolController?.trillSwitch(false)
        }
    }

    fun trillSwitch() {
        if (ProtocolStrategyController.sustainSwitch) { // 关闭延音
            ProtocolStrategyController.sustainSwitch = false
            protocolController?.sustainSwitch(false)
        }
    }

}
