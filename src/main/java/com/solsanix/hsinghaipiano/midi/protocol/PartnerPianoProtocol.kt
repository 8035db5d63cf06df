/*
 * Encodes piano settings as system-exclusive MIDI frames, sends them through the attached
 * PPDevice, and reads frames coming back to tell the listener when piano control is open. Most
 * setters hand a two-byte command id, a data byte count and parameter bytes to createCommand.
 * createCommand wraps these between the shared start byte, the four-byte prefix and the end byte.
 * createCommandParamsData splits integers into three 7-bit bytes. Incoming frames pass from
 * receiveSystemExclusive to parseReceiveCommand, which checks the same prefix, picks out the
 * command id and, for the version reply, decodes the payload with the inverse 7-bit scheme.
 * setPPDevice must run before any sending method; the listener is optional.
 */
package com.solsanix.hsinghaipiano.midi.protocol

import android.text.TextUtils
import animation.tryRun
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.protocol.IDeviceProtocol.OnDeviceProtocolListener
import logging.Log2
import hex.HexUtils

/**
 * Implements IDeviceProtocol for one piano family; three of the command ids declared beside the
 * setters are also matched in parseReceiveCommand, so changing one of those changes both sending
 * and recognizing.
 */
class PartnerPianoProtocol : IDeviceProtocol {

    /**
     * Optional; every use goes through a null-checked call, so with no listener, received frames
     * and outgoing messages are dropped without error.
     */
    private var onDeviceProtocolListener: OnDeviceProtocolListener? = null

    override fun setOnDeviceProtocolListener(onDeviceProtocolListener: OnDeviceProtocolListener?) {
        this.onDeviceProtocolListener = onDeviceProtocolListener
    }

    /**
     * Because this is lateinit, any sending method called before setPPDevice throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var device: PPDevice

    override fun setPPDevice(device: PPDevice) {
        this.device = device
    }

    /**
     * Every frame from createCommand is laid out as this start byte, the four prefix bytes, a
     * two-byte command id, one data-count byte, the data, then the end byte; received frames are
     * checked against the same prefix.
     */
    private val startProtocolByte = byteArrayOf(0xF0.toByte())// 通用起始位
    private val commandProtocolByte = byteArrayOf(0x00, 0x67, 0x65, 0x74)// 命令协议
    private val endProtocolByte = byteArrayOf(0xF7.toByte())// 通用结束位

    /**
     * Length of the command id that follows the prefix, used to slice it out of received frames.
     */
    private val COMMAND_SIZE: Int = 2

    /**
     * 控制协议版本命令
     */
    private val protocolVersionCommand = byteArrayOf(0x01, 0x06)
    /**
     * The open argument is not read; nothing is sent once DeviceManager reports control open,
     * otherwise the version request goes out with count 0 and no data: F0, prefix, 01 06, 00, F7.
     * The reply handled in parseReceiveCommand triggers onOpenPianoControl.
     */
    override fun openPianoControl(open: Boolean) {
        if (DeviceManager.isOpenPianoControl) return
        device.sendMidiCommand(
            createCommand(
                protocolVersionCommand,
                0,
                byteArrayOf()
            ),
            "openPianoControl"
        )
    }

    /**
     * 音色命令
     */
    private val toneCommand = byteArrayOf(0x10, 0x0E)
    /**
     * Worked example: tone 300 sends F0, prefix, 10 0E, 03, 2C 02 00, F7, because 300 = 2·128 + 44
     * and the count 3 matches one three-byte group.
     */
    override fun setTone(tone: Int) {
        device.sendMidiCommand(
            createCommand(
                toneCommand,
                3,
                createCommandParamsData(tone)
            ), "setTone"
        )
    }

    /**
     * 力度命令
     */
    private val strengthSwitchCommand = byteArrayOf(0x60, 0x09)
    /**
     * Switch methods send a single value of 1 or 0 as one three-byte group, for example 01 00 00
     * when opening.
     */
    override fun keyboardStrengthSwitch(open: Boolean) {
        device.sendMidiCommand(
            createCommand(
                strengthSwitchCommand,
                3,
                createCommandParamsData(if (open) 1 else 0)
            ), "keyboardStrengthSwitch"
        )
    }

