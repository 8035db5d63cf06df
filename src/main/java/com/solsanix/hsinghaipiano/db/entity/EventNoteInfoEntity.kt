package com.solsanix.hsinghaipiano.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 乐谱中一个音符的信息实体类。
 * 用于存储音符的唯一标识、关联信息以及其在乐谱中的属性。
 *
 * @param userId       用户id
 * @param editId       编辑id
 * @param sheetId      乐谱id
 * @param eventIndex   事件索引，在乐谱中的位置
 * @param note         音符的音高值
 * @param finger       指法
 * @param hand         哪只手
 */
@Entity(tableName = "event_note_info")
class EventNoteInfoEntity(

    @ColumnInfo(name = "user_id") var userId: String,

    @ColumnInfo(name = "edit_id") var editId: String,

    @ColumnInfo(name = "sheet_id") var sheetId: String,

    @ColumnInfo(name = "event_index") var eventIndex: Int,

    var note: Int,

    //指法
    var finger: Int,

    var hand: Int,

    var limitNum: Int
) {
    /**
     * Leave at 0 when inserting so Room assigns a new id. No unique index is declared, so the same
     * sheet and event index can be stored more than once.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

}
