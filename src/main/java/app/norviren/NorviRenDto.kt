package app.norviren

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson maps the compact JSON keys d, w and h onto date, width and height, and cid is the only
 * non-nullable property.
 */
data class NorviRenDto(
    @SerializedName("cid")
    val cid: String,

    @SerializedName("d")
    val date: Date?,

    @SerializedName("w")
    val width: Int?,

    @SerializedName("h")
    val height: Int?
)
