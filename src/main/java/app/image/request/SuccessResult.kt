package app.image.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.request.ImageRequest
import coil.memory.MemoryCache

/**
 * A successful image result.
 *
 * @param drawable The [Drawable] result.
 * @param dataSource The data source the result was loaded from.
 * @param memoryKey The key associated with the image in the [MemoryCache].
 * @param diskCacheKey The disk cache key.
 */
class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean
) : ImageResult() {

    /**
     * Equality covers every constructor field, including both flags; hashCode must combine the
     * same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is SuccessResult) {
            return drawable == other.drawable && request == other.request && 
                    dataSource == other.dataSource && memoryKey == other.memoryKey && 
                    diskCacheKey == other.diskCacheKey && isSampled == other.isSampled && 
                    isPlaceholderCached == other.isPlaceholderCached
        }
        return false
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        // Null keys contribute 0 at their step.
        result = 31 * result + (memoryKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
    
}
