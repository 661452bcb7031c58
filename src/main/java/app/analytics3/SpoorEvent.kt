/*
 * Gson payload for one event. The category defaults to "page", and the context, device and user
 * blocks start as new objects whose ids are null.
 */
package app.analytics3

import com.google.gson.annotations.SerializedName

data class SpoorEvent(
    @SerializedName("category")
    val category: String = "page",

    @SerializedName("action")
    var action: String? = null,

    @SerializedName("context")
    var context: SpoorContext? = SpoorContext(),

    @SerializedName("device")
    var device: SpoorDevice? = SpoorDevice(null),

    @SerializedName("user")
    var user: SpoorUser? = SpoorUser(null)
)
