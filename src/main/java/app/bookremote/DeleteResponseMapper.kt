package app.bookremote

import com.google.gson.JsonElement

/** Reads the answer to removing a book from the library: success carries no data. */
object DeleteResponseMapper {
    operator fun invoke(json: JsonElement): ju.o_2 = ju.o_2.a
}
