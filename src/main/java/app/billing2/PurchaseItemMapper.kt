/*
 * Maps each product type the app sells to an analytics PurchaseItem by runtime type check. Missing
 * strings become empty text, and unparsable prices become 0.0 through parsePrice. Only
 * FeaturedProduct is marked as the best deal, and any other type yields a blank single-copy item.
 */
package app.billing2

import app.analytics.AnalyticsEventListener.PurchaseItem
import app.analytics.AnalyticsEventListener.PurchaseType
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import logging.Logger
import app.products.FeaturedProduct

fun <T> toPurchaseItem(product: T): PurchaseItem =
        when (product) {
            is IapProduct -> {
                val type = when {
                    product.isSubscription -> PurchaseType.Subscription
                    else -> PurchaseType.SingleCopy
                }
                // The same priceValue fills both price fields, and a null id, product code or
                // currency becomes an empty string.
                PurchaseItem(
                        id = product.id ?: "",
                        productCode = product.productCode ?: "",
                        type = type,
                        priceInCents = product.priceValue,
                        currencySymbol = product.currency ?: "",
                        priceFormatted = product.priceValue,
                        bestDeal = false
                )
            }
            is BundleProduct -> {
                with(product) {
                    val type = when {
                        isSubscription -> PurchaseType.Subscription
                        else -> PurchaseType.SingleCopy
                    }

                    val id = bundleId.toString()
                    val productCode = productId ?: ""
                    // Only digits and dots are kept, so a price of CA$4.99 gives 4.99, stored
                    // unscaled in priceInCents, with CA$ as the currency; 1,299.00 kr gives
                    // 1299.00, which does not appear in the original text, so the currency is
                    // empty.
                    val digits = price.replace("[^\\d.]+".toRegex(), "")
                    val priceInCents = parsePrice(digits)
                    // Whatever remains after removing the numeric part is taken as the currency
                    val currencySymbol = when {
                        parsePrice(digits) > 0.0 && price.contains(digits) -> {
                            price.replace(digits, "").trim()
                        }
                        else -> ""
                    }
                    val priceFormatted = parsePrice(digits)
                    PurchaseItem(id, productCode, type, priceInCents, currencySymbol, priceFormatted, false)
                }
            }
            is GetIssuesResponse -> {
                val id = product.productId() ?: ""
                val productCode = product.productCode() ?: ""
                val type = PurchaseType.SingleCopy
                // A null price and an unparsable price both give 0.0, and the formatted price
                // reuses this number.
                val priceInCents = product.price()?.let(::parsePrice) ?: 0.0
                // Any exception while reading the price-currency attribute is logged and leaves
                // the currency empty.
                val currencySymbol = try {
                    product.attributes.get("price-currency") ?: ""
                } catch (e: Exception) {
                    Logger.log(e)
                    ""
                }
                val priceFormatted = priceInCents
                PurchaseItem(id, productCode, type, priceInCents, currencySymbol, priceFormatted, false)
            }
            is FeaturedProduct -> {
                PurchaseItem(
                        product.id,
                        product.productCode,
                        PurchaseType.Subscription,
                        product.priceValue,
                        product.currency,
                        product.priceValue,
                        true
                )
            }
            else -> PurchaseItem(
                "", "", PurchaseType.SingleCopy, 0.0, "", 0.0, false
            )
        }

/**
 * Parses a decimal string; a NumberFormatException, which is also what an empty digits string
 * gives, is logged and yields 0.0.
 */
private fun parsePrice(value: String): Double =
        try {
            value.toDouble()
        } catch (e: NumberFormatException) {
            Logger.log(e)
            0.0
        }
