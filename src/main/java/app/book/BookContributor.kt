/*
 * BookContributor is a person credited on a book, with the role codes that decide whether they
 * count as its author.
 */
package app.book

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookContributor(@SerializedName("id") private var id: Int,
                      @SerializedName("name") var name: String?,
                      @SerializedName("type") private var type: String?,
                      @SerializedName("roles") private var roles: List<String>?)
    : Serializable {

    /**
     * True only when roles is non-null and holds the exact string "A01". A null roles list gives
     * false.
     */
    fun isAuthor(): Boolean {
        return roles?.let { it.contains("A01") } ?: false
    }
}
