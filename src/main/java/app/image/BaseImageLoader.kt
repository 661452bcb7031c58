package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import app.logging.Logger
import com.evsanor.pressreader.android.core.Service
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap

/**
 * An image load that runs on [ImageScale]'s threads ([run]) and hands its bitmap to one view
 * through [state]. A view asked for another image meanwhile no longer takes this one.
 */
abstract class BaseImageLoader : Runnable {

    /** Told when a load ends: the bitmap, or null with error true when it failed. */
    fun interface Callback {
        fun onLoaded(bitmap: Bitmap?, error: Boolean)
    }

    /** The view a loader is bound to, under which key, and whether its bitmaps are kept in memory. */
    class State {
        private var viewRef: WeakReference<ImageView> = WeakReference(null)

        var key: String? = null
            private set

        var useCache: Boolean = false
            private set

        /** Told after each delivery, on the main thread; no one when the reference is empty. */
        var callbackRef: WeakReference<Callback> = WeakReference(null)

        /**
         * Makes [view] wait for the image under [key] (none when null). With [useCache], a bitmap
         * kept in memory for that key is shown at once.
         */
        fun bind(view: ImageView, key: String?, useCache: Boolean) {
            viewRef = WeakReference(view)
            this.key = key
            this.useCache = useCache
            synchronized(boundKeys) {
                boundKeys[view] = key
            }
            if (useCache && key != null) {
                memoryCache.get(key)?.let { view.setImageBitmap(it) }
            }
        }

        /** The view is still there and still waits for this key. */
        val isActive: Boolean
            get() {
                val view = viewRef.get() ?: return false
                if (key == null) return false
                return synchronized(boundKeys) { boundKeys[view] == key }
            }

        /**
         * Shows [bitmap] on the view on the main thread, if the view still waits for it, and
         * tells the callback. A failure ([error]) shows nothing.
         */
        fun deliver(bitmap: Bitmap?, error: Boolean) {
            val key = key
            if (useCache && bitmap != null && key != null) {
                memoryCache.put(key, bitmap)
            }
            mainHandler.post {
                if (!isActive) return@post
                if (bitmap != null && !error) {
                    viewRef.get()?.setImageBitmap(bitmap)
                }
                callbackRef.get()?.onLoaded(bitmap, error)
            }
        }
    }

    val state = State()

    /** True while the load is still wanted. */
    fun isRunning(): Boolean = state.isActive

    /**
     * Downloads [url] into [cacheFile] and decodes it; null when the download or the decoding
     * fails. [service] is the service the image belongs to, when known. A partial download is
     * removed, so a later load does not take it for a cached image.
     */
    fun fetch(service: Service?, cacheFile: File, url: String): Bitmap? {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }
            cacheFile.parentFile?.mkdirs()
            connection.inputStream.use { input ->
                FileOutputStream(cacheFile).use { output -> input.copyTo(output) }
            }
            val bitmap = BitmapFactory.decodeFile(cacheFile.absolutePath)
            if (bitmap == null) {
                cacheFile.delete()
            }
            return bitmap
        } catch (e: IOException) {
            Logger.log(e)
            cacheFile.delete()
            return null
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 30_000

        private val mainHandler = Handler(Looper.getMainLooper())

        /** Which key each view waits for; views are held weakly. */
        private val boundKeys = WeakHashMap<ImageView, String>()

        /** Bitmaps of loaders that keep them, by key, up to 1/8 of the heap. */
        private val memoryCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
        }
    }
}
