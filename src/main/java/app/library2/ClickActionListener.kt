package app.library2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.mylibrary.DownloadedFilterPanelView
import com.evsanor.pressreader.android.mylibrary.MyLibraryFilterAdapter
import app.publications.browse.CountryListAdapter
import app.catalog3.CountryItem
import app.analytics4.PurchaseListener

/**
 * kind 0 expects a MyLibraryFilterAdapter with an IssueItem target. Any other kind expects a
 * CountryListAdapter with a CountryItem target.
 */
class ClickActionListener(
    val recycler: RecyclerView.Adapter<*>, val target: Any, val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = recycler as MyLibraryFilterAdapter
                target as IssueItem
                // The view is marked pressed before the listener check, so it shows pressed even
                // when no listener is set.
                view.isPressed = true
                val listener = adapter.listener ?: return
                (listener as PurchaseListener).target as DownloadedFilterPanelView
                // The panel's model has not been initialised at this point
                throw UninitializedPropertyAccessException("lateinit property model has not been initialized")
            }
            else -> {
                val adapter = recycler as CountryListAdapter
                val country = target as CountryItem
                // Nothing happens without a listener. The adapter's current filter is passed along
                // with the country.
                adapter.listener?.onCountryClick(country, adapter.filter)
            }
        }
    }
}
