/*
 * Turns a fling into one of four optional swipe callbacks by comparing the horizontal and vertical
 * velocities.
 */
package radio.ui

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class FlingGestureListener(
    private val verticalEnabled: Boolean,
    private val onSwipeLeft: Function0<Unit>?,
    private val onSwipeRight: Function0<Unit>?,
    private val onSwipeDown: Function0<Unit>?,
    private val onSwipeUp: Function0<Unit>?
) : GestureDetector.SimpleOnGestureListener() {

    // From interface GestureDetector$OnGestureListener
    override fun onFling(motionEvent: MotionEvent?, motionEvent2: MotionEvent, f: Float, f2: Float): Boolean {
        // The axis with the larger speed wins, and a tie goes to the vertical branch. Negative x
        // means left and negative y means up, so velocities (-800, 200) call onSwipeLeft.
        if (abs(f) > abs(f2)) {
            if (f < 0) {
                onSwipeLeft?.invoke()
            } else {
                onSwipeRight?.invoke()
            }
        } else if (verticalEnabled) {
            // Vertical flings are skipped unless verticalEnabled is set, and a missing callback
            // just ends the handler.
            val argsWrapper = if (f2 < 0) {
                onSwipeUp
                    ?: return true
            } else {
                onSwipeDown
                    ?: return true
            }
            argsWrapper.invoke()
        }
        // The fling is reported as consumed in every case, even when no callback ran.
        return true
    }
}
