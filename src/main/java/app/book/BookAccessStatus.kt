/*
 * BookAccessStatus holds a book's availability window, product and sponsor as read by Gson. Only
 * the availability flag is exposed and can be changed.
 */
package app.book

import com.google.gson.annotations.SerializedName

data class BookAccessStatus(@SerializedName("available") private var available: Boolean? = false,

                       @SerializedName("startDate") private val startDate: String? = null,
                       @SerializedName("expiryDate") private val expiryDate: String? = null,
                       @SerializedName("product") private val product: BookProduct? = null,
                       @SerializedName("sponsor") private val sponsor: BookSponsor? = null) {
    fun getAvailable(): Boolean? {
        return available
    }
    /**
     * Sets available to true in place. This is the only mutable field, and nothing here resets it
     * to false or null.
     */
    fun markAvailable() {
        available = true
    }
}
