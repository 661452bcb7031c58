/*
 * Kind 0 opens the font size sheet using the anchor's context. Any other kind requires the anchor
 * to be a SettingsItemView and runs its click action, if one is set. The clicked view itself is
 * ignored.
 */
package app.reader.toolbar

import android.view.View
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView
import app.actions.FontSizeBottomSheetDialog

class SettingsClickListener(
    private val kind: Int,
    private val anchor: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                FontSizeBottomSheetDialog(anchor.context).show()
            }
            else -> {
                val item = anchor as SettingsItemView
                item.onClickAction?.invoke()
            }
        }
    }
}
