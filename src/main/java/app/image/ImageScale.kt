package app.image

import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs image loading and scaling tasks off the main thread, a few at a time, in the order they
 * were queued.
 */
class ImageScale private constructor() {

    private val executor: ExecutorService = ThreadPoolExecutor(
        THREADS, THREADS, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()
    ).apply { allowCoreThreadTimeOut(true) }

    fun enqueue(task: Runnable) {
        executor.execute(task)
    }

    companion object {
        private const val THREADS = 2

        private val sharedInstance by lazy { ImageScale() }

        @JvmStatic
        fun getInstance(): ImageScale = sharedInstance

        /**
         * The name an image fetched under [key] is cached with: the key's MD5 digest in lower-case
         * hex, so any key gives a safe, fixed-length file name.
         */
        @JvmStatic
        fun cacheFileName(key: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                sb.append(Character.forDigit((b.toInt() shr 4) and 0xF, 16))
                sb.append(Character.forDigit(b.toInt() and 0xF, 16))
            }
            return sb.toString()
        }
    }
}
