package app.filters

import android.app.Activity
import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** Tells the activity which filter its screen now shows: the filter's title becomes its title. */
object FilterChangeNotifier {

    @JvmStatic
    fun onFilterChanged(activity: Activity, filter: NewspaperFilter, view: View?) {
        val title = filter.title ?: return
        activity.title = title
    }
}
