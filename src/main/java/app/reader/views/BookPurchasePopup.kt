/*
 * Builds a focusable popup that shows a text message with an OK button and a close icon. Its width
 * and height come from two dimension resources, each capped by the display size. Content supplies
 * the text resource; Default is its one shared instance, and a null content leaves the layout's
 * own text in place. The OK button dismisses the popup through PopupDismissListener, and the close
 * icon goes through NavigationClickListener.
 */
package app.reader.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import app.device.DeviceUtils
import app.reader.toolbar.NavigationClickListener
import com.google.android.material.button.MaterialButton
import com.guardian.editions.R

class BookPurchasePopup(context: m.d_2, content: Content?) : PopupWindow(context) {

    /**
     * Every subclass returns the same titleRes, since the property is not open.
     */
    abstract class Content {
        @get:StringRes
        val titleRes = R.string.book_reader_purchase_popup_content

        class Default private constructor() : Content() {
            companion object {
                /**
                 * Shared instance; the private constructor allows no other.
                 */
                val instance = Default()
            }
        }
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.book_purchase_popup, null)
        val screenSize = DeviceUtils.getDisplaySize(context)

        // Setup popup's width
        val defaultWidth = context.resources
            .getDimensionPixelOffset(R.dimen.book_reader_purchase_popup_width)
        // For example, a 600 px default on a 480 px wide display gives a width of 480.
        width = if (defaultWidth > screenSize.x) {
            screenSize.x
        } else {
            defaultWidth
        }

        // Setup popup's height
        val defaultHeight = context.resources
            .getDimensionPixelOffset(R.dimen.book_reader_purchase_popup_height)
        height = if (defaultHeight > screenSize.y) {
            screenSize.y
        } else {
            defaultHeight
        }
        // Focusable with a non-null background, so a touch outside the popup or the back key
        // dismisses it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        with(contentView) {
            // Set Content View
            if (content != null) {
                findViewById<TextView>(R.id.content_text_view).setText(content.titleRes)
            }

            // OK Button
            findViewById<MaterialButton>(R.id.ok_button)
                .setOnClickListener(PopupDismissListener(this@BookPurchasePopup))

            // Close Image View
            findViewById<View>(R.id.closeImageView)
                .setOnClickListener(NavigationClickListener(3, this@BookPurchasePopup))
        }
    }
}
