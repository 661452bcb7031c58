package inflation

import android.content.Context
import android.view.LayoutInflater

/**
 * The layout inflater for a context, so that views inflate their layouts with the context's theme.
 */
object InflaterProvider {
    @JvmStatic
    fun get(context: Context): LayoutInflater = LayoutInflater.from(context)
}
