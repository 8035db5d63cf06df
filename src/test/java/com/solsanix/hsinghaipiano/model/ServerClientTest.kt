/*
 * Drives the app's user and sheet view models against the in-process server at AppStart.server. It
 * signs in with a wrong password and then the right one, then loads a page of home sheets. Each
 * result is read from the LiveData that the view model publishes.
 */
package com.solsanix.hsinghaipiano.model

import android.os.Looper
import androidx.lifecycle.LiveData
import com.solsanix.hsinghaipiano.AppStart
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.pojo.DeviceInfo
import com.solsanix.hsinghaipiano.pojo.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's own client (view models, repositories, Retrofit with its signing) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ServerClientTest {
    /**
     * Koin holds one global context per JVM, so it is stopped after each test.
     */
    @After
    fun tearDown() = stopKoin()

    private fun <T> LiveData<T>.next(action: () -> Unit): T? {
        val before = value
        action()
        // Runs queued main-thread work and returns as soon as the LiveData holds a different
        // object than before. After 250 rounds with 20 ms sleeps, about five seconds, it returns
        // whatever value is there.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (value !== before) return value; Thread.sleep(20) }
        return value
    }

    @Test
    fun passwordSignInAndSheetList() {
        DeviceInfo.setApiHost(AppStart.server.url)
        val users = UserViewModel()
        val wrong = users.userLoginResult.next { users.loginPhone("13800000001", "nope", "86") } as Result.Error
        assertEquals(1002 to "The password is wrong", wrong.code to wrong.exception.message)
        val user = (users.userLoginResult.next { users.loginPhone("13800000001", "123456", "86") } as Result.Success).data
        assertEquals("Demo" to 1, user.nickname to AppStart.server.state.tokens[user.token])
        val sheets = SheetViewModel()
        val list = (sheets.homeSheetList.next { sheets.loadHomeSheets("hot", 1) } as Result.Success).data
        assertEquals(5, list.count)
        assertTrue(list.items.any { it.title == "Ode to Joy" })
    }
}
