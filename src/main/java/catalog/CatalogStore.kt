package catalog

import app.core.DatabaseHelper

/** The catalog's local store, kept in the app database. */
class CatalogStore(
    val databaseHelper: DatabaseHelper
)
