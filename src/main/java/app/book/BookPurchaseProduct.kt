/*
 * Gson model of one purchasable offer that carries its price, discount and total both as raw
 * values and as preformatted text.
 */
package app.book

import com.google.gson.annotations.SerializedName

/**
 * Only token and price can be read from outside. The price defaults to 0f. The total is stored as
 * a string, while price and discount are floats. The sponsor may be null.
 */
data class BookPurchaseProduct(
    @SerializedName("type")
    private val type: String = "",

    @SerializedName("title")
    private val title: String = "",

    @SerializedName("token")
    val token: String = "",

    @SerializedName("currency")
    private val currency: String? = null,

    @SerializedName("price")
    val price: Float = 0f,

    @SerializedName("formattedPrice")
    private val formattedPrice: String = "",

    @SerializedName("discount")
    private val discount: Float = 0f,

    @SerializedName("formattedDiscount")
    private val formattedDiscount: String = "",

    @SerializedName("total")
    private val total: String = "",

    @SerializedName("formattedTotal")
    private val formattedTotal: String = "",

    @SerializedName("productId")
    private val productId: String = "",

    @SerializedName("autoRenewEnabled")
    private val autoRenewEnabled: Boolean = false,

    @SerializedName("sponsor")
    private val sponsor: BookSponsor? = null
)
