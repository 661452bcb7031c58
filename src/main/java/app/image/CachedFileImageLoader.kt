/*
 * Loads a bitmap for an image view from a file in the "radio" cache subdirectory named from the
 * cache key. When the file is missing, empty or cannot be decoded, it falls back to fetch. The
 * view and key are bound to the shared state at construction.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import app.core.StorageUtils
import com.google.android.gms.internal.play_billing.d1_2
import java.io.File

class CachedFileImageLoader(
    view: ImageView,
    val cacheKey: String?,
    val postExecute: Runnable
) : BaseImageLoader() {

    init {
        state.bind(view, cacheKey, true)
    }

    override fun run() {
        if (!state.isActive) return

        // A null key (no URL) loads nothing.
        val k = cacheKey ?: return
        val fileName = ImageScale.cacheFileName(k)
        val cacheDir = StorageUtils.getCacheSubdir("radio")
        val cachedImage = File(cacheDir, fileName)
        var task: Bitmap? = null
        if (cachedImage.exists() && cachedImage.length() > 0) {
            task = BitmapFactory.decodeFile(cachedImage.absolutePath)
        }
        if (task == null) {
            task = fetch(null, cachedImage, k)
        }
        // Checked again after the decode or fetch, so nothing is delivered and postExecute is not
        // posted once the state stopped being active.
        if (!state.isActive) return
        if (task != null) {
            state.deliver(task, false)
            d1_2.a()
            d1_2.a.post(postExecute)
        }
    }
}
