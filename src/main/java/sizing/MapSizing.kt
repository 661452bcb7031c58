package sizing

/**
 * Initial capacities for hash maps that are filled once with a known number of entries.
 */
object MapSizing {
    private const val MAX_POWER_OF_TWO = 1 shl (Int.SIZE_BITS - 2)

    /** A capacity large enough that [expectedSize] entries fit without a resize. */
    @JvmStatic
    fun capacityFor(expectedSize: Int): Int =
        when {
            expectedSize < 3 -> expectedSize + 1
            expectedSize < MAX_POWER_OF_TWO -> (expectedSize / 0.75f + 1.0f).toInt()
            else -> Int.MAX_VALUE
        }
}
