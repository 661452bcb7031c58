package movement

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.dispatch.LinkSpanHandler

/**
 * Hands the web links tapped in a text to [linkHandler]. Taps elsewhere, and links the handler
 * doesn't take, get the usual link movement.
 */
class TouchLinkMovement : LinkMovementMethod() {
    @JvmField
    var linkHandler: LinkSpanHandler? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val handler = linkHandler
        if (event.action != MotionEvent.ACTION_UP || handler == null) {
            return super.onTouchEvent(widget, buffer, event)
        }
        val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            ?: return super.onTouchEvent(widget, buffer, event)
        Selection.removeSelection(buffer)
        return handler.onLinkClicked(span.url) || super.onTouchEvent(widget, buffer, event)
    }
}