    private val strengthCommand = byteArrayOf(0x61, 0x0E)
    override fun setKeyboardStrength(strength: Int) {
        device.sendMidiCommand(
            createCommand(
                strengthCommand,
                3,
                createCommandParamsData(strength)
            ), "setKeyboardStrength"
        )
    }

    /**
     * 双音切换
     */
    private val doubleToneSwitchCommand = byteArrayOf(0x16, 0x09)
    override fun doubleToneSwitch(open: Boolean) {
        device.sendMidiCommand(
            createCommand(
                doubleToneSwitchCommand,
                3,
                createCommandParamsData(if (open) 1 else 0)
            ), "doubleToneSwitch"
        )
    }

    /**
     * 双音命令
     */
    private val doubleToneCommand = byteArrayOf(0x17, 0x0E)
    override fun setDoubleTone(tone: Int) {
        device.sendMidiCommand(
            createCommand(
                doubleToneCommand,
                3,
                createCommandParamsData(tone)
            ), "setDoubleTone"
        )
    }

    /**
     * 移调命令
     */
    private val transpositionCommand = byteArrayOf(0x2A, 0x0E)
    override fun setTransposition(transposition: Int) {
        // A zero transposition sends nothing, so the reset to 0 done by ProtocolMutex produces no
        // frame with this protocol.
        if (transposition == 0) return
        device.sendMidiCommand(
            createCommand(
                transpositionCommand,
                3,
                createCommandParamsData(transposition)
            ), "setTransposition"
        )
    }

    /**
     * 双键盘切换
     */
    private val doubleKeyboardSwitchCommand = byteArrayOf(0x11, 0x09)
    override fun doubleKeyboardSwitch(open: Boolean) {
        device.sendMidiCommand(
            createCommand(
                doubleKeyboardSwitchCommand,
                3,
                createCommandParamsData(if (open) 1 else 0)
            ), "doubleKeyboardSwitch"
        )
    }

    /**
     * 双键盘音色
     */
    private val doubleKeyboardToneCommand = byteArrayOf(0x13, 0x0E)
    override fun setDoubleKeyboardTone(tone: Int) {
        device.sendMidiCommand(
            createCommand(
                doubleKeyboardToneCommand,
                3,
                createCommandParamsData(tone)
            ), "setDoubleKeyboardTone"
        )
    }

    /**
     * 延音
     */
    override fun sustainSwitch(open: Boolean) {

    }

    /**
     * 颤音
     */
    override fun trillSwitch(open: Boolean) {

    }

    /**
     * 节拍器切换
     */
    private val metronomeSwitchCommand = byteArrayOf(0x20, 0x09)

    override fun metronomeSwitch(open: Boolean) {
        device.sendMidiCommand(
            createCommand(
                metronomeSwitchCommand,
                3,
                createCommandParamsData(if (open) 1 else 0)
            ), "metronomeSwitch"
        )
    }

    /**
     * 拍号命令
     */
    private val metronomeCommand = byteArrayOf(0x21, 0x0E)

    /**
     * 拍号列表
     */
    private val metronomeArray = arrayOf(
        "1/4",
        "2/4",
        "3/4",
        "4/4",
        "5/4",
        "6/4",
        "3/8",
        "6/8",
        "9/8",
        "12/8"
    )

    override fun setMetronome(metronome: Int) {

        // Only indexes 0..9 of metronomeArray are used; anything else returns silently.
        if (metronome < 0 || metronome >= metronomeArray.size) return
        tryRun {
            val beatSign: String = metronomeArray[metronome]
            // Each side of the slash becomes its own three-byte group, which is why the count is
            // 6: index 7 is 6/8 and gives data 06 00 00 08 00 00.
            val beatSignArray: List<String> = beatSign.split("/")
            val one = beatSignArray[0].toInt()
            val two = beatSignArray[1].toInt()
            device.sendMidiCommand(
                createCommand(
                    metronomeCommand,
                    6,
                    createCommandParamsData(one).plus(createCommandParamsData(two))
                ), "setMetronome"
            )
        }

    }

    /**
     * 音量命令
     */
    private val metronomeVolumeCommand = byteArrayOf(0x24, 0x0E)
    override fun setMetronomeVolume(volume: Int) {
        // Only 0..127 is sent here; setRhythmsVolume and the other value setters pass their
        // argument on unchecked.
        if (volume < 0 || volume > 127) return
        device.sendMidiCommand(
            createCommand(
                metronomeVolumeCommand,
                3,
                createCommandParamsData(volume)
            ), "setMetronomeVolume"
        )
    }

