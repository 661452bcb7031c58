// Stand-in for Play Billing's Purchase (the library is not served): a() = purchase token, b() = product ids.
package com.android.billingclient.api

class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseTime: Long,
    val isAcknowledged: Boolean = false,
) {
    fun a(): String = purchaseToken

    fun b(): List<String> = products
}
