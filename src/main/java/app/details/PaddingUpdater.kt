/*
 * Sets the bottom padding of the publications_sections list to the second argument converted from
 * dp to pixels, keeping its start, top and end padding; the first argument is ignored.
 */
package app.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceUtils
import com.guardian.editions.R

class PaddingUpdater(val view: View) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {
        val suggestionsLayout = view.findViewById<RecyclerView>(R.id.publications_sections)
        suggestionsLayout.setPadding(
            suggestionsLayout.paddingStart,
            suggestionsLayout.paddingTop,
            suggestionsLayout.paddingEnd,
            DeviceUtils.dpToPx(p2)
        )
    }

}
