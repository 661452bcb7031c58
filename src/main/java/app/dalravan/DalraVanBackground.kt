/*
 * Gson-mapped background of a partner banner, holding an optional gradient and an optional single
 * color; equality and hashing compare both fields so nested configurations compare by value.
 */
package app.dalravan

import com.google.gson.annotations.SerializedName

class DalraVanBackground {
    @SerializedName("Gradient")
    val gradient: DalraVanGradient? = null

    @SerializedName("Color")
    val color: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalraVanBackground) return false

        if (gradient != other.gradient) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so a background with neither field hashes to 0.
        var result = gradient?.hashCode() ?: 0
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DalraVanConfigurationBackgroundDto(gradient=$gradient, color=$color)"
}
