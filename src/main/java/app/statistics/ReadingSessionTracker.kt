/*
 * Times reading frames and batches them into a ReadingStats session for StatisticsSender. Callers
 * set currentFrame, startTime and pauseStart; resume folds pause time into accumulatedTime.
 * finishFrame records the frame, and flush also sends any frames still left.
 */
package app.statistics

import app.stats.ReadingFrame
import app.stats.ReadingStats
import java.text.SimpleDateFormat
import java.util.Locale

class ReadingSessionTracker(
    val sender: StatisticsSender?,
    val session: ReadingStats?
) {
    var currentFrame: ReadingFrame? = null
    var accumulatedTime: Long = 0
    var pauseStart: Long = 0
    var startTime: Long = System.currentTimeMillis()

    /**
     * Read once, on first use; later configuration changes do not affect this tracker.
     */
    val threshold: Int by lazy(ConfigTimeoutSupplier.Default)

    fun flush() {
        finishFrame()
        session?.let { s ->
            if (s.frames.isNotEmpty()) {
                // A clone is sent because the frames list is cleared right after.
                sender?.sendStatistics(s.clone())
                s.frames.clear()
            }
        }
    }

    fun finishFrame() {
        currentFrame?.let { frame ->
            val now = System.currentTimeMillis()
            val duration = (now - startTime).coerceAtLeast(0L)
            // Frames shorter than the configured minimum are discarded
            if (duration - threshold < 0) {
                currentFrame = null
                pauseStart = 0
                accumulatedTime = 0
                return
            }
            frame.timestamp = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.US
            ).format(startTime)
            frame.duration = duration
            // Active time excludes pauses: a 10000 ms frame with 3000 ms of pauses has 7000 ms
            // active.
            frame.activeTime = duration - accumulatedTime
            session?.let { s ->
                if (frame.duration >= 1000) {
                    s.frames.add(frame)
                }
                if (s.frames.size >= 30) {
                    sender?.sendStatistics(s.clone())
                    s.frames.clear()
                }
            }
            currentFrame = null
            pauseStart = 0
            accumulatedTime = 0
        }
    }

    fun resume() {
        if (pauseStart > 0) {
            accumulatedTime += (System.currentTimeMillis() - pauseStart).coerceAtLeast(0L)
            pauseStart = 0
        }
    }
}
