/*
 * Moshi adapter that writes a WireValueType as its integer value and reads it back by matching
 * that value.
 */
package io.jalbetix.androidsdk.relay

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import wire.WireValueType

class WireValueTypeAdapter {
    @ToJson
    fun toJson(wireValueType: WireValueType): Int {
        // Writes the constant's value as the JSON number.
        return wireValueType.value
    }

    @FromJson
    fun fromJson(value: Int): WireValueType {
        // Throws NoSuchElementException when no constant has this value.
        return WireValueType.values().first { it.value == value }
    }
}
