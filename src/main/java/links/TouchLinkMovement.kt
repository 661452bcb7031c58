package links

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that hands a tap on a link to [handler] instead of opening the link's URL. Taps
 * outside links, or any tap while no handler is set, get the usual link movement.
 */
class TouchLinkMovement : LinkMovementMethod() {

    var handler: (() -> Unit)? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val onLink = handler
        if (event.action != MotionEvent.ACTION_UP || onLink == null) {
            return super.onTouchEvent(widget, buffer, event)
        }
        val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        if (buffer.getSpans(offset, offset, URLSpan::class.java).isEmpty()) {
            return super.onTouchEvent(widget, buffer, event)
        }
        Selection.removeSelection(buffer)
        onLink()
        return true
    }
}
