/*
 * Maps a JSON element to a list of books by giving Gson the generic list type from
 * BookListTypeToken.
 */
package app.books

import app.book.Book
import com.google.gson.JsonElement
import json.GsonHolder

class BookListParser(val repository: BooksRepository): (JsonElement) -> List<Book> {

        override fun invoke(result: JsonElement): List<Book> {
        val type = BookListTypeToken().type
        return GsonHolder.gson.fromJson(result,type)
        }


}
