/*
 * A DatabaseTable bound to a DatabaseHelper, with no members of its own.
 */
package app.database.tables

import app.core.DatabaseHelper

class IssueTable(val database: DatabaseHelper) : DatabaseTable()
