/*
 * Holds the app-wide link to the current piano device and carries MIDI both ways. initDeviceHolder
 * registers a listener whose open and close callbacks attach or detach this object as the device's
 * message receiver. Outgoing notes go to the current device and the phone device. Incoming notes
 * go to one optional receiver, then each listed receiver, and are then echoed to the phone device.
 */
package com.solsanix.hsinghaipiano.midi.device

import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import java.util.concurrent.CopyOnWriteArrayList
import app.util.SettingsStore

object PPDeviceHolder: MidiMessageReceiver {

	var kbTransposition: Int = 0
	var phoneSound: Boolean = false

	val deviceVerifyList: ArrayList<String> = ArrayList()

	/**
	 * Reads DeviceManager on each call, so callers reach whichever device it holds at that moment.
	 */
	fun device(): PPDevice {
		return DeviceManager.connectingDevice
	}

	/**
	 * Single-slot receiver, replaced or cleared by setMidiMessageReceiver; it gets note on and off
	 * before the list receivers, but not log messages.
	 */
	private var midiMessageReceiver: MidiMessageReceiver? = null

	fun initDeviceHolder() {
		DeviceManager.addOnDeviceConnectStateListener(DeviceConnectStateListener())
		phoneSound = SettingsStore.getInstance().get("phone_sound", true) as Boolean
	}

	fun playNoteOn(note: Byte, velocity: Byte, channel: Byte) {
		device().sendNoteOn(note, velocity, channel)
		DeviceManager.phoneDevice.sendNoteOn(note, velocity, channel)
	}

	fun playNoteOff(note: Byte, channel: Byte) {
		device().sendNoteOff(note, channel)
		DeviceManager.phoneDevice.sendNoteOff(note, channel)
	}

	fun otherPianoTurnOnLight(note: Byte, playHand: PlayHand) {
		// Light commands are sent only while DeviceManager reports a connection, unlike the note
		// methods above.
		if(DeviceManager.isDeviceConnected) {
			device().otherPianoTurnOn(note, playHand)
		}
	}

	fun otherPianoTurnOffLight(note: Byte) {
		if(DeviceManager.isDeviceConnected) {
			device().otherPianoTurnOff(note)
		}
	}

	private fun deviceOpen() {
		// Making this object the receiver is what lets incoming device messages reach the receive
		// methods below.
		device().setMessageReceiver(this)
	}

	private fun deviceClose() {
		device().setMessageReceiver(null)
	}

	fun setMidiMessageReceiver(mr: MidiMessageReceiver?) {
		midiMessageReceiver = mr
	}

	/**
	 * forEach on a copy-on-write list walks a snapshot, so receivers may add or remove themselves
	 * during dispatch.
	 */
	private val midiMessageReceiverList = CopyOnWriteArrayList<MidiMessageReceiver>()

	class DeviceConnectStateListener: OnDeviceConnectStateListener {

		override fun onConnecting() {
		}

		override fun onDeviceOpen(device: PPDevice) {
			deviceOpen()
		}

		override fun onDeviceClosed(device: PPDevice) {
			deviceClose()
		}

	}

	override fun receiveNoteOn(note: Byte, velocity: Byte, channel: Byte) {
		// velocity 0 is treated as note off
		if (velocity.toInt() == 0) {
			// Routing through receiveNoteOff means receivers and the phone device get a note off
			// rather than a zero-velocity note on.
			receiveNoteOff(note, channel)
			return
		}
		midiMessageReceiver?.receiveNoteOn(note, velocity, channel)
		midiMessageReceiverList.forEach { it.receiveNoteOn(note, velocity, channel) }
		DeviceManager.phoneDevice.sendNoteOn(note, velocity, channel)
	}

	override fun receiveNoteOff(note: Byte, channel: Byte) {
		midiMessageReceiver?.receiveNoteOff(note, channel)
		midiMessageReceiverList.forEach { it.receiveNoteOff(note, channel) }
		DeviceManager.phoneDevice.sendNoteOff(note, channel)
	}

	override fun receiveLog(hex: String?) {
		midiMessageReceiverList.forEach { it.receiveLog(hex) }
	}

	fun addMidiMessageReceiver(midiMessageReceiver: MidiMessageReceiver) {
		midiMessageReceiverList.add(midiMessageReceiver)
	}

	fun removeMidiMessageReceiver(midiMessageReceiver: MidiMessageReceiver) {
		if (midiMessageReceiverList.contains(midiMessageReceiver)) {
			midiMessageReceiverList.remove(midiMessageReceiver)
		}
	}

}
