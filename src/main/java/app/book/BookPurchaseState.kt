package app.book

sealed class BookPurchaseState {
    /**
     * Each Idle is a separate instance, so test for it with `is`, not equality.
     */
    class Idle : BookPurchaseState()
    class Purchasing(val bookPurchaseProduct: BookPurchaseProduct) : BookPurchaseState()
    object Success : BookPurchaseState()
    object Failure : BookPurchaseState()
}
