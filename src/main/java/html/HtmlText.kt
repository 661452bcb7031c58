package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Turns HTML into styled text, the same way on every platform version.
 */
object HtmlText {
    /** [flags] are HtmlCompat's FROM_HTML_* flags; 0 is the legacy mode. */
    @JvmStatic
    fun fromHtml(source: String, flags: Int): Spanned = HtmlCompat.fromHtml(source, flags)
}
