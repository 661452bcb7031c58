package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

/** Moshi adapter writing [ReadingMode] and [SpreadMode] of [ViewSettings] by the names the page uses. */
class ViewSettingsAdapter {
    @ToJson
    fun readingModeToJson(mode: ReadingMode): String = mode.string

    @FromJson
    fun readingModeFromJson(value: String): ReadingMode =
        ReadingMode.values().firstOrNull { it.string == value } ?: throw JsonDataException("Unknown reading mode $value")

    @ToJson
    fun spreadModeToJson(mode: SpreadMode): String = mode.string

    @FromJson
    fun spreadModeFromJson(value: String): SpreadMode =
        SpreadMode.values().firstOrNull { it.string == value } ?: throw JsonDataException("Unknown spread mode $value")
}
