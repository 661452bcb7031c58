package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import utils.DeviceUtils

/**
 * Keeps the end of the home feed clear of the bottom banner: the feed's bottom padding follows the
 * banner's height, given in dp. Top and side padding are kept.
 */
class BottomPaddingUpdater(private val view: View) : (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        val feed = view.findViewById<RecyclerView>(R.id.recycler_view) ?: return
        feed.setPadding(feed.paddingStart, feed.paddingTop, feed.paddingEnd, DeviceUtils.dpToPx(height))
    }
}
