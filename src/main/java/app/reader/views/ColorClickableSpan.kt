/*
 * Abstract clickable span that, after the base link styling, sets the text colour from the color
 * field; subclasses supply onClick.
 */
package app.reader.views

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColorClickableSpan : ClickableSpan() {
    var colors: ColorStateList? = null
    /**
     * The default 0 is fully transparent ARGB, so the text is not visible until a colour is set.
     */
    var color: Int = 0

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.color = color
    }
}
