/*
 * BookActiveLicense describes a license held for a book, with its product, dates, sponsor and
 * order. Only the book id is read back.
 */
package app.book

import com.google.gson.annotations.SerializedName

data class BookActiveLicense(@SerializedName("bookId") private var bookId: String,
                           @SerializedName("product") private var product: BookProduct,
                           @SerializedName("startDate") private var startDate: String,
                           @SerializedName("expiryDate") private var expiryDate: String,
                           @SerializedName("sponsor") private var sponsor: BookSponsor,
                           @SerializedName("orderId") private var orderId: String) {
    /**
     * All constructor fields are non-null and have no defaults, so a license can't be built
     * without each of them.
     */
    fun getBookId(): String {
        return bookId
    }
}
