package catalog

import app.core.DatabaseHelper

/** Access to the catalog tables of the app database. */
class CatalogDao(
    val databaseHelper: DatabaseHelper
)
