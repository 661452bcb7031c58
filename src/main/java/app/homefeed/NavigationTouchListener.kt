/*
 * Opens the fragment's main router through the app-wide navigation controller when a touch on the
 * view ends.
 */
package app.homefeed

import android.view.MotionEvent
import android.view.View
import app.di4.PressReaderApp
import navigation.NavigationController

class NavigationTouchListener(private val controller: HomeFeedFragment)
    : View.OnTouchListener
{
    override fun onTouch(
        v: View?,
        event: MotionEvent
    ): Boolean
    {
        if (event.action == MotionEvent.ACTION_UP) {
            val navigationController = PressReaderApp.getInstance().navigationController
            NavigationController.openRouter(navigationController, controller.mainRouter)
        }
        // Returns true for every action so the whole gesture is consumed; without that, Android
        // would not deliver the later ACTION_UP that triggers navigation.
        return true
    }
}
