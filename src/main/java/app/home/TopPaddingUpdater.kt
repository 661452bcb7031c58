package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import utils.DeviceUtils

/**
 * Keeps the start of the home feed clear of the fixed top banner: the feed's top padding follows
 * the banner's height, given in dp. Bottom and side padding are kept.
 */
class TopPaddingUpdater(private val view: View) : (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        val feed = view.findViewById<RecyclerView>(R.id.recycler_view) ?: return
        feed.setPadding(feed.paddingStart, DeviceUtils.dpToPx(height), feed.paddingEnd, feed.paddingBottom)
    }
}
