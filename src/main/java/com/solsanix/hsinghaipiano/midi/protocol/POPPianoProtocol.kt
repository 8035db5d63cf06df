/*
 * Turns the IDeviceProtocol controls into byte frames and sends each one through the bound
 * PPDevice together with a label. Most frames are 0x80 0x80, then a body that starts with 0xF0,
 * then 0xF7. Fixed bodies come from the prebuilt arrays, and parameter bodies are built by
 * createParamsCommand. Incoming system-exclusive data goes through receiveSystemExclusive to
 * parseReceiveCommand, which forwards the raw bytes to the listener and reports a recognised
 * control frame. setPPDevice must run before any sending method.
 */
package com.solsanix.hsinghaipiano.midi.protocol

import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.protocol.IDeviceProtocol.OnDeviceProtocolListener
import logging.Log2
import hex.HexUtils
import java.util.Arrays

class POPPianoProtocol : IDeviceProtocol {

    /**
     * Every sending method reads this lateinit field, so calling one before setPPDevice throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var device: PPDevice
    private var onDeviceProtocolListener: OnDeviceProtocolListener? = null

    /**
     * These are 0x80 0x80 as signed bytes, and parseReceiveCommand also matches incoming frames
     * against this prefix.
     */
    private val startProtocolByte = byteArrayOf(-128, -128)
    private val commandProtocolByte: Byte = -16 // 0xF0 首个命令

    /**
     * 0x7E and 0x7F are the results of 1 xor 127 and 0 xor 127, which is the last byte of every
     * open and close body below.
     */
    private val commandOpenByte: Byte = 0x7E
    private val commandCloseByte: Byte = 0x7F
    private val endProtocolByte: Byte = -9 // 末尾命令

    private val COMMAND_SIZE = 4


    //控制开启 01
    private val controlCommand : ByteArray = byteArrayOf(-16, 0b00001100, 1, 115, 126)
    /**
     * These are the four bytes expected after 0x80 0x80 0xF0 in an incoming frame. 28 + 99 = 127
     * and 1 xor 127 = 126, which is the same shape as controlCommand, whose codes 12 and 115 also
     * sum to 127.
     */
    private val controlCommandReceive : ByteArray = byteArrayOf(28, 1, 99, 126)

    //键盘力度开启
    private val strengthCommandOpen : ByteArray = byteArrayOf(-16, 2, 1, 125, 126)
    /**
     * Each fixed body is 0xF0, a code, a flag of 1 or 0, a second code that makes 127 with the
     * first, and then flag xor 127.
     */
    private val strengthCommandClose : ByteArray = byteArrayOf(-16, 2, 0, 125, 127)
    //双音开启
    private val doubleToneCommandOpen : ByteArray = byteArrayOf(-16, 3, 1, 124, 126)
    private val doubleToneCommandClose : ByteArray = byteArrayOf(-16, 3, 0, 124, 127)
    //转调关闭
    private val transpositionCommandClose : ByteArray = byteArrayOf(-16, 8, 0, 119, 127)
    // 双键盘开启
    private val doubleKeyboardCommandOpen : ByteArray = byteArrayOf(-16, 4, 1, 123, 126)
    private val doubleKeyboardCommandClose : ByteArray = byteArrayOf(-16, 4, 0, 123, 127)
    //踏板开启
    private val sustainCommandOpen : ByteArray = byteArrayOf(-16, 9, 1, 118, 126)
    private val sustainCommandClose : ByteArray = byteArrayOf(-16, 9, 0, 118, 127)
    //快速颤音开启
    private val trillCommandOpen : ByteArray = byteArrayOf(-16, 10, 1, 117, 126)
    private val trillCommandClose : ByteArray = byteArrayOf(-16, 10, 0, 117, 127)
    //设置重置
    private val settingResetCommand : ByteArray = byteArrayOf(-16, 32, 1, 95, 126)

    //组合命令 加上 起始符和末尾命令
    private fun createCommand(command: ByteArray): ByteArray {
        // Only adds the prefix and 0xF7, so the body must already contain its 0xF0 and complement
        // bytes.
        return startProtocolByte + command + endProtocolByte
    }

