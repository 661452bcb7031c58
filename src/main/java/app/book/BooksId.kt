/*
 * Gson body that wraps a list of id strings under the JSON key "ids".
 */
package app.book

import com.google.gson.annotations.SerializedName

data class BooksId(
    @SerializedName("ids")
    private val ids: ArrayList<String>
)
