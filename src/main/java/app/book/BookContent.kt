/*
 * BookContent describes one downloadable content item of a book, by id, type and size. Only the id
 * is exposed.
 */
package app.book

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookContent(@SerializedName("contentId") private val contentId: String? = null,
                       @SerializedName("contentType") private val contentType: String? = null,
                       @SerializedName("size") private val size: Long? = null)
    : Serializable {
    fun getContentId(): String? {
        return contentId
    }
}
