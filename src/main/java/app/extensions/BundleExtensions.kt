/*
 * Turns an Int ordinal stored in a Bundle back into a Period2, giving null for a missing key or an
 * out-of-range number.
 */
package app.extensions

import android.os.Bundle
import app.core.Period2

/**
 * Gets enum value from ordinal value
 */
fun Bundle.getEnumFromBundle(key: String): Period2? {
    // The containsKey check separates a missing key from a stored 0, since getInt returns 0 for
    // absent keys.
    val ordinal = if (containsKey(key)) getInt(key) else null
    val tmp = ordinal?.let { enumOrdinal ->
        val values = Period2.values()
        // Example: if Period2 has 3 values, ordinal 2 gives the third and 3 or -1 give null
        // instead of throwing.
        if (enumOrdinal >= 0 && enumOrdinal < values.size) values[enumOrdinal] else null
    }
    return tmp
}
