package searchtools

import android.app.Activity
import app.filters.FilterChangeNotifier
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * Tells the activity which search its screen shows: the filter's title becomes the activity's
 * title, or the query text when the filter has no title.
 */
object SearchFilterNotifier {

    @JvmStatic
    fun notifyFilter(activity: Activity, filter: NewspaperFilter, queryText: String?) {
        if (filter.title != null) {
            FilterChangeNotifier.onFilterChanged(activity, filter, null)
        } else if (!queryText.isNullOrEmpty()) {
            activity.title = queryText
        }
    }
}
