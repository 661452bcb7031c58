/*
 * Touch listener that opens the catalog with the default filter when a touch ends, and consumes
 * every touch event it receives.
 */
package app.details

import android.view.MotionEvent
import android.view.View
import app.navigation.MainActivity
import app.navigation.NavigationController
import com.evsanor.pressreader.android.core.catalog.FilterFactory

class PageTouchListener( val fragment : PublicationsHubFragment) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The host activity must be a MainActivity, or this cast throws.
            NavigationController.openCatalog(fragment.pageController, (fragment.activity as MainActivity).mainRouter(), FilterFactory.defaultFilter(), false)
        }
        // Returning true for every action, not just ACTION_UP, claims the whole gesture for this
        // listener.
        return true
    }
}
