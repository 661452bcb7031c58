/*
 * Immutable view data for one purchased product, with optional balance and date strings.
 */
package app.purchase

data class PurchaseProductsVmModel (val id: Int, val productName: String, val balance: String?, val renewalDate: String?, val endDate: String?, val period: String?,
val backArchive: String)
