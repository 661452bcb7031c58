package app.galsalix

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView

/** Hands the issue a [NewspaperListView] settles on to [presenter]. */
class NewspaperListListener(@JvmField val presenter: Presenter) : NewspaperListView.PageSelectionListener {

    /** The issues the strip shows, and what picks one of them. */
    interface Presenter {
        val issues: List<Issue>

        /** Makes [issue] the selected one; [byUser] when the reader chose it. */
        fun selectIssue(issue: Issue, byUser: Boolean)
    }
}
