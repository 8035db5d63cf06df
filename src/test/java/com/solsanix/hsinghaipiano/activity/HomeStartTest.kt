/*
 * Launches the app through the privacy dialog into MainActivity and checks the stored consent, the
 * daily new-sheet recommendation, a category tab, and how MainActivity handles files shared to it
 * with ACTION_SEND. Tests write SettingsStore before launching to pick the start state and read it
 * afterwards to check what the app stored. Every share test calls signedIn first, then builds
 * MainActivity with its share intent and makes it the harness's current activity, so clicks, text
 * reads and toasts come from it. UserCache is cleared after each test.
 */
package com.solsanix.hsinghaipiano.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.dialog.RecommendSheetDialog
import app.dialog.VipPrivilegeDialog
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import database.UserCache
import org.junit.After
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File

/** The program's start: SplashActivity, the privacy consent, MainActivity with the stand-in server's library. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    /**
     * Gives each test a fresh folder, removed afterwards; it holds the shared MIDI file.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val ui = AppStart()
    /**
     * A getter, so each use fetches the store instance afresh.
     */
    private val settings get() = SettingsStore.getInstance()
    /** The database and the signed-in user outlive each test's App. */
    @After
    fun signOut() = thread { UserCache.clear() }.join()

    /**
     * Returns the latest dialog only while it still shows, so a dismissed dialog counts as none.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun acceptStoresConsentAndOpensHomeWithTheServersLibrary() {
        ui.launch()
        ui.click("Accept")
        ui.settle(2000)
        assertTrue(ui.activity is MainActivity)
        // Consent is read with false as the default, so only a stored true passes.
        assertEquals(true, settings.get("accept_privacy", false))
        // first run: the new sheets are recommended once and the time is kept
        assertTrue(dialog() is RecommendSheetDialog)
        // The stored recommendation time must be positive after the first run; the default 0 would
        // fail.
        assertTrue(settings.get("new_recommend_sheets_time", 0L) as Long > 0)
        // Dismissed so the dialog does not cover the home texts read next.
        dialog()!!.dismiss()
        val home = ui.texts()
        assertTrue(home.containsAll(listOf("Children's songs", "Classical", "Exercises", "Ode to Joy", "Minuet in G")))
    }

    @Test
    fun refuseOpensHomeWithoutConsentAndAsksAgainNextLaunch() {
        ui.launch()
        ui.click("Refuse")
        ui.settle(1000)
        assertTrue(ui.activity is MainActivity)
        assertEquals(false, settings.get("accept_privacy", false))
        ui.launch()
        // The consent dialog's texts are read from its own window, which is separate from the
        // activity's.
        assertTrue(ui.texts(dialog()!!.window!!.decorView).contains("Accept"))
    }

    @Test
    fun aCategoryTabShowsThatCategorysSheets() {
        // Consent is stored in advance so launching skips the privacy dialog.
        settings.put("accept_privacy", true)
        ui.launch()
        ui.settle(2000)
        // Dismisses a recommendation dialog if one shows; none may.
        dialog()?.dismiss()
        ui.click("Children's songs")
        ui.settle(1000)
        val pager = ui.activity!!.findViewById<ViewPager2>(R.id.sheet_vp)!!
        // The "Children's songs" tab is position 4.
        assertEquals(4, pager.currentItem)
        // ViewPager2's FragmentStateAdapter tags pages "f" plus the item id, which equals the
        // position by default, so "f4" is the page at position 4.
        val page = (ui.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("f4")!!.requireView()
        val sheets = ui.texts(page)
        assertTrue(sheets.containsAll(listOf("Twinkle, Twinkle, Little Star", "Mary Had a Little Lamb")))
        assertFalse(sheets.contains("Ode to Joy"))
    }

    @Test
    fun newSheetsAreRecommendedAboutOnceADay() {
        settings.put("accept_privacy", true)
        val now = System.currentTimeMillis() / 1000
        // Twelve hours ago: the recommendation is not yet due, so no dialog.
        settings.put("new_recommend_sheets_time", now - 12 * 3600)
        ui.launch(); ui.settle(2000)
        assertFalse(dialog() is RecommendSheetDialog)
        // Thirty-six hours ago: due again, so the dialog shows.
        settings.put("new_recommend_sheets_time", now - 36 * 3600)
        ui.launch(); ui.settle(2000)
        assertTrue(dialog() is RecommendSheetDialog)
    }

    /** A signed-in user who has granted the storage permissions. */
    private fun signedIn() {
        settings.put("accept_privacy", true)
        settings.put("api_host", AppStart.server.url)
        settings.put("new_recommend_sheets_time", System.currentTimeMillis() / 1000)
        val users = UserViewModel().apply { loginPhone("13800000001", "123456", "86") }
        repeat(200) { if (users.userLoginResult.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        users.saveUserBean((users.userLoginResult.value as Result.Success).data)
        // Both storage permissions are granted so share handling is not stopped by a permission
        // request.
        shadowOf(ui.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @Test
    fun aSharedFileWhosePathTheAppCantResolveIsCopiedAsShareMidi() {
        signedIn()
        // The content comes from the shadow content resolver under this authority, so a stream
        // opens while no file path can be derived.
        val uri = Uri.parse("content://com.example.files/song")
        shadowOf(ui.app.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(0x4D, 0x54, 0x68, 0x64)))
        val share = Intent(Intent.ACTION_SEND).setType("audio/midi").putExtra(Intent.EXTRA_STREAM, uri).setClass(ui.app, MainActivity::class.java)
        // The activity is built with the share intent and set as the harness's current activity.
        ui.activity = Robolectric.buildActivity(MainActivity::class.java, share).setup().get()
        ui.settle(2000)
        ui.click("Upload")
        // Four bytes were registered, so a copy of length 4 shows the whole content reached
        // midi/share.midi.
        assertEquals(4L, File(ui.app.getExternalFilesDir(null), "midi/share.midi").length())
    }

    @Test
    fun aSharedDocumentWhosePathCantBeReadSaysSo() {
        signedIn()
        // a storage document id without its "volume:" part
        val share = Intent(Intent.ACTION_SEND).setType("audio/midi").setClass(ui.app, MainActivity::class.java)
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.android.externalstorage.documents/document/song"))
        ui.activity = Robolectric.buildActivity(MainActivity::class.java, share).setup().get()
        ui.settle(2000)
        // The toast text is compared exactly.
        assertEquals("select file error", ShadowToast.getTextOfLatestToast())
    }

    /** A provider whose process died: it opens no file. */
    class DeadProvider : ContentProvider() {
        /**
         * Returning true lets the provider register.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
        /**
         * Opening any file yields null, so no stream can be read.
         */
        override fun openFile(uri: Uri, mode: String) = null
    }

    @Test
    fun aSharedFileWhoseProviderGivesNoStreamSaysSo() {
        signedIn()
        // Registers that provider under the authority the shared URI uses.
        Robolectric.setupContentProvider(DeadProvider::class.java, "com.example.fileprovider")
        val share = Intent(Intent.ACTION_SEND).setType("audio/midi").setClass(ui.app, MainActivity::class.java)
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.fileprovider/song"))
        ui.activity = Robolectric.buildActivity(MainActivity::class.java, share).setup().get()
        ui.settle(2000)
        assertEquals("select file error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSharedMidiFileFromAUserWithoutVipReachesTheVipGate() {
        signedIn()
        // A real four-byte file, shared through a file URI.
        val midi = folder.newFile("song.mid").apply { writeBytes(byteArrayOf(0x4D, 0x54, 0x68, 0x64)) }
        val share = Intent(Intent.ACTION_SEND).setType("audio/midi").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(midi))
        // another app's share menu lists the home screen, and the permissions it asks for are declared
        val target = ui.app.packageManager.queryIntentActivities(share, 0).single().activityInfo
        // single fails unless exactly one activity answers the share.
        assertTrue(target.name == MainActivity::class.java.name && target.exported)
        val declared = ui.app.packageManager.getPackageInfo(ui.app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        assertTrue(declared.containsAll(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO)))
        // The share is addressed to the activity the package manager resolved.
        ui.activity = Robolectric.buildActivity(MainActivity::class.java, share.setClassName(target.packageName, target.name)).setup().get()
        ui.settle(2000)
        ui.click("Upload")
        // A user without VIP who presses Upload must get the VIP dialog.
        assertTrue(dialog() is VipPrivilegeDialog)
    }
}
