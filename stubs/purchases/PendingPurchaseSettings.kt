// Stand-in for Play Billing's PendingPurchasesParams (the library is not served): turns on pending purchases.
package purchases

class PendingPurchaseSettings(val enableOneTimeProducts: Boolean = true)
