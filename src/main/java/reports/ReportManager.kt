package reports

import app.core.DatabaseHelper

/** Keeps the app's reports in the app database. */
class ReportManager(
    val databaseHelper: DatabaseHelper
)
