/*
 * Tests the home screen's device button: scanning for and connecting the virtual BLE piano, its
 * settings page, choosing the on-screen keyboard, a practice lesson played on the piano, and
 * USB-MIDI pianos. Before each test a VirtualPiano is switched on, and after each test scanning
 * stops, DeviceManager disconnects and the piano is switched off. deviceButton() launches the app
 * once per test and keeps the home activity, and connect() adds the permission dialog and the
 * "Connect" click. The USB test swaps in the UsbPianoLink shadow, whose shared queues carry MIDI
 * packets in both directions between the test and the app.
 */
package com.solsanix.hsinghaipiano.activity

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dialog.ConnectDeviceDialog
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.pp.player.PracticePlayerView
import app.router.Router
import app.player.PracticeUnit
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.event.ViewEvent
import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver
import com.solsanix.hsinghaipiano.midi.usb.UsbDeviceGrantedReceiver
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import standin.piano.VirtualPiano

/** A piano from the home screen's device button: connecting the virtual BLE piano, its settings, the screen keyboard. */
@RunWith(RobolectricTestRunner::class)
class PianoConnectTest {
    /**
     * The tests use it to launch, click, read texts and settle, and its activity field is read and
     * set as the current screen.
     */
    private val ui = AppStart()
    /**
     * Switched on before each test and switched off after it.
     */
    private lateinit var piano: VirtualPiano
    /**
     * Set by the first deviceButton() call of a test and reused by later calls in the same test.
     */
    private lateinit var home: Activity

    @Before
    fun switchOn() {
        // The name, address and serial given here are what the connect list and the settings
        // screen are expected to show.
        piano = VirtualPiano.switchOn("Virtual Piano", "12:34:56:78:9A:BC", "VP000123456789")
    }

    @After
    fun switchOff() {
        // Scanning stops before the disconnect, and the piano goes off last. The final settle lets
        // pending callbacks run before the next test.
        DeviceManager.stopScan()
        DeviceManager.disconnect()
        piano.switchOff()
        ui.settle(100)
    }

    /**
     * Null until a device is connected and has reported its info bundle.
     */
    private fun info() = DeviceManager.getDeviceInfo()?.getBundle("info")

    /** Home, then its device button: the connect screen. */
    private fun deviceButton() {
        // Only the first call launches the app, accepts the privacy dialog and waits 2 s for home.
        // Setting new_recommend_sheets_time to now is done before the launch.
        if (!::home.isInitialized) {
            SettingsStore.getInstance().put("new_recommend_sheets_time", System.currentTimeMillis())
            ui.launch()
            ui.click("Accept")
            ui.settle(2000)
            home = ui.activity!!
        }
        // Points the driver back at home, because a screen opened by an earlier click may still be
        // the current activity.
        ui.activity = home
        ui.click(R.id.device_rl)
    }

