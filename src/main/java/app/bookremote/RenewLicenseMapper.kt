package app.bookremote

import app.book.BookRenewLicense
import app.mapping.remote.PurchaseRemoteDataSource
import com.google.gson.JsonElement
import json.GsonHolder

/** Reads the licence-renewal answer; an answer that is not an object reads as unchanged. */
class RenewLicenseMapper(private val dataSource: PurchaseRemoteDataSource) :
    (JsonElement) -> BookRenewLicense {
    override fun invoke(json: JsonElement): BookRenewLicense =
        if (json.isJsonObject) GsonHolder.gson.fromJson(json, BookRenewLicense::class.java)
        else BookRenewLicense()
}
