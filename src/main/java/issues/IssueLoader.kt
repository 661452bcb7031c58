package issues

import com.evsanor.pressreader.android.core.GetIssuesResponse

/** Loads the issues of a title for an article's reader. */
interface IssueLoader {

    /** Told when the issues are loaded and when the reader picks one of them. */
    interface Callback {
        fun onIssuesLoaded(getIssuesResponse: GetIssuesResponse)

        fun onIssueSelected(getIssuesResponse: GetIssuesResponse)
    }
}
