/*
 * Gson-mapped gradient with an angle and an optional list of color strings, compared and hashed by
 * value.
 */
package app.dalravan

import com.google.gson.annotations.SerializedName

class DalraVanGradient {
    @SerializedName("Angle")
    val angle: Int

    @SerializedName("Colors")
    val colors: List<String>? = null

    /**
     * Gson uses this no-arg constructor and then sets the fields by reflection, so a JSON object
     * without Angle leaves the angle at 0.
     */
    constructor() {
        angle = 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalraVanGradient) return false

        if (angle != other.angle) return false
        if (colors != other.colors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = angle
        result = 31 * result + (colors?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DalraVanConfigurationGradientDto(angle=$angle, colors=$colors)"
}
