/*
 * Persists StoredEvent rows in the events table of events.db, at schema version 1. saveEvent turns
 * an event into ContentValues through toContentValues, then either updates the row matching its id
 * or inserts a new row. onCreate and onUpgrade carry the same CREATE TABLE statement.
 */
package app.analytics2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.StoredEvent;

public final class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final AdHolder ENCODER = new AdHolder();
    public final EventConfig config;

    public EventDatabaseHelper(Context context, EventConfig eventConfig) {
        super(context, "events.db", null, 1);
        this.config = eventConfig;
    }

    // Updates the stored row when the event already has an id, inserts it otherwise.
    public final void saveEvent(StoredEvent event) {
        String idValue;
        // For id 7 the update targets where-argument "7"; if no row has that id, no row changes
        // and no insert follows.
        if (event.id != null) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = toContentValues(event);
            idValue = String.valueOf(event.id.longValue());
            writableDatabase.update("events", contentValues, "_id = ?", new String[]{idValue});
            return;
        }
        getWritableDatabase().insert("events", null, toContentValues(event));
    }

    /**
     * _id is never put, so an insert lets AUTOINCREMENT assign it and an update leaves it
     * unchanged; isSent is written to the INTEGER column.
     */
    public final ContentValues toContentValues(StoredEvent event) {
        ContentValues contentValues = new ContentValues();
        this.config.getClass();
        contentValues.put("data", event.data);
        contentValues.put("time", Long.valueOf(event.time));
        contentValues.put("isSent", Boolean.valueOf(event.isSent));
        return contentValues;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        if (database != null) {
            database.execSQL("CREATE TABLE events (\n_id INTEGER PRIMARY KEY AUTOINCREMENT,\ndata TEXT NOT NULL,\ntime INTEGER,\nisSent INTEGER\n);");
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (database != null) {
            // The table is created only on the step from version 0; every later step is a no-op,
            // so an upgrade from 1 to 2 leaves the schema unchanged.
            while (oldVersion < newVersion) {
                if (oldVersion == 0) {
                    database.execSQL("CREATE TABLE events (\n_id INTEGER PRIMARY KEY AUTOINCREMENT,\ndata TEXT NOT NULL,\ntime INTEGER,\nisSent INTEGER\n);");
                }
                oldVersion++;
            }
        }
    }
}
