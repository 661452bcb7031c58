package fonts

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import androidx.core.content.res.ResourcesCompat

/**
 * Loads the app's font resources, keeping each typeface once it is loaded. A font that can't be
 * loaded falls back to the default typeface.
 */
object FontLoader {
    private val cache = SparseArray<Typeface>()

    @JvmStatic
    fun load(context: Context, fontRes: Int): Typeface {
        synchronized(cache) {
            cache.get(fontRes)?.let { return it }
        }
        val typeface = try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (e: Exception) {
            null
        } ?: Typeface.DEFAULT
        synchronized(cache) {
            cache.put(fontRes, typeface)
        }
        return typeface
    }
}
