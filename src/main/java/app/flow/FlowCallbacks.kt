/*
 * Adapts one untyped target to two callbacks: the three-argument function forwards a JSON page
 * with its page number and class to a CachedCollectionProvider. A permission failure treats the
 * target as a FlowFragment. Each casts when called, so the target must fit that role.
 */
package app.flow

import app.actions.FontSizeBottomSheetDialog
import app.feed.CachedCollectionProvider
import app.menu.MenuItem2
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.flow.base.FlowFragment
import functional.TriFunction

class FlowCallbacks(private val target: Any)
    : MenuItem2.PermissionListener, TriFunction<JsonArray, Int, Int> {

    override fun apply(m: JsonArray, npage: Int, cls: Int) {
        with(target as CachedCollectionProvider<*>) {
            notifyProgress(m, npage, cls)
        }
    }

    override fun onFailure(code: Int) {
        with(target as FlowFragment) {
            // The failure code is ignored; the sheet opens before the action window is dismissed.
            FontSizeBottomSheetDialog(requireContext()).show()
            actionWindow.dismiss()
        }
    }

}
