package app.styles

import android.text.TextUtils
import android.webkit.URLUtil

/** Checks on the texts and image addresses that pages show. */
object PageUtils {

    /** True for a non-empty, well-formed URL. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !TextUtils.isEmpty(text)
}
