package app.stats

import app.statistics.model.ReadingMapEntry
import com.google.gson.JsonObject

/**
 * One stretch of reading: when it started, how long it lasted and how much of that time the
 * reader was active.
 */
open class ReadingFrame : ReadingMapEntry {
    var timestamp: String? = null

    var duration: Long = 0

    var activeTime: Long = 0

    override fun toJson(): JsonObject = JsonObject().apply {
        addProperty("timestamp", timestamp)
        addProperty("duration", duration)
        addProperty("activeTime", activeTime)
    }
}
