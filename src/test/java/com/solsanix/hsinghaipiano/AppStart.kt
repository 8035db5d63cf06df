package com.solsanix.hsinghaipiano

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.time.Duration

/**
 * The start command (README, "Start the program"): starts the stand-in server, points the setting "api_host" at
 * it, launches the manifest's launcher activity and prints the screen after each step. Later runs extend this
 * class and drive the app further with the helpers below.
 */
@RunWith(RobolectricTestRunner::class)
open class AppStart {
    val app get() = RuntimeEnvironment.getApplication()
    var activity: Activity? = null
    private var controller: ActivityController<out Activity>? = null

    init {
        // A device starts the manifest's content providers with the App (the AutoSize stand-in hooks the screens in its
        // provider); Robolectric leaves them until their authority is first asked for, so the host starts them here.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    @Test
    fun start() {
        launch() ?: return
        click("Accept")
        settle(3000)
        show("after 3 s")
    }

    /** Starts the launcher activity, or says why it can't and returns null. */
    fun launch(): Activity? {
        println("Stand-in server: ${server.url} (sign in with 13800000001 / 123456)")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val name = intent?.component?.className ?: return null.also { println("The manifest names no launcher activity.") }
        val type = try { Class.forName(name).asSubclass(Activity::class.java) } catch (e: ClassNotFoundException) {
            return null.also { println("$name is not in the build yet: nothing to start.") }
        }
        val store = Class.forName("app.util.SettingsStore").getMethod("getInstance").invoke(null)
        store.javaClass.getMethod("put", String::class.java, Any::class.java).invoke(store, "api_host", server.url)
        controller = Robolectric.buildActivity(type, intent).setup()
        activity = controller!!.get()
        show("launch")
        return activity
    }

    /** Runs the main looper for about ms of clock time while the server answers; opens any activity started meanwhile. */
    fun settle(ms: Long = 500) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            shadowOf(app).nextStartedActivity?.let { next ->
                val name = next.component?.className ?: app.packageManager.resolveActivity(next, 0)!!.activityInfo.name
                val type = Class.forName(name).asSubclass(Activity::class.java)
                controller = Robolectric.buildActivity(type, next).setup()
                activity = controller!!.get()
            }
        }
    }

    /** Re-creates the current activity from its saved state, as the system does after a rotation. */
    fun recreate() {
        activity = controller!!.recreate().get()
        settle()
    }

    fun views(root: View = activity!!.window.decorView): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    fun texts(root: View = activity!!.window.decorView) = views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }

    fun show(step: String) {
        println("== $step: ${activity?.javaClass?.name}")
        texts().forEach { println("   $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d -> texts(d).forEach { println("   [dialog] $it") } }
    }

    /** The showing dialog's views, else the activity's. */
    fun screen(): View = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity!!.window.decorView

    fun click(text: String) = step("click \"$text\"") { find(text).performClick() }

    /** The shown view with this text, the dialog's first, waiting for it up to about 5 s of clock while the server answers. */
    private fun find(text: String): View {
        val shown = { (views(screen()) + views()).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } }
        repeat(50) { shown()?.let { return it }; settle(100); Thread.sleep(60) }
        return shown() ?: throw NoSuchElementException("No \"$text\" on screen")
    }

    fun click(id: Int) = step("click #${app.resources.getResourceEntryName(id)}") { activity!!.findViewById<View>(id)!!.performClick() }

    fun type(id: Int, text: String) = step("type \"$text\"") { activity!!.findViewById<EditText>(id)!!.setText(text) }

    private fun step(name: String, action: () -> Unit) {
        action()
        settle()
        show(name)
    }

    companion object {
        /** One server for the whole run: the app keeps the host it read first. */
        val server: StandInServer by lazy { StandInServer().start() }
    }
}
