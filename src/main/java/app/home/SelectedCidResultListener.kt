/*
 * When the result bundle holds a selected cid, resets the dialog router and opens that cid through
 * the page controller; otherwise nothing happens.
 */
package app.home

import android.os.Bundle

class SelectedCidResultListener(private val fragment: HomeFragment2) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        bundle.getString("SELECTED_CID")?.let { cid ->
            fragment.dialogRouter?.reset()
            fragment.dialogRouter?.let { fragment.pageController.openByCid(it, cid) }
        }
    }
}
