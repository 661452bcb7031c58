package app.bookremote

import app.book.BookAccessStatus
import app.mapping.remote.PurchaseRemoteDataSource
import com.google.gson.JsonElement
import json.GsonHolder

/**
 * Reads the effective-licence answer for one book; an answer that is not an object means no
 * access.
 */
class BookAccessStatusMapper(private val dataSource: PurchaseRemoteDataSource) :
    (JsonElement) -> BookAccessStatus {
    override fun invoke(json: JsonElement): BookAccessStatus =
        if (json.isJsonObject) GsonHolder.gson.fromJson(json, BookAccessStatus::class.java)
        else BookAccessStatus(available = false)
}
