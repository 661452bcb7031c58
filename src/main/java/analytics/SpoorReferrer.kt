package analytics

import com.google.gson.annotations.SerializedName

/**
 * The location a tracked page was reached from; null when unknown.
 */
data class SpoorReferrer(
    @SerializedName("url")
    var url: String? = null
)
