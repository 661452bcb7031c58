package app.stats

import android.os.Build
import app.di4.PressReaderApp
import app.statistics.model.ReadingMapStats
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/**
 * The reading frames of one view of the app ([view], such as "Topnews" or "Book"; [type] 4 is a
 * book), collected until they are sent as one batch.
 */
open class ReadingStats private constructor(
    val view: String,
    type: Int,
    val frames: ArrayList<ReadingFrame>
) : ReadingMapStats(type, frames), Cloneable {

    constructor(view: String, type: Int) : this(view, type, ArrayList())

    var userTimeOffset: String? = null

    var userCurrentTime: String? = null

    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

    /**
     * Only a named view with at least one frame is worth sending.
     */
    fun isValid(): Boolean = view.isNotEmpty() && frames.isNotEmpty()

    /**
     * A copy holding its own list of the frames, so this batch can be cleared while the copy is
     * sent.
     */
    public override fun clone(): ReadingStats {
        val copy = ReadingStats(view, type, ArrayList(frames))
        copy.userTimeOffset = userTimeOffset
        copy.userCurrentTime = userCurrentTime
        return copy
    }

    companion object {
        @JvmField
        val device: JsonObject = JsonObject().apply {
            addProperty("manufacturer", Build.MANUFACTURER)
            addProperty("model", Build.MODEL)
        }

        @JvmField
        val os: JsonObject = JsonObject().apply {
            addProperty("name", "Android")
            addProperty("version", Build.VERSION.RELEASE)
        }

        @JvmField
        val application: JsonObject = JsonObject().apply {
            val context = PressReaderApp.getInstance().appContext
            addProperty("name", context.packageName)
            addProperty(
                "version",
                try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: Exception) {
                    null
                }
            )
        }

        /** One id per run of the app, shared by all batches it sends. */
        @JvmField
        val session: JsonObject = JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
        }
    }
}
