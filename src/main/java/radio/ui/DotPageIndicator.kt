package radio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of dots, one per item of the current section; the dot of the current item is selected.
 * The dots are added by the screen, which keeps them in [dots] as well as in the row.
 */
class DotPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var dots: ArrayList<View> = ArrayList()

    /** Selects the dot at [index] and clears the others; an index outside the dots selects none. */
    fun setCurrentItem(index: Int) {
        dots.forEachIndexed { i, dot -> dot.isSelected = i == index }
    }
}