    /**
     * 节奏切换
     */
    private val rhythmsSwitchCommand = byteArrayOf(0x30, 0x09)
    override fun rhythmsSwitch(open: Boolean) {
        device.sendMidiCommand(
            createCommand(
                rhythmsSwitchCommand,
                3,
                createCommandParamsData(if (open) 1 else 0)
            ), "rhythmsSwitch"
        )
    }

    /**
     * 节奏命令
     */
    private val rhythmsCommand = byteArrayOf(0x38, 0x0E)
    override fun setRhythms(rhythms: Int) {
        device.sendMidiCommand(
            createCommand(
                rhythmsCommand,
                3,
                createCommandParamsData(rhythms)
            ), "setRhythms"
        )
    }

    /**
     * 节奏音量命令
     */
    private val rhythmsVolumeCommand = byteArrayOf(0x39, 0x0E)

    override fun setRhythmsVolume(volume: Int) {
        device.sendMidiCommand(
            createCommand(
                rhythmsVolumeCommand,
                3,
                createCommandParamsData(volume)
            ), "setRhythmsVolume"
        )
    }

    /**
     * 打击乐切换
     */
    private val percussionSwitchCommand = byteArrayOf(0x1B.toByte(), 0x09)
    override fun percussionSwitch(open: Boolean) {
        device.sendMidiCommand(
            createCommand(
                percussionSwitchCommand,
                3,
                createCommandParamsData(if (open) 1 else 0)
            ), "percussionSwitch"
        )
    }

    /**
     * 和弦伴奏命令
     */
    private val chordCommand = byteArrayOf(0x31, 0x09)
    /**
     * The value goes out as one three-byte group; ProtocolMutex turns chord off by passing 0,
     * which encodes as 00 00 00.
     */
    override fun setChord(chord: Int) {
        device.sendMidiCommand(
            createCommand(
                chordCommand,
                3,
                createCommandParamsData(chord)
            ), "setChord"
        )
    }

    override fun settingReset() {

    }

    /**
     * 灯光模式
     */
    override fun lightModelSwitch(model: Int) {
        // Built by hand, not through createCommand: two 0x80 bytes come before the start byte, and
        // there is no prefix, command id or count. model is cut to its low eight bits by toByte.
        val command = byteArrayOf(
            0x80.toByte(), 0x80.toByte()
        )
        // These locals shadow the fields of the same name and hold the same bytes.
        val startProtocolByte = byteArrayOf(0xF0.toByte())// 通用起始位
        val endProtocolByte = byteArrayOf(0xF7.toByte())// 通用结束位
        val data = byteArrayOf(
            0x26, model.toByte(), 0x80.toByte()
        )
        device.sendMidiCommand(
            command
                .plus(startProtocolByte)
                .plus(data)
                .plus(endProtocolByte), "lightModelSwitch"
        )
    }

    /**
     * dataCount is written as given and never compared with data.size, so callers keep it at 3 per
     * parameter group.
     */
    private fun createCommand(command: ByteArray, dataCount: Int, data: ByteArray): ByteArray {
        val midi = startProtocolByte
            .plus(commandProtocolByte)
            .plus(command)
            .plus(byteArrayOf(dataCount.toByte()))
            .plus(data)
            .plus(endProtocolByte)
        return midi
    }

    // 每个8bit的后7位都是有效数据最高位补0
    private fun createCommandParamsData(data: Int): ByteArray {
        // Produces three little-endian 7-bit bytes: byte 1 gets data shr 7, byte 0 gets the
        // remainder, and byte 2 stays 0. Example: 300 shr 7 = 2, 300 − 2·128 = 44, giving 2C 02
        // 00. Values of 0 or below skip the loop and give 00 00 00.
        var commandData: Int = data
        val commandParamsData = ByteArray(3)
        while (commandData > 0) {
            commandParamsData[1] = (commandData shr 7).toByte()
            commandData -= commandParamsData[1].toInt() shl 7
            if (commandData <= 127) {
                commandParamsData[0] = commandData.toByte()
                commandParamsData[2] = 0x00
                commandData = 0
            }
        }
        return commandParamsData
    }

