package app.text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/**
 * Styles text for display.
 */
object TextStyler {
    /**
     * The text drawn in the colour resource [colorRes].
     */
    @JvmStatic
    fun applyColor(context: Context, text: CharSequence, colorRes: Int): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
            0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