    /** Connects the piano from the scan list, granting the permissions the dialog explains. */
    private fun connect() {
        deviceButton()
        assertTrue(ui.activity is DeviceConnectActivity)
        // The permission explanation dialog opens together with the connect screen.
        assertTrue(ShadowDialog.getLatestDialog() is ConnectDeviceDialog)
        // Granted before "Agree" so that the scan can start at once.
        shadowOf(ui.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        ui.click("Agree")
        assertTrue(ui.texts().contains("Virtual Piano"))
        ui.click("Connect")
        // Allows 2 s for the connection and the device check to finish.
        ui.settle(2000)
    }

    @Test
    fun refusedBluetoothPermissionsAreSaidOnTheConnectScreen() {
        deviceButton()
        val said = ui.activity!!.findViewById<View>(R.id.no_permissions_tv)!!
        // The no-permission message is hidden until permissions are refused.
        assertFalse(said.isShown)
        // Clicks "Agree" among all views of the screen, which include the dialog.
        ui.views(ui.screen()).first { it is TextView && it.text == "Agree" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(ui.activity).lastRequestedPermission
        shadowOf(ui.app).clearNextStartedActivities() // the system's permission screen
        // Answers the app's last permission request with every permission denied.
        ui.activity!!.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(said.isShown)
    }

    @Test
    fun theScannedPianoConnectsIsVerifiedAndTheScreenCloses() {
        connect()
        assertTrue(ui.activity!!.isFinishing)
        assertTrue(DeviceManager.isDeviceConnected)
        // The serial and the volume of 80 come from the info bundle that the virtual piano
        // reports.
        assertEquals("VP000123456789", info()!!.getString("seqNo"))
        assertEquals(80, info()!!.getInt("volume"))
        assertTrue(DeviceManager.connectingDevice.isPopPiano)
        // A successful connection records already_Connected in the settings.
        assertEquals(true, SettingsStore.getInstance().get("already_Connected", false))
    }

    @Test
    fun pianoSettingsShowThePianoAndItsBatteryAndDisconnect() {
        connect()
        // With a piano connected, the device button opens the piano settings screen instead of the
        // connect screen.
        deviceButton()
        assertTrue(ui.activity is PianoSettingActivity)
        assertTrue(ui.texts().containsAll(listOf("Virtual Piano", "VP000123456789")))
        // At 8% battery, the battery row shows with "8%".
        piano.battery(8)
        ui.settle(200)
        assertTrue(ui.activity!!.findViewById<View>(R.id.battery_rl)!!.isShown)
        assertTrue(ui.texts().contains("8%"))
        ui.click(R.id.disconnect_tv)
        ui.settle(1000)
        assertFalse(DeviceManager.isDeviceConnected)
        assertTrue(ui.activity!!.isFinishing)
    }

    /**
     * Filled by on() while this test object is registered on the EventBus.
     */
    private val events = ArrayList<String>()

    @Subscribe
    fun on(event: ViewEvent) {
        events.add(event.msg)
    }

    @Test
    fun playingOnScreenChoosesTheTouchKeyboardWithPhoneSound() {
        shadowOf(ui.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        // Registered only around the click, so that only the event the click sends is recorded.
        EventBus.getDefault().register(this)
        deviceButton()
        ui.click(R.id.user_screen_tv)
        EventBus.getDefault().unregister(this)
        assertEquals(listOf("screen_play"), events)
        assertTrue(ui.activity!!.isFinishing)
        val settings = SettingsStore.getInstance()
        // Each setting is read with false as its default, so a setting that was never written
        // reads as false.
        assertEquals(listOf(true, false, true), listOf("touchableKeyboardChosen", "already_Connected", "phone_sound").map { settings.get(it, false) })
        assertTrue(PPDeviceHolder.phoneSound)
        // Checks identity: the connecting device must be the same phone device object.
        assertTrue(DeviceManager.connectingDevice === DeviceManager.phoneDevice)
    }

    /** The practice in progress on the player screen. */
    private fun unit() = ui.views().filterIsInstance<PracticePlayerView>().first().let { v ->
        PracticePlayerView::class.java.getDeclaredField("practiceController").apply { isAccessible = true }.get(v) as PracticeUnit?
    }

    @Test
    fun aLessonPlayedOnThePianoLightsItsKeysAndIsScored() {
        connect()
        Router.navigate("xhpiano://Player?id=1&type=practice")
        ui.settle(2000)
        val cell = ui.views().first { it is TextView && it.text == "Bars 1-2" }
        // Walks up from the title to the direct child of the stage list, and clicks that cell.
        generateSequence(cell) { it.parent as? View }.first { (it.parent as? View)?.id == R.id.stage_rv }.performClick()
        ui.settle(1000)
        // The loop stops once the server has a log beyond this count, which happens when the
        // lesson's result is uploaded.
        val logs = AppStart.server.state.logs.size
        var lit = 0
        repeat(200) {
            if (AppStart.server.state.logs.size > logs) return@repeat
            // The pitch of the first note the player is waiting for, or null when it waits for
            // nothing.
            val note = unit()!!.pendingIndexes.firstOrNull()?.let { unit()!!.sequence.getEvent(it).noteMessage.note.toInt() }
            if (note == null) ui.settle(100) else {
                // Counts the notes whose key the piano had lit before it was pressed.
                if (piano.lights.containsKey(note)) lit++
                piano.press(note, 100)
                ui.settle(100)
                piano.release(note)
            }
        }
        ui.settle(2000)
        val log = AppStart.server.state.logs.last()
        // Sheet 1, hand 2, ticks 0 to 3840, and a full score.
        assertEquals(listOf(1, 2, 0, 3840), listOf(log.sheet, log.hand, log.from, log.to))
        assertEquals(100.0, log.score, 0.5)
        assertTrue(lit > 0)
    }

    /** Plugs in a USB-MIDI piano (audio control interface 0, MIDI streaming interface 1 with bulk IN/OUT). */
    private fun plugUsbPiano(single: Boolean = false): UsbDevice {
        // The UsbInterface arguments are the interface number, the alternate setting, the name,
        // the class, the subclass and the protocol. With single set, the MIDI interface is
        // interface 0 and is the only one.
        val control = UsbInterface(0, 0, null, 1, 1, 0).apply { setEndpoints(arrayOf()) }
        val midi = UsbInterface(if (single) 0 else 1, 0, null, 1, 3, 0).apply { setEndpoints(arrayOf(UsbEndpoint(0x81, 2, 64, 0), UsbEndpoint(0x02, 2, 64, 0))) }
        val config = UsbConfiguration(1, null, 0x80, 50).apply { setInterfaces(if (single) arrayOf(midi) else arrayOf(control, midi)) }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0, "Maker", "USB Piano", "1.0", arrayOf(config), null, false, false, true, false, false).build(ReflectionHelpers.createNullProxy(IUsbSerialReader::class.java))
        // Adds the device without granting permission, so connecting has to go through the
        // permission broadcast.
        shadowOf(ui.app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, false)
        return device
    }

    @Test
    fun aUsbPianoWithItsMidiOnTheOnlyInterfaceIsListed() {
        plugUsbPiano(single = true)
        deviceButton()
        shadowOf(ui.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        ui.click("Agree")
        ui.settle(500)
        assertTrue(ui.texts().contains("USB Piano"))
    }

    @Test
    @Config(shadows = [UsbPianoLink::class])
    fun aUsbPianoIsListedConnectsOnPermissionAndCarriesNotesBothWays() {
        val device = plugUsbPiano()
        deviceButton()
        shadowOf(ui.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        ui.click("Agree")
        ui.settle(500)
        assertTrue(ui.texts().containsAll(listOf("Virtual Piano", "USB Piano")))
        val row = ui.views().first { it is TextView && it.text == "USB Piano" }.parent as android.view.ViewGroup
        // The row's first child is clicked. Without USB permission, no connection follows.
        row.getChildAt(0).performClick()
        ui.settle(200)
        assertFalse(DeviceManager.isDeviceConnected)
        // The user allows access: the system fills the app's permission intent in and sends it.
        ui.app.getSystemService(UsbManager::class.java)!!.grantPermission(device)
        // FLAG_NO_CREATE returns only the PendingIntent the app already made for this action and
        // package. The !! fails if the app never asked for permission.
        val asked = Intent(UsbDeviceGrantedReceiver.USB_PERMISSION_GRANTED_ACTION).setPackage(ui.app.packageName)
        PendingIntent.getBroadcast(ui.app, 0, asked, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
            .send(ui.app, 0, Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        ui.settle(500)
        assertTrue(DeviceManager.isDeviceConnected)
        assertTrue(ui.activity!!.isFinishing)
        assertEquals("USB Piano", DeviceManager.getDeviceName())
        // Collects note-ons that the app passes to its MIDI receivers, as note, velocity and
        // channel.
        val heard = LinkedBlockingQueue<List<Byte>>()
        PPDeviceHolder.addMidiMessageReceiver(object : MidiMessageReceiver {
            override fun receiveNoteOn(note: Byte, velocity: Byte, channel: Byte) { heard.add(listOf(note, velocity, channel)) }
            override fun receiveNoteOff(note: Byte, channel: Byte) {}
            override fun receiveLog(msg: String?) {}
        })
        // Queues a packet for the app's next IN transfer. The app must report note 60, velocity
        // 100 on channel 1 within 2 s.
        UsbPianoLink.keys.add(byteArrayOf(0x09, 0x91.toByte(), 60, 100))
        assertEquals(listOf<Byte>(60, 100, 1), heard.poll(2, TimeUnit.SECONDS))
        // A note-on played by the app must appear among the OUT transfers as the matching
        // four-byte packet.
        PPDeviceHolder.playNoteOn(64, 90, 0)
        assertTrue(UsbPianoLink.written.any { it.toList() == listOf<Byte>(0x09, 0x90.toByte(), 64, 90) })
    }
}

/** The USB piano's end of the connection: the app's OUT transfers are kept, IN transfers hand out the piano's packets. */
@Implements(UsbDeviceConnection::class)
class UsbPianoLink : ShadowUsbDeviceConnection() {
    /**
     * OUT transfers are copied up to length and kept, and length is returned. An IN transfer waits
     * up to the timeout for a queued packet and returns -1 if none comes. Otherwise it copies the
     * packet to the start of the buffer and returns its size, and a buffer shorter than the packet
     * throws.
     */
    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
        if (endpoint.direction == UsbConstants.USB_DIR_OUT) return length.also { written.add(buffer.copyOf(length)) }
        val packet = keys.poll(timeout.toLong(), TimeUnit.MILLISECONDS) ?: return -1
        return packet.copyInto(buffer).let { packet.size }
    }

    companion object {
        /**
         * Static and shared by every connection and test. It is never cleared here.
         */
        val written = CopyOnWriteArrayList<ByteArray>()
        /**
         * Static: packets left unread stay for later transfers.
         */
        val keys = LinkedBlockingQueue<ByteArray>()
    }
}
