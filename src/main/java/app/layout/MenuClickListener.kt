/*
 * Handles a click in one of two ways, chosen by type. Type 0 builds a light popup menu with an
 * edit entry and a back-issue cleanup entry, then shows it anchored to the menu view. Any other
 * type posts the comment to the handler as message 100003. The first and second fields are cast by
 * type, so callers must pass a View and a LibraryToolbarFragment for 0, or a Handler and a Comment
 * otherwise.
 */
package app.layout

import android.os.Handler
import android.view.View
import app.di4.PressReaderApp
import com.guardian.editions.R
import comments.Comment
import device.DeviceUtils
import java.util.ArrayList
import app.menu.MenuItem2
import app.menu.RadioMenuAdapter
import prefs.CleanupClickListener
import app.reader.views.SafeListPopup

class MenuClickListener(val type: Int, val first: Any, val second: Any) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {
            0 -> {
                with(first as View) {
                    val holder = second as LibraryToolbarFragment
                    // Both item listeners get this same popup, together with the fragment.
                    val popup = SafeListPopup.create(this.context)
                    val items = ArrayList<MenuItem2>()

                    with(MenuItem2(
                            0,
                            R.drawable.ic_edit_black_24dp,
                            context.getString(R.string.edit),
                            null,
                            ActionClickListenerEdit(popup, holder))) {

                        this.layoutResId = R.layout.menu_list_item_light
                        items += this
                    }

                    with(MenuItem2(
                            R.id.menuClearAction,
                            context.getString(R.string.pref_cleanup),
                            null,
                            false,
                            CleanupClickListener(popup, holder))) {

                        val expirationDays = PressReaderApp.get().cleanupSettings().getKeepIssuesCount()

                        // A keep count of -1 shows the never-clean-up text. Any other count is
                        // formatted into the keep-back-issues string.
                        subtitle = if (expirationDays == -1) {
                            context.getString(R.string.cleanup_never)
                        } else {
                            context.getString(R.string.keep_back_issues, expirationDays)
                        }

                        this.layoutResId = R.layout.menu_list_item_light
                        items += this
                    }

                    val adapter = RadioMenuAdapter(context, items)
                    popup.setAdapter(adapter)
                    // The popup hangs from the view's menu child and is offset by 16dp.
                    popup.anchorView = findViewById(R.id.menu)
                    popup.setOffset(DeviceUtils.dpToPx(16))
                    popup.show()

                }
            }
            else -> {
                val handler = first as Handler
                val comment = second as Comment

                handler.sendMessage(handler.obtainMessage(100003, comment))
            }
        }
    }

}