    /**
     * Builds the same frame from its parts. For example, 7, 120 and 5 give 80 80 F0 07 05 78 7A
     * F7, because 5 xor 127 is 122. Every caller here passes two codes that sum to 127.
     */
    private fun createParamsCommand(command1: Byte, command2: Byte, params: Byte): ByteArray {
        return startProtocolByte + byteArrayOf(
            commandProtocolByte,
            command1,
            params,
            command2,
            (params.toInt() xor 127).toByte()
        ) + endProtocolByte
    }


    //处理收到钢琴发送上来的系统码
    private fun parseReceiveCommand(data: ByteArray, start: ByteArray, command: ByteArray) {
        // The listener receives the raw data before any length or prefix check, so every frame is
        // forwarded whether or not it is recognised.
        onDeviceProtocolListener?.onDeviceReceive(data)

        // The slice read below runs from index 3 up to index 7, so shorter data returns here.
        if (data.size < 8) {
            return
        }
        val dataStart = data.copyOfRange(0, start.size)
        if (Arrays.equals(start, dataStart) && data[start.size] == commandProtocolByte
        ) {
            Log2.log("PianoProtocol receive : ${HexUtils.toHexString(data, true)}")

            // With a two-byte start and a one-byte command, the offset is 3. For example, 80 80 F0
            // 1C 01 63 7E F7 gives 1C 01 63 7E, which matches controlCommandReceive.
            val commandOffset = dataStart.size + command.size
            val cmd = data.copyOfRange(commandOffset, commandOffset + COMMAND_SIZE)
            Log2.log("pop 命令 : ${HexUtils.toHexString(cmd, true)}")

            when {
                Arrays.equals(cmd, controlCommandReceive) -> {
                    onDeviceProtocolListener?.onOpenPianoControl()
                    Log2.log("开启APP控制")
                }
                else -> {
                    Log2.log("未知命令")
                }
            }
        }
    }


    override fun trillSwitch(isOpen: Boolean) {
        device.sendMidiCommand(
            if (isOpen) createCommand(trillCommandOpen)
            else createCommand(trillCommandClose), IDeviceProtocol.PROTOCOL_TRILL_SWITCH_COMMAND
        )
    }

    override fun sustainSwitch(isOpen: Boolean) {
        device.sendMidiCommand(
            if (isOpen) createCommand(sustainCommandOpen)
            else createCommand(sustainCommandClose), IDeviceProtocol.PROTOCOL_SUSTAIN_SWITCH_COMMAND
        )
    }
    // 节奏 和弦对应
    override fun setChord(chord: Int) {
        device.sendMidiCommand(
            createParamsCommand(7, 120, chord.toByte()),
            IDeviceProtocol.PROTOCOL_SET_CHORD_COMMAND
        )
    }

    // 转调
    override fun setTransposition(transposition: Int) {
        // Only positive values send the parameter frame. Zero and negative values send the fixed
        // close body, which is byte for byte the output of createParamsCommand(8, 119, 0).
        if (transposition > 0) {
            device.sendMidiCommand(
                createParamsCommand(8, 119, transposition.toByte()),
                IDeviceProtocol.PROTOCOL_SET_TRANSPOSITION_COMMAND
            )
        } else {
            device.sendMidiCommand(
                createCommand(transpositionCommandClose),
                IDeviceProtocol.PROTOCOL_SET_TRANSPOSITION_COMMAND
            )
        }
    }

    override fun doubleToneSwitch(isOpen: Boolean) {
        device.sendMidiCommand(
            if (isOpen) createCommand(doubleToneCommandOpen)
            else createCommand(doubleToneCommandClose),
            IDeviceProtocol.PROTOCOL_DOUBLE_TONE_SWITCH_COMMAND
        )
    }

    override fun setDoubleTone(doubleTone: Int) {
        device.sendMidiCommand(
            createParamsCommand(14, 113, doubleTone.toByte()),
            "setDoubleTone"
        )
    }

    override fun doubleKeyboardSwitch(isOpen: Boolean) {
        device.sendMidiCommand(
            if (isOpen) createCommand(doubleKeyboardCommandOpen)
            else createCommand(
                doubleKeyboardCommandClose
            ), IDeviceProtocol.PROTOCOL_DOUBLE_KEYBOARD_SWITCH_COMMAND
        )
    }

