package database

import com.solsanix.hsinghaipiano.db.AppDatabase
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity

/** The stored finger-edit events (Room: call off the main thread). */
object EventDatabase {
    private val dao get() = AppDatabase.instance.eventNoteInfoDao()

    fun addEvent(event: EventNoteInfoEntity) = dao.insert(event)

    fun queryEvents(editId: String, userId: String): MutableList<EventNoteInfoEntity> = dao.queryEvents(editId, userId)

    /** Deletes the rows of the event's user, edit and event index. */
    fun deleteEvent(event: EventNoteInfoEntity) = deleteEvent(event.userId, event.editId, event.eventIndex)

    fun deleteEvent(userId: String, editId: String, eventIndex: Int) = dao.deleteEvent(userId, editId, eventIndex)

    /** Deletes every event of the edit, whoever made it. */
    fun deleteEdit(editId: String) = dao.deleteEdit(editId)
}
