package app.ads

import newsstand.NewsstandItem
import app.library3.Issue
import java.util.Calendar
import java.util.Date

/**
 * Puts the ad wrappers the server sent for the library onto the items they belong to: same cid,
 * and same issue day unless the wrapper is for every issue of the title.
 */
object AdPlasticBagBinder {

    @JvmStatic
    fun bind(adItems: List<*>?, item: Issue) {
        item.adPlasticBag = adItems?.firstOrNull { ad ->
            ad is NewsstandItem && ad.cid == item.cid && (ad.noDate || sameDay(ad.issueDate, item.issueDate))
        }
    }

    private fun sameDay(a: Date?, b: Date?): Boolean {
        if (a == null || b == null) {
            return false
        }
        val ca = Calendar.getInstance().apply { time = a }
        val cb = Calendar.getInstance().apply { time = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }
}
