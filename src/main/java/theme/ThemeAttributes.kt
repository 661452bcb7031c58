package theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

object ThemeAttributes {

    /**
     * The color the context's theme gives the attribute: a color reference is resolved, a plain
     * color value is returned as it is, and 0 when the theme does not set it.
     */
    @JvmStatic
    fun resolve(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return 0
        }
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
