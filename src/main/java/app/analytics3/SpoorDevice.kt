/*
 * Gson-mapped device block whose id serializes under spoor_id.
 */
package app.analytics3

import com.google.gson.annotations.SerializedName

data class SpoorDevice(
    @SerializedName("spoor_id")
    var spoorId: String? = null
) {
    override fun toString(): String = "Device(spoorId=$spoorId)"
}
