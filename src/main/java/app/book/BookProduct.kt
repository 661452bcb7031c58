/*
 * Gson model of a product with a private id and name.
 */
package app.book

import com.google.gson.annotations.SerializedName

data class BookProduct(
    @SerializedName("id")
    private val id: String = "",

    @SerializedName("name")
    private val name: String = ""
)
