/*
 * Checks the database helper against real SQLite files under Robolectric. One test opens an event
 * database by name, reads sqlite_master for each event table and its timestamp index, then writes
 * and reads back a row. The other builds the internal database by hand at version 3 with a table,
 * an index and a row. It then opens that database through the helper's one-argument constructor
 * and expects the downgrade to leave no user tables or indexes.
 */
package bitmovin.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import events.EventTable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The download database: the event database gets one table (and timestamp index) an event table;
 * the internal database is left empty, sqlite_sequence aside, when its version goes down.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BitmovinDatabaseHelperTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Opening readableDatabase here is what makes the helper create or migrate the file, so each
     * test's first call runs the schema work. The cursor is closed by use.
     */
    private fun names(helper: BitmovinDatabaseHelper, type: String): Set<String> =
        helper.readableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", arrayOf(type)).use { c ->
            buildSet { while (c.moveToNext()) add(c.getString(0)) }
        }

    @Test
    fun eventDatabaseHoldsATablePerEventTable() {
        val helper = BitmovinDatabaseHelper(context, "events-test.db", null, 1)
        val tables = EventTable.tables.map { it.tableName }
        assertEquals(true, names(helper, "table").containsAll(tables))
        // The comparison is exact, so an index beyond one per event table fails the test.
        assertEquals(tables.map { it + "_event_timestamp" }.toSet(), names(helper, "index"))
        val db = helper.writableDatabase
        // Only the first event table is written, and its values are bound as arguments.
        db.execSQL("INSERT INTO ${tables[0]} (session_id, event_timestamp, event_data) VALUES (?, ?, ?)", arrayOf<Any>("s1", 5L, "{}"))
        db.rawQuery("SELECT session_id FROM ${tables[0]}", null).use { c -> c.moveToFirst(); assertEquals("s1", c.getString(0)) }
        helper.close()
    }

    @Test
    fun internalDatabaseIsEmptiedOnDowngrade() {
        val db = context.openOrCreateDatabase("bitmovin_internal.db", 0, null)
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT)")
        db.execSQL("CREATE INDEX downloads_uri ON downloads(uri)")
        db.execSQL("INSERT INTO downloads (uri) VALUES ('a')")
        // The file is stamped with version 3 so that opening it through the helper takes the
        // downgrade path.
        db.version = 3
        db.close()

        val helper = BitmovinDatabaseHelper(context)
        // SQLite created sqlite_sequence for the AUTOINCREMENT column and keeps it.
        assertEquals(setOf("sqlite_sequence"), names(helper, "table"))
        // The downloads_uri index must be gone as well.
        assertEquals(emptySet<String>(), names(helper, "index"))
        helper.close()
    }
}
