/*
 * Maps a list of purchase products to a purchase state passed through jt.s_2.i, preferring
 * purchase of any zero-priced product over failure or success.
 */
package app.catalog2

import app.book.BookPurchaseProduct
import app.book.BookPurchaseState

class FindFirstPricedProduct : (Any) -> jt.s_2<BookPurchaseState> {
    companion object {
        val instance = FindFirstPricedProduct()
    }
    override fun invoke(value: Any): jt.s_2<BookPurchaseState> {
        val awaitingProducts = value as List<BookPurchaseProduct>
        // First product whose price is zero
        val priceProduct = awaitingProducts.firstOrNull { it.price == 0.0f };
        // Example: prices [1.99, 0.0] give Purchasing of the second product, [1.99] gives Failure,
        // and an empty list gives Success.
        return jt.s_2.i(when {
            priceProduct != null -> BookPurchaseState.Purchasing(priceProduct)
            !awaitingProducts.isEmpty() -> BookPurchaseState.Failure
            else -> BookPurchaseState.Success
        })
    }
}
