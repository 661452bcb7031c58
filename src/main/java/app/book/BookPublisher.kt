/*
 * Serializable Gson model of a publisher; the id defaults to zero, while the name and description
 * may be null.
 */
package app.book

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookPublisher(
    @SerializedName("id")
    private val id: Int = 0,

    @SerializedName("name")
    private val name: String? = null,

    @SerializedName("description")
    private val description: String? = null
) : Serializable
