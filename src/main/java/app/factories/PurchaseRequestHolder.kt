/*
 * Holds a RequestClient as its only property.
 */
package app.factories

import network.RequestClient

class PurchaseRequestHolder(
    val requestHelper: RequestClient
)
