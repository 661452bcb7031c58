/*
 * Declares a database table type that keeps the database helper passed to its constructor.
 */
package app.analytics2

import app.core.DatabaseHelper
import app.database.tables.DatabaseTable

class AnalyticsOfflineAdapter(databaseHelper: DatabaseHelper) : DatabaseTable()
{
    private final val databaseHelper = databaseHelper
}
