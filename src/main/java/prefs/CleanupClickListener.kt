package prefs

import android.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import app.di4.PressReaderApp
import app.menu.MenuItem2
import com.guardian.editions.R

/**
 * The cleanup row of the library menu: closes the menu and asks how many back issues to keep,
 * storing the choice in the cleanup settings (the first choice, "never", stores 0).
 */
class CleanupClickListener(
    private val popup: ListPopupWindow,
    private val fragment: Fragment
) : MenuItem2.PermissionListener {

    override fun onItemClick(position: Int) {
        popup.dismiss()
        val context = fragment.context ?: return
        val store = PressReaderApp.get().cleanupSettings()
        val counts = store.keepIssuesOptions
        val labels = (listOf(context.getString(R.string.cleanup_never)) +
                counts.map { context.getString(R.string.keep_back_issues, it) }).toTypedArray()
        AlertDialog.Builder(context)
            .setTitle(R.string.pref_cleanup)
            .setSingleChoiceItems(labels, counts.indexOf(store.getKeepIssuesCount()) + 1) { dialog, which ->
                store.setKeepIssuesCount(if (which <= 0) 0 else counts[which - 1])
                dialog.dismiss()
            }
            .create()
            .show()
    }
}
