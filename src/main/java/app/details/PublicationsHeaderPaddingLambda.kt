/*
 * Callback that ignores the view it is given. It sets the recycler view's top padding, leaving the
 * other sides unchanged, and adds a spacing decoration that skips header views.
 */
package app.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.extensions.g
import decoration.SpacingItemDecoration
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView
import java.util.ArrayList

class PublicationsHeaderPaddingLambda( val recyclerView: RecyclerView,
     val topPadding : Int,  val spacing : Int) :
    (View) -> Unit {
    override fun invoke(view : View) {
        val target = recyclerView
        // Left, right and bottom are read back from the view, so only the top padding changes.
        target.setPadding(target.paddingLeft, topPadding, target.paddingRight, target.paddingBottom)
        val decoration = SpacingItemDecoration(spacing)
        // Header views get no spacing
        val excluded = ArrayList<Class<*>>()
        excluded.add(PublicationsHeaderView::class.java)
        decoration.excludedViewTypes = excluded
        target.g(decoration)
    }
}
