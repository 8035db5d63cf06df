/*
 * Declares the app's Room database at schema version 2 over the user and event_note_info tables,
 * with one DAO for each. Callers reach it through the companion's lazily built instance, which is
 * tied to the application context rather than to any screen.
 */
package com.solsanix.hsinghaipiano.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import com.solsanix.hsinghaipiano.db.entity.UserEntity
import com.solsanix.hsinghaipiano.db.migration.MIGRATION_1_2
import dao.EventNoteDao
import dao.UserDao

/**
 * Raising the version needs a matching migration in the builder, or Room fails when opening an
 * older database file.
 */
@Database(entities = [UserEntity::class, EventNoteInfoEntity::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun eventNoteInfoDao(): EventNoteDao
    abstract fun userDao(): UserDao

    companion object {
        /** Built once, on first use; a version 1 database gains event_note_info through MIGRATION_1_2. */
        val instance: AppDatabase by lazy {
            Room.databaseBuilder(App.application, AppDatabase::class.java, "app.db").addMigrations(MIGRATION_1_2()).build()
        }
    }
}
