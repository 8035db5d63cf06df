/*
 * Holds one device protocol for the app, plus the shared piano control state that screens read and
 * write. configProtocol picks the protocol once and resets that state. Events from the protocol
 * pass through the nested listener to each registered listener. release detaches and drops the
 * protocol and restores the defaults, so a later configProtocol call can choose again.
 */
package com.solsanix.hsinghaipiano.midi.protocol

import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.pojo.ProtocolParams
import logging.Log2

object ProtocolStrategyController {
    var deviceProtocol: IDeviceProtocol? = null
        private set
    /**
     * Listeners are kept in the order they were added; addOnDeviceProtocolListener skips any
     * already in the list, compared by equals.
     */
    private val mOnDeviceProtocolListenerList = ArrayList<IDeviceProtocol.OnDeviceProtocolListener>()
    var sustainSwitch = false
    var percussionSwitch = false
    var trillSwitch = false
    var setToneParams: ProtocolParams? = null
    var transpositionParams: ProtocolParams? = null
    var chordParams: ProtocolParams? = null
    var mainToneParams: ProtocolParams? = null
    var doubleToneParams: ProtocolParams? = null
    var metronomeParams: ProtocolParams? = null
    var rhythmsParams: ProtocolParams? = null
    var keyboardStrengthParams: ProtocolParams? = null
    var toneList = ArrayList<ProtocolParams>()
    var doubleToneList = ArrayList<ProtocolParams>()
    var rhythmsList = ArrayList<ProtocolParams>()

    var openDoubleTone = false
    /**
     * 12 is the default that initProtocolParams restores, paired with tranOpen false.
     */
    var tranNote = 12
    var tranOpen = false
    var doubleKeyboard = false
    var keyboardStrengthOpen = true

    var choseMetronomeIndex = 0
    var choseRhythmsIndex = 0
    /**
     * The chord index resets to 1, not 0, unlike the other chosen indexes.
     */
    var choseChordIndex = 1
    var choseToneIndex = 0
    /**
     * The reset value -1 goes with an empty doubleToneList and openDoubleTone false.
     */
    var choseDoubleToneIndex = -1

    var metronomeVolume = 20 // 节拍器音量
    var rhythmsVolume = 20
    var metronomeOpen = false
    var rhythmsOpen = false
    var chordOpen = false
    var sustainEnable = true
    /**
     * The first call wins: while a protocol is set, later calls return at once, even with a
     * different isPOP or device. The device and listener are attached before the params are reset.
     */
    fun configProtocol(isPOP: Boolean, ppDevice: PPDevice) {
        //已配置过协议时不再重复配置.
        if (deviceProtocol != null) {
            return
        }
        deviceProtocol = if (isPOP) {
            POPPianoProtocol()
        } else {
            PartnerPianoProtocol()
        }
        deviceProtocol?.setPPDevice(ppDevice)
        deviceProtocol?.setOnDeviceProtocolListener(OnDeviceProtocolListener())
        initProtocolParams()
    }

    /**
     * Each callback from the protocol is relayed to every registered listener in list order;
     * onOpenPianoControl also logs first.
     */
    class OnDeviceProtocolListener : IDeviceProtocol.OnDeviceProtocolListener {
        override fun sendMidiMessage(msg: ByteArray) {
            for (l in mOnDeviceProtocolListenerList) {
                l.sendMidiMessage(msg)
            }
        }

        override fun onDeviceReceive(msg: ByteArray) {
            for (l in mOnDeviceProtocolListenerList) {
                l.onDeviceReceive(msg)
            }
        }

        override fun onDeviceComponentCountChanged(count: Int) {
            for (l in mOnDeviceProtocolListenerList) {
                l.onDeviceComponentCountChanged(count)
            }
        }

        override fun onOpenPianoControl() {
            Log2.log("开启琴控制")
            for (l in mOnDeviceProtocolListenerList) {
                l.onOpenPianoControl()
            }
        }
    }

    fun addOnDeviceProtocolListener(onDeviceProtocolListener: IDeviceProtocol.OnDeviceProtocolListener) {
        if (!mOnDeviceProtocolListenerList.contains(onDeviceProtocolListener)) {
            mOnDeviceProtocolListenerList.add(onDeviceProtocolListener)
        }
    }

    fun release() {
        // The listener is detached before the reference is cleared, so the old protocol no longer
        // reaches the registered listeners.
        deviceProtocol?.setOnDeviceProtocolListener(null)
        deviceProtocol = null

        // These switches are cleared here and not in initProtocolParams, so configProtocol leaves
        // them as they were.
        sustainSwitch = false
        percussionSwitch = false
        trillSwitch = false
        initProtocolParams()
    }

    /**
     * Shared by configProtocol and release, so both end in the same default state. The labels come
     * from string resources through App.application, so the application must already be set. The
     * lists are cleared in place, so any code holding them sees them empty.
     */
    private fun initProtocolParams() {
        keyboardStrengthParams = ProtocolParams(App.application.getString(R.string.standard), 1)
        keyboardStrengthOpen = true
        setToneParams = ProtocolParams(App.application.getString(R.string.normal), 0)
        transpositionParams = ProtocolParams(App.application.getString(R.string.normal), 0)
        metronomeParams = ProtocolParams(App.application.getString(R.string.close), 0)
        rhythmsParams = ProtocolParams(App.application.getString(R.string.close), 0)
        chordParams = ProtocolParams(App.application.getString(R.string.close), 0)

        toneList.clear()
        choseToneIndex = 0
        openDoubleTone = false
        doubleToneList.clear()
        choseDoubleToneIndex = -1
        tranNote = 12
        tranOpen = false
        doubleKeyboard = false
        mainToneParams = ProtocolParams(App.application.getString(R.string.normal), 0)
        doubleToneParams = ProtocolParams(App.application.getString(R.string.normal), 0)
        metronomeOpen = false
        choseMetronomeIndex = 0
        metronomeVolume = 20
        rhythmsList.clear()
        choseRhythmsIndex = 0
        rhythmsVolume = 20
        rhythmsOpen = false

        chordOpen = false
        choseChordIndex = 1
    }
}