    /**
     * Received data is always matched against this class's own prefix.
     */
    override fun receiveSystemExclusive(msg: ByteArray) {
        parseReceiveCommand(msg, commandProtocolByte)
    }

    /**
     * Passed straight to the listener; with no listener the message goes nowhere.
     */
    override fun sendMidiMessage(msg: ByteArray) {
        onDeviceProtocolListener?.sendMidiMessage(msg)
    }

    private fun parseReceiveCommand(
        midi: ByteArray,
        commandProtocol: ByteArray
    ) {
        // The listener receives every frame, short or foreign ones included, before any check
        // runs.
        onDeviceProtocolListener?.onDeviceReceive(midi)
        // Eight bytes cover the start byte, the four-byte prefix, the two-byte command id and the
        // count byte at index 7.
        if (midi.size < 8) return
        // Only the high four bits of the first byte are tested, so any first byte from F0 to FF
        // passes.
        if (midi[0].toInt() and 0xF0 == 0xF0) {
            // Bytes 1..4 must equal the prefix; the command id is then bytes 5..6, and the data
            // count is at index 7.
            val symbol = midi.copyOfRange(1, 1 + commandProtocol.size)
            if (verifyProtocolSymbol(symbol, commandProtocol)) {
                Log2.log("PianoProtocol receive : " + HexUtils.toHexString(midi, true))
                val command = midi.copyOfRange(
                    commandProtocol.size + 1,
                    commandProtocol.size + COMMAND_SIZE + 1
                )
                Log2.log("命令 : " + HexUtils.toHexString(command, true))
                // Only the version reply, the tone echo and the double-keyboard echo are
                // recognized. The version reply opens control only when its decoded text is
                // non-empty, while a tone echo opens it without further checks.
                if (command.contentEquals(protocolVersionCommand)) {
                    val version = parseProtocolVersion(
                        commandProtocol.size + COMMAND_SIZE + 1,
                        midi
                    )
                    if (!TextUtils.isEmpty(version)) {
                        onDeviceProtocolListener?.onOpenPianoControl()
                        Log2.log("音源协议版本号: $version")
                    }
                } else if (command.contentEquals(toneCommand)) {
                    onDeviceProtocolListener?.onOpenPianoControl()
                    Log2.log("设置音色")
                } else if (command.contentEquals(doubleKeyboardSwitchCommand)) {
                    Log2.log("开启双键盘")
                } else {
                    Log2.log("未知命令")
                }
            } else {
                Log2.log("错误协议头 :false")
            }
        }
    }

    private fun parseProtocolVersion(dataCountIndex: Int, receiveMidi: ByteArray): String {
        // Reads the count byte, takes that many data bytes and decodes each full three-byte group,
        // ignoring leftover bytes. Numbers are joined with no separator, so count 6 with data 01
        // 00 00 02 00 00 gives "12". A count of 0 yields an empty string and no
        // onOpenPianoControl.
        val dataCount = receiveMidi.copyOfRange(dataCountIndex, dataCountIndex + 1)
        Log2.log("dataCount : ${dataCount.first()}")
        val data =
            receiveMidi.copyOfRange((dataCountIndex + 1), (dataCountIndex + 1) + dataCount.first())
        Log2.log("data : ${HexUtils.toHexString(data, true)}")
        var start = 0
        val buffer = StringBuffer()
        for (i in 0 until dataCount.first() / 3) {
            val end = (i + 1) * 3
            buffer.append(
                "${parseReceiveCommandItemData(
                    data.copyOfRange(
                        start,
                        end
                    )
                )}"
            )
            start = end
        }
        return buffer.toString()
    }

    // 每条数据最大21bit 高位补0
    private fun parseReceiveCommandItemData(receiveCommandData: ByteArray): String {
        // Inverse of createCommandParamsData: byte i is shifted left by 7·i and summed, so 2C 02
        // 00 gives 44 + 2·128 = 300.
        var data: Int = 0
        for (i in receiveCommandData.indices) {
            data += receiveCommandData[i].toInt() shl (i * 7)
        }
        return data.toString()
    }

    private fun verifyProtocolSymbol(
        receiveSymbol: ByteArray?,
        commandProtocol: ByteArray
    ): Boolean {
        // contentEquals is true only when lengths match and every byte is equal in order.
        return receiveSymbol.contentEquals(commandProtocol)
    }

}
