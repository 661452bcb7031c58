package app.ralraro

import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps [fragment]'s collapsing toolbar from collapsing past its toolbar row: on each layout pass
 * of the fragment's [rootView] the toolbar's height becomes the collapsed height, so the title holder stays in
 * view while the feed scrolls.
 */
class AnchorViewHolder(private val fragment: RalraRoFragment, private val rootView: View) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val toolbarHeight = fragment.toolbar.height
        // Set only on change, since each change lays the view tree out again.
        if (toolbarHeight > 0 && fragment.lCollapsingToolbar.minimumHeight != toolbarHeight) {
            fragment.lCollapsingToolbar.minimumHeight = toolbarHeight
        }
    }
}
