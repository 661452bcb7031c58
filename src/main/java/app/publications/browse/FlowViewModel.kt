package app.publications.browse

import androidx.viewpager.widget.PagerAdapter
import java.util.Date

/**
 * Pager adapter of a title's issue pages on the details screen. [detailsView] is the page that
 * shows the issues by date; the calendar hands it the date the user picked.
 */
abstract class FlowViewModel : PagerAdapter() {

    /** A page that can move to the issue of a given date. */
    interface DateSelectable {
        fun selectDate(date: Date)
    }

    /** The page showing the issues by date, once it has been created. */
    var detailsView: DateSelectable? = null
}
