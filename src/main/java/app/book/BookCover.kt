/*
 * BookCover names a cover image by id and content type. Only the id is exposed, and Book uses it
 * to build preview URLs.
 */
package app.book

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookCover(@SerializedName("imageId") private val imageId: String? = null,
                     @SerializedName("contentType") private val contentType: String? = null)
    : Serializable {
    fun getImageId(): String? {
        return imageId
    }
}
