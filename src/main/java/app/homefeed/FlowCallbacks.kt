/*
 * Routes page-selection and permission-dialog callbacks to one untyped target, casting that target
 * to the type each callback needs.
 */
package app.homefeed

import app.menu.MenuItem2
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import pages.PageSelection
import selection.SelectionCallback

class FlowCallbacks(private val target: Any)
    : MenuItem2.PermissionListener,
    SelectionCallback {
    override fun onRangeSelected(range: PageSelection.Range) {
        (target as BaseRenderView.PdfPageRenderer).selection = range
    }

    /**
     * The target must be a HomeFeedFragment here or the cast throws; the dialog is dismissed
     * before the bottom-reached signal is sent.
     */
    override fun onDismissed(result: Int) {
        val controller = target as HomeFeedFragment
        controller.dialog.dismiss()
        controller.internalListener.onBottomReached()
    }
}
