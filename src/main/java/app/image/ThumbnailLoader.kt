/*
 * Loads an issue thumbnail for an OrderImageView, keyed by the params' query string. After a short
 * cancellable wait it decodes the cached file or fetches from the chosen service's thumbnail URL.
 * Every stage rechecks isRunning, so a stopped loader delivers nothing. A missing thumbnail size
 * is written onto the issue and saved in the background.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.catalog.loaders.ImageUrls
import app.core.StorageUtils
import app.database.tables.CatalogInsertCallable
import app.database.tables.InsertErrorConsumer
import app.database.tables.InsertSuccessConsumer
import app.di4.PressReaderApp
import app.logging.Logger
import app.reactive.observers.ConsumerObserver
import app.reactive.operators.CallableSingle
import app.reactive.schedulers.AppSchedulers
import app.util.StreamUtils
import com.evsanor.pressreader.android.view.OrderImageView
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference

class ThumbnailLoader(
    view: OrderImageView,
    params: IssueThumbnailParams
) : BaseImageLoader() {
    val params: IssueThumbnailParams
    var delivered: Boolean = false

    init {
        this.params = params
        this.state.callbackRef = WeakReference(null)
        this.state.bind(view, this.params.buildQuery(), params.useCache)
    }

    override fun run() {
        if (!isRunning()) return
        val issue = this.params.newspaper
        // Returning here comes before the try, so an undated issue gets neither a thumbnail nor an
        // error delivery.
        if (issue.issueDate == null) return

        try {
            try {
                // Short delay before loading; stops early if the loader is no longer running
                var i = 0
                // Waits up to 100 ms in 5 ms steps, 20 checks in all, and leaves as soon as the
                // loader stops. On an interrupt, the finally block may still send an error.
                while (i < 100) {
                    try {
                        Thread.sleep(5L)
                    } catch (e: InterruptedException) {
                        Logger.log(e)
                        return
                    }
                    if (!isRunning()) return
                    i += 5
                }
                if (isRunning()) {
                    val bitmap = this.loadBitmap()
                    if (bitmap != null && isRunning()) {
                        if (isRunning()) {
                            this.state.deliver(bitmap, false)
                            this.delivered = true
                        }
                    }
                }
            } catch (x: Exception) {
                // Exceptions are only logged, and the finally block alone decides whether an error
                // is delivered.
                Logger.instance.d(x)
            }
        } finally {
            // useCache starts true in IssueThumbnailParams, so by default a failed load sends no
            // error delivery.
            val deliverError = !this.delivered && !this.params.useCache && isRunning()
            if (deliverError) {
                this.state.deliver(null, true)
            }
        }
    }

    /**
     * Returns null when stopped, when no service has a thumbnail URL, or when fetch yields
     * nothing; otherwise it returns the cached or fetched bitmap.
     */
    fun loadBitmap(): Bitmap? {
        if (!isRunning()) return null

        val params = this.params
        val scaledFileName = ImageScale.cacheFileName(params.buildQuery())
        // Files are spread over subfolders by the first character of the file name, so a name
        // starting with 7 lands in store_thumbnail/7.
        val cacheDir = "store_thumbnail/" + scaledFileName[0]
        val cacheKey = StorageUtils.getCacheSubdir(cacheDir)
        val cachedImage = File(cacheKey, scaledFileName)
        var bitmap: Bitmap? = null

        if (cachedImage.exists() && cachedImage.length() > 0) {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(cachedImage)
                if (isRunning()) {
                    val opts = BitmapFactory.Options()
                    // RGB_565 needs 2 bytes per pixel instead of 4 and drops alpha.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565
                    bitmap = BitmapFactory.decodeFile(cachedImage.absolutePath, opts)
                }
            } catch (ioe: Exception) {
                Logger.instance.d(ioe)
            } finally {
                StreamUtils.closeQuietly(fis)
            }
        }
        if (!isRunning()) {
            return null
        }
        if (bitmap == null) {
            val service = params.findService()
            val url = service?.let { ImageUrls.fetchThumbnailUrls(it).f() }
            if (TextUtils.isEmpty(url)) {
                return null
            }
            if (!isRunning()) {
                return null
            }

            // fetch gets the service, the cache file and the full URL, made of the base URL
            // followed by the query.
            bitmap = this.fetch(service, cachedImage, url + params.buildQuery())
        }
        if (bitmap != null && isRunning()) {
            val pos = params.newspaper.position
            val revision = params.newspaper.revision

            // Store the thumbnail size on the issue when it is not known yet
            if (pos <= 0 || revision <= 0) {
                params.newspaper.position = bitmap.width
                params.newspaper.revision = bitmap.height

                val app = PressReaderApp.getInstance()
                val callable = CatalogInsertCallable(app.getLibraryRepository(), params.newspaper)
                val singleObservable = CallableSingle(callable)
                val singleObserver = singleObservable.subscribeOn(AppSchedulers.background)
                val successConsumer = InsertSuccessConsumer()
                val errorConsumer = InsertErrorConsumer()

                // The insert runs on the background scheduler, and its outcome goes only to the
                // two consumers, not to this return value.
                singleObserver.subscribe(ConsumerObserver(successConsumer, errorConsumer))
            }
            return if (isRunning()) bitmap else null
        }
        return null
    }
}
