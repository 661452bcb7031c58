package app.analytics3

import analytics.SpoorReferrer
import com.google.gson.annotations.SerializedName

/**
 * Where a tracked event happened: the product, the screen shown, an optional content id and the
 * location the user came from.
 */
data class SpoorContext(
    @SerializedName("product")
    var product: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("content_id")
    var contentId: String? = null,

    @SerializedName("referrer")
    var referrer: SpoorReferrer? = null
)
