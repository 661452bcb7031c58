package app.util

/**
 * Interpolation between two values.
 */
object Interpolation {
    /**
     * Mixes [from] and [to] with [fraction] as the weight of [from] (1 gives [from], 0 gives
     * [to]); the result is never below [minimum].
     */
    @JvmStatic
    fun lerp(from: Float, to: Float, fraction: Float, minimum: Float): Float =
        maxOf(from * fraction + to * (1 - fraction), minimum)

    /** The same as [lerp]. */
    @JvmStatic
    fun interpolate(from: Float, to: Float, fraction: Float, minimum: Float): Float = lerp(from, to, fraction, minimum)
}
