/*
 * Room migration from schema version 1 to 2, which only creates the event_note_info table and
 * leaves existing tables and rows as they are.
 */
package com.solsanix.hsinghaipiano.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MIGRATION_1_2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Column names, types and NOT NULL flags must match Room's version 2 entity, or Room's
        // schema check fails after the migration.
        database.execSQL("CREATE TABLE 'event_note_info' ('id' INTEGER NOT NULL," +
                "'user_id' TEXT NOT NULL," +
                "'edit_id' TEXT NOT NULL," +
                "'sheet_id' TEXT NOT NULL," +
                "'event_index' INTEGER NOT NULL," +
                "'note' INTEGER NOT NULL," +
                "'finger' INTEGER NOT NULL," +
                "'hand' INTEGER NOT NULL," +
                "'limitNum' INTEGER NOT NULL, PRIMARY KEY ('id')) ");
    }
}
