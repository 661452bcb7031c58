/*
 * Internal Gson model of one link inside a license.
 */
package app.book

import com.google.gson.annotations.SerializedName

/**
 * BookLicense.getPublicationUrl matches on rel and returns href, the only public fields here;
 * type, title, length and hash stay private.
 */
internal data class Links(
    @SerializedName("rel")
    val rel: String = "",

    @SerializedName("href")
    val href: String = "",

    @SerializedName("type")
    private val type: String? = null,

    @SerializedName("title")
    private val title: String? = null,

    @SerializedName("length")
    private val length: Int? = null,

    @SerializedName("hash")
    private val hash: String? = null
)
