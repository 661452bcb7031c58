package text

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * Makes the links of a text tappable. A tapped web link is opened from the given activity; other
 * clickable spans run their own click.
 */
class ClickableLinkMovementMethod private constructor(activity: Activity?) : LinkMovementMethod() {

    private val activityRef = WeakReference(activity)

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
            ?: return super.onTouchEvent(widget, buffer, event)
        Selection.removeSelection(buffer)
        val activity = activityRef.get()
        if (span is URLSpan && activity != null) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(span.url)))
            } catch (e: ActivityNotFoundException) {
                xz.a_2.a(e)
            }
        } else {
            span.onClick(widget)
        }
        return true
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity?): ClickableLinkMovementMethod = ClickableLinkMovementMethod(activity)
    }
}