    override fun setDoubleKeyboardTone(doubleKeyboardTone: Int) {
        device.sendMidiCommand(
            createParamsCommand(13, 114, doubleKeyboardTone.toByte()),
            IDeviceProtocol.PROTOCOL_SET_DOUBLE_KEYBOARD_TONE_COMMAND
        )
    }

    override fun settingReset() {
        device.sendMidiCommand(
            createCommand(settingResetCommand),
            "settingReset"
        )
    }

    // 力度开关
    override fun keyboardStrengthSwitch(isOpen: Boolean) {
        device.sendMidiCommand(
            if (isOpen) createCommand(strengthCommandOpen)
            else createCommand(strengthCommandClose),
            IDeviceProtocol.PROTOCOL_KEYBOARD_STRENGTH_SWITCH_COMMAND
        )
    }

    override fun percussionSwitch(isOpen: Boolean) {

    }
    // 节奏开关
    override fun rhythmsSwitch(isOpen: Boolean) {
        // Uses the same codes, 11 and 116, as setRhythms, so switching off sends exactly what
        // setRhythms(0) sends, and switching on sends what setRhythms(1) sends.
        device.sendMidiCommand(
            createParamsCommand(11, 116, if (isOpen) 1.toByte() else 0.toByte()),
            IDeviceProtocol.PROTOCOL_RHYTHMS_SWITCH_COMMAND
        )
    }

    // 节奏 设置节奏
    override fun setRhythms(rhythms: Int) {
        device.sendMidiCommand(
            createParamsCommand(11, 116, rhythms.toByte()),
            IDeviceProtocol.PROTOCOL_SET_RHYTHMS_COMMAND
        )
    }
    override fun setRhythmsVolume(rhythmsVolume: Int) {

    }

    // 节拍器
    override fun metronomeSwitch(isOpen: Boolean) {
        // Uses the same codes as setMetronome, so this sends what setMetronome(1) or
        // setMetronome(0) sends.
        device.sendMidiCommand(
            createParamsCommand(6, 121, if (isOpen) 1.toByte() else 0.toByte()),
            IDeviceProtocol.PROTOCOL_METRONOME_SWITCH_COMMAND
        )
    }

    override fun setMetronome(metronome: Int) {
        device.sendMidiCommand(
            createParamsCommand(6, 121, metronome.toByte()),
            IDeviceProtocol.PROTOCOL_SET_METRONOME_COMMAND
        )
    }

    override fun setMetronomeVolume(percussionVolume: Int) {

    }

    override fun setOnDeviceProtocolListener(onDeviceProtocolListener: OnDeviceProtocolListener?) {
        this.onDeviceProtocolListener = onDeviceProtocolListener
    }

    override fun setPPDevice(ppDevice: PPDevice) {
        device = ppDevice
    }

    // 未开启时开启控制
    override fun openPianoControl(open: Boolean) {
        // Sending depends only on DeviceManager.isOpenPianoControl, so nothing is sent once it
        // reports true.
        if (DeviceManager.isOpenPianoControl) {
            return
        }
        device.sendMidiCommand(
            createCommand(controlCommand),
            "openPianoControl"
        )
    }

    // 设置单音 用数据 通道 + cmd 的形式
    override fun setTone(tone: Int) {
        // This is not wrapped in the 0x80 0x80 … 0xF7 frame. 0xC0 is a MIDI program change on the
        // first channel, and toByte cuts the tone to its low eight bits.
        device.sendMidiCommand(
            byteArrayOf(192.toByte(), tone.toByte()),
            IDeviceProtocol.PROTOCOL_SET_TONE_COMMAND
        )
    }

    override fun receiveSystemExclusive(data: ByteArray) {
        parseReceiveCommand(data, startProtocolByte, byteArrayOf(commandProtocolByte))
    }

    //发送midi
    override fun sendMidiMessage(data: ByteArray) {
        onDeviceProtocolListener?.sendMidiMessage(data)
    }

    override fun setKeyboardStrength(keyboardStrength: Int) {

    }

    // 灯光模式
    override fun lightModelSwitch(model: Int) {
        // This frame is built by hand. After 0xF0 come 0x26, the model byte and a fixed 0x80, with
        // no second code and no complement byte.
        device.sendMidiCommand(
            startProtocolByte + commandProtocolByte +
                byteArrayOf(0x26.toByte(), model.toByte(), 128.toByte()) + endProtocolByte,
            "lightModelSwitch"
        )
    }
}
