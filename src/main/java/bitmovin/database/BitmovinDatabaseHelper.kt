/*
 * Opens an SQLite database in one of two modes chosen by the constructor. The context-only
 * constructor gives an internal database with a fixed name and version 1, no schema of its own,
 * and a full wipe on downgrade. The other takes the caller's name, factory and version and builds
 * one event table per entry in EventTable.tables. The creation, upgrade and downgrade callbacks
 * all branch on mode.
 */
package bitmovin.database

import events.EventTable
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import logging.Logger2
import kotlin.io.use

class BitmovinDatabaseHelper : SQLiteOpenHelper {

    // 0: internal database that is cleared on downgrade, 1: event tables database
    val mode: Int
    /**
     * Uses the application context, so the helper keeps no reference to a shorter-lived context.
     */
    constructor(context: Context) : super(context.applicationContext, "bitmovin_internal.db", null, 1) {
        mode = 0
    }

    constructor(context: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : super(context, name, factory, version) {
        mode = 1
    }

    override fun onCreate(database: SQLiteDatabase) {
        when (mode) {
            0 -> {
            }
            else -> {
                // Builds each event table with a timestamp index; IF NOT EXISTS makes the step
                // harmless if a table or index is already present.
                for (table in EventTable.tables) {
                    val tableName = table.tableName
                    database.execSQL("""
            CREATE TABLE IF NOT EXISTS ${tableName}
            (
            _id INTEGER PRIMARY KEY AUTOINCREMENT,
             session_id TEXT,
             event_timestamp INTEGER,
             event_data TEXT
            );
            """.trimIndent())
                    database.execSQL("""
            CREATE INDEX IF NOT EXISTS ${tableName}_event_timestamp
            ON ${tableName}(event_timestamp);
            """.trimIndent())
                }
            }
        }
    }

    /**
     * Neither mode changes the schema on upgrade, so existing tables and data stay as they are.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when (mode) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun onDowngrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when (mode) {
            0 -> {  // Delete all existing tables
                // Reads every schema object from sqlite_master (tables, indexes, views, triggers)
                // and drops each one by its type and name.
                database.query("sqlite_master", arrayOf("type", "name"), null, null, null, null, null).use { cursor ->
                    while (cursor.moveToNext()) {
                        val type = cursor.getString(0)
                        val name = cursor.getString(1)
                        // the sqlite_sequence table is not dropped
                        if (("sqlite_sequence" == name)) {
                            continue
                        }
                        val dropSQL = (("DROP ${type} IF EXISTS " + name) + "")
                        try {
                            database.execSQL(dropSQL)
                        } catch (error: SQLException) {
                            Logger2.error(
                                "BitmovinDBProvider", "Error executing " + dropSQL, error
                            )
                        }
                    }
                }
            }
            else -> super.onDowngrade(database, oldVersion, newVersion)
        }
    }
}
