package app.bookremote

import app.book.MyLibraryBookSingleItem
import app.mapping.remote.BooksMyLibraryRemoteDataSource
import com.google.gson.JsonElement
import json.GsonHolder

/** Reads the v1/library answer into the user's library entries (book id, sample flag, time). */
class LibraryResponseMapper(private val dataSource: BooksMyLibraryRemoteDataSource) :
    (JsonElement) -> List<MyLibraryBookSingleItem> {
    override fun invoke(json: JsonElement): List<MyLibraryBookSingleItem> =
        itemsOf(json).filter { it.isJsonObject }
            .map { GsonHolder.gson.fromJson(it, MyLibraryBookSingleItem::class.java) }
}
