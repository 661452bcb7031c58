/*
 * Captures the generic ArrayList-of-Book type so that Gson can deserialize book lists.
 */
package app.books

import app.book.Book
import com.google.gson.reflect.TypeToken

class BookListTypeToken: TypeToken<ArrayList<Book>>()
