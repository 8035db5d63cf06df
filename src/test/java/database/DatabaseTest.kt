/*
 * Tests the Room-backed UserCache and EventDatabase under Robolectric, running each body off the
 * main thread through room. A separate class tests an upgrade from a version 1 database file that
 * lacks event_note_info.
 */
package database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.google.gson.Gson
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.db.AppDatabase
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import com.solsanix.hsinghaipiano.pojo.UserBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Room refuses the main thread, which is the test's thread under Robolectric. */
fun room(block: () -> Unit) = runBlocking(Dispatchers.IO) { block() }

/** A user as the server sends it: every text field set, numbers 0. */
fun testUser(id: String, token: String): UserBean = Gson().let { gson ->
    val texts = "avatar birthday channel country gender last_play_time mcc nickname phone pinyin platform play_time remark vip_expire"
    // Maps each named field to an empty string, adds id and token, and round-trips the map through
    // JSON. The named fields end up set, and the rest keep Gson's defaults.
    gson.fromJson(gson.toJson(texts.split(" ").associateWith { "" } + mapOf("id" to id, "token" to token)), UserBean::class.java)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DatabaseTest {
    @Test
    fun userCacheKeepsTheSignedInUserInRoom() = room {
        UserCache.save(testUser("7", "tk7"))
        UserCache.save(testUser("8", "tk8"))
        // The later save wins: user 8 comes back both as the current user and for state 1.
        assertEquals("tk8", UserCache.getUser()?.token)
        assertEquals("8", UserCache.getUserByState(1)?.id)
        UserCache.clear()
        assertNull(UserCache.getUser())
        assertNull(UserCache.getUserByState(1))
    }

    @Test
    fun eventDatabaseAddsQueriesAndDeletes() = room {
        fun event(user: String, index: Int, finger: Int) = EventNoteInfoEntity(user, "e1", "s1", index, 60, finger, 1, 0)
        // Clears e1 first, so rows an earlier test left do not change the counts.
        EventDatabase.deleteEdit("e1")
        listOf(event("u", 0, 1), event("u", 1, 2), event("u", 1, 3), event("v", 0, 4)).forEach(EventDatabase::addEvent)
        assertEquals(listOf(1, 2, 3), EventDatabase.queryEvents("e1", "u").map { it.finger })
        // The finger does not take part in the match: a row with finger 0 removes both index-1
        // rows of user u, those with fingers 2 and 3.
        EventDatabase.deleteEvent(event("u", 1, 0))
        assertEquals(listOf(1), EventDatabase.queryEvents("e1", "u").map { it.finger })
        EventDatabase.deleteEdit("e1")
        // deleteEdit removes the edit's rows for both users, u and v.
        assertEquals(0, EventDatabase.queryEvents("e1", "u").size + EventDatabase.queryEvents("e1", "v").size)
    }
}

/** Its own class, so that its JVM opens the app's database first, from the version 1 file that an older app left. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DatabaseUpgradeTest {
    @Test
    fun aVersionOneDatabaseGainsTheFingeringTable() = room {
        // Builds the current schema so the file exists. It then drops event_note_info and sets the
        // file's version to 1, so the next open through EventDatabase must migrate from version 1.
        Room.databaseBuilder(App.application, AppDatabase::class.java, "app.db").build().apply { openHelper.writableDatabase; close() }
        SQLiteDatabase.openDatabase(App.application.getDatabasePath("app.db").path, null, 0).apply {
            execSQL("DROP TABLE event_note_info"); version = 1; close()
        }
        EventDatabase.addEvent(EventNoteInfoEntity("u", "e1", "s1", 0, 60, 1, 1, 2))
        // The row added after the migration keeps its limitNum of 2.
        assertEquals(listOf(2), EventDatabase.queryEvents("e1", "u").map { it.limitNum })
    }
}
