package app.database.tables

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import app.di4.PressReaderApp
import logging.Logger

/**
 * Queries on the app's database that give null instead of throwing when the database can't be
 * opened or the statement fails; the failure is logged.
 */
object DbUtils {

    /** Runs a raw query on the app's database; values come in args. */
    @JvmStatic
    fun rawQuery(sql: String, args: Array<String>?): Cursor? {
        val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return null
        return try {
            db.rawQuery(sql, args)
        } catch (e: SQLiteException) {
            Logger.error(e)
            null
        }
    }

    @JvmStatic
    fun query(
        db: SQLiteDatabase?,
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?,
    ): Cursor? = DatabaseTable.query(db, table, columns, selection, selectionArgs, orderBy)
}
