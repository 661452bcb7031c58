/*
 * Feeds every touch on the view to the gesture detector and always returns true, whatever the
 * detector decides, so the view's own touch handling does not run.
 */
package radio.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(
    private val gestureDetector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(motionEvent)
        return true
    }
}
