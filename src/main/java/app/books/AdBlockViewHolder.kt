package app.books

import com.google.gson.JsonElement

/**
 * Response step of the search-continuation request: turns the server's JSON answer into a page of
 * books with the given parser.
 */
class AdBlockViewHolder<R>(private val parse: (JsonElement) -> R) : mt.i_2<JsonElement, R> {
    override fun apply(t: JsonElement): R = parse(t)
}
