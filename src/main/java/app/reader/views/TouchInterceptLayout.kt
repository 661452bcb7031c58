package app.reader.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A container that shows every touch headed for its children to a [TouchListener] first, without
 * taking the touch from them.
 */
class TouchInterceptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var interceptTouchListener: TouchListener? = null

    fun setInterceptTouchListener(listener: TouchListener?) {
        interceptTouchListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        interceptTouchListener?.handleTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
