package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity

/** The finger-edit events of a sheet, stored while a user edits it; rows are applied in the order they were added. */
@Dao
interface EventNoteDao {
    @Insert
    fun insert(event: EventNoteInfoEntity)

    @Query("SELECT * FROM event_note_info WHERE edit_id = :editId AND user_id = :userId ORDER BY id")
    fun queryEvents(editId: String, userId: String): MutableList<EventNoteInfoEntity>

    @Query("DELETE FROM event_note_info WHERE user_id = :userId AND edit_id = :editId AND event_index = :eventIndex")
    fun deleteEvent(userId: String, editId: String, eventIndex: Int)

    @Query("DELETE FROM event_note_info WHERE edit_id = :editId")
    fun deleteEdit(editId: String)
}
