/*
 * Keeps the page picker sized to the view: on each layout change it compares the new and old width
 * and height. Only when one differs and both new values are positive does it pass the new size
 * with the router's context.
 */
package app.flow

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

class LayoutChangeListener(private val router: FlowRouterFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View?,
                                leftLocation: Int,
                                topLocation: Int,
                                rightLocation: Int,
                                bottomLocation: Int,
                                otherLeftLocation: Int,
                                otherTopLocation: Int,
                                otherRightLocation: Int,
                                otherBottomLocation: Int
    ) {
        // Differences are negated sizes: old 0..400 and new 0..500 wide give -500 vs -400, so it
        // updates; a move at unchanged size is ignored.
        if (topLocation - bottomLocation != otherTopLocation - otherBottomLocation ||
                leftLocation - rightLocation != otherLeftLocation - otherRightLocation) {
            val width = rightLocation - leftLocation
            // Zero or negative sizes are skipped.
            if (width > 0) {
                val height = bottomLocation - topLocation
                if (height > 0) {
                    router.viewModel.pagePicker.setDimensions(router.context, width, height)
                }
            }
        }
    }

}
