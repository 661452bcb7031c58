/*
 * On any click, calls setLoading(false) on the feed callbacks. The clicked view is unused.
 */
package app.galsalix

import android.view.View
import homefeed.HomeFeedCallbacks

class DismissClickListener(private val listener: HomeFeedCallbacks) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.setLoading(false)
    }
}
