package app.image.util

import coil.size.Dimension
import coil.size.Size
import java.io.File

/** Decides whether an image may be decoded into a hardware bitmap. */
interface HardwarePolicy {
    /** Whether a hardware bitmap may be used for an image of [size]. */
    fun allow(size: Size): Boolean

    /** Whether a hardware bitmap may still be used at decode time. */
    fun allowSoftware(): Boolean
}

/** Global switch read each time a hardware policy is chosen. */
object HardwareBitmaps {
    @Volatile
    @JvmStatic
    var allowHardware: Boolean = true
}

/** Answers the same for every image. */
class DefaultHardwarePolicy(private val allowHardware: Boolean) : HardwarePolicy {
    override fun allow(size: Size): Boolean = allowHardware

    override fun allowSoftware(): Boolean = allowHardware
}

/**
 * For API 26 and 27, where each hardware bitmap holds a file descriptor: allows hardware bitmaps
 * only for images at least [MIN_SIZE] pixels on each side, and only while the process has file
 * descriptors to spare.
 */
class Api26HardwarePolicy : HardwarePolicy {

    override fun allow(size: Size): Boolean {
        val width = size.width
        val height = size.height
        return !((width is Dimension.Pixels && width.px < MIN_SIZE) ||
            (height is Dimension.Pixels && height.px < MIN_SIZE))
    }

    override fun allowSoftware(): Boolean = FileDescriptors.hasAvailable()

    private object FileDescriptors {
        private const val LIMIT = 800
        private const val CHECK_EVERY_DECODES = 30
        private const val CHECK_EVERY_MS = 30_000L
        private val fdDir = File("/proc/self/fd")

        private var decodesSinceCheck = CHECK_EVERY_DECODES
        private var lastCheck = 0L
        private var available = true

        @Synchronized
        fun hasAvailable(): Boolean {
            val now = System.currentTimeMillis()
            if (decodesSinceCheck++ >= CHECK_EVERY_DECODES || now > lastCheck + CHECK_EVERY_MS) {
                decodesSinceCheck = 0
                lastCheck = now
                val count = fdDir.list()?.size ?: 0
                available = count < LIMIT
            }
            return available
        }
    }

    private companion object {
        const val MIN_SIZE = 100
    }
}
