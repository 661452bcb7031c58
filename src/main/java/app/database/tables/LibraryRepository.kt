package app.database.tables

/**
 * SQL helpers for the library's newspaper rows.
 */
object LibraryRepository {

    /**
     * "column IN (1,2,3)" for numeric ids; with no ids the condition matches no row.
     */
    @JvmStatic
    fun buildInClause(ids: Array<Long>, column: String): String {
        if (ids.isEmpty()) return "0"
        return ids.joinToString(separator = ",", prefix = "$column IN (", postfix = ")") { it.toString() }
    }
}
