/*
 * Defines the rows of a search list: section headers as singleton objects, and named entries for
 * trending, history and suggestion results.
 */
package app.catalog3

import com.google.gson.JsonObject

sealed class SearchItem {
    open class HeaderItem : SearchItem()

    open class NamedItem(open val name: String) : SearchItem()

    data class TrendingItem private constructor(override val name: String) : NamedItem(name) {
        /**
         * Throws if the JSON object has no name field.
         */
        constructor(jsonData: JsonObject) : this(jsonData.get("name").asString)
    }

    data class HistoryItem(override val name: String) : NamedItem(name)

    data class StorySuggestionItem(override val name: String): NamedItem(name)

    object TrendingHeader : HeaderItem()

    object HistoryHeader : HeaderItem()

    object SuggestionHeader: HeaderItem()
}
