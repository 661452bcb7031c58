/*
 * Gson model of a renewal message: a resource id, default text and optional named arguments, each
 * read from a differently named JSON key.
 */
package app.book

import com.google.gson.annotations.SerializedName

data class BookRenewLicenseMessage(
    @SerializedName("resourceID")
    private val id: String? = null,

    @SerializedName("resourceDefaultValue")
    val defaultValue: String = "",

    @SerializedName("resourceArg")
    val args: Map<String, String>? = null
)
