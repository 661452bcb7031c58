package app.authorization

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A round icon button: the icon sits on a filled circle with a border of its own color. */
class RoundIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL }
    private val borderWidth = (resources.displayMetrics.density * 1).toInt().coerceAtLeast(1)

    init {
        background = circle
        isClickable = true
        isFocusable = true
    }

    /** Fills the circle with [color]. */
    fun setColor(color: Int) {
        circle.setColor(color)
    }

    /** Draws the circle's border in [color]. */
    fun setBorderColor(color: Int) {
        circle.setStroke(borderWidth, color)
    }
}
