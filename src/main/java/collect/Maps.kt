package collect

import sizing.MapSizing

/** Sizes for maps filled once with a known number of entries. */
object Maps {

    /** An initial capacity that holds [expectedSize] entries without a resize. */
    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int = MapSizing.capacityFor(expectedSize)
}
