package app.database.tables

import app.core.DatabaseHelper

/**
 * Table bound to the given database helper; it adds no members of its own.
 */
class LibraryTable(val database: DatabaseHelper) : DatabaseTable() {
    /** The database helper this table is bound to. */
    val dbHelper: DatabaseHelper
        get() = database
}
