package app.books

import com.google.gson.JsonElement

/**
 * Response step of the single-book request: turns the server's JSON answer into a value with the
 * given parser.
 */
class DialogCancelListener<R>(private val parse: (JsonElement) -> R) : mt.i_2<JsonElement, R> {
    override fun apply(t: JsonElement): R = parse(t)
}
