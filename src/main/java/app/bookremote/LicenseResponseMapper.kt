package app.bookremote

import app.book.BookLicense
import app.mapping.remote.LicenseRemoteDataSource
import com.google.gson.JsonElement
import json.GsonHolder

/** Reads a content licence (rights, encryption, publication links) from the licence answer. */
class LicenseResponseMapper(private val dataSource: LicenseRemoteDataSource) :
    (JsonElement) -> BookLicense {
    override fun invoke(json: JsonElement): BookLicense {
        if (!json.isJsonObject) throw IllegalStateException("No license")
        return GsonHolder.gson.fromJson(json, BookLicense::class.java)
    }
}
