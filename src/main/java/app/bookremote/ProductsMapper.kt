package app.bookremote

import app.book.BookPurchaseProduct
import app.mapping.remote.PurchaseRemoteDataSource
import com.google.gson.JsonElement
import json.GsonHolder

/** Reads the v1/purchase/products answer into the products a book can be bought with. */
class ProductsMapper(private val dataSource: PurchaseRemoteDataSource) :
    (JsonElement) -> List<BookPurchaseProduct> {
    override fun invoke(json: JsonElement): List<BookPurchaseProduct> =
        itemsOf(json).filter { it.isJsonObject }
            .map { GsonHolder.gson.fromJson(it, BookPurchaseProduct::class.java) }
}
