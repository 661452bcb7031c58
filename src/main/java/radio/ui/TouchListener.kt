package radio.ui

import android.view.MotionEvent
import android.view.View

/** Takes every touch on the player screen's root, so none reaches the screen underneath. */
class TouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
