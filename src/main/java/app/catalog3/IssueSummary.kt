/*
 * Holds an issue's title, version and the cids of its newspapers.
 */
package app.catalog3

class IssueSummary(
    id: String,
    val title: String,
    val version: Int,
    val newspaperCids: List<String>
)
