package app.book

sealed class BookPurchaseState {
    /**
     * Each Idle is a separate instance, so test for it with `is`, not equality.
     */
    class Idle : BookPurchaseState()
    class Purchasing(val bookPurchaseProduct: BookPurchaseProduct) : BookPurchaseState()
    object Success : BookPurchaseState()
    object Failure : BookPurchaseState()

    companion object {
        /**
         * The state of a book that is not yet available, given the products it can be bought
         * with: buying the first product, or Failure when there is none.
         */
        fun Available(products: List<BookPurchaseProduct>): BookPurchaseState =
            products.firstOrNull()?.let { Purchasing(it) } ?: Failure
    }
}
