package app.analytics2

/**
 * The companion object of EventDatabaseHelper, restored under this name (its static ENCODER field
 * is the companion's instance). The helper's table name, columns and schema are written inline in
 * the first commit, so the companion holds nothing.
 */
class AdHolder
