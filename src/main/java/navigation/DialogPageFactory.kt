package navigation

import android.os.Bundle
import app.search.helpers.IssueSearchFragment
import brivatia.BrivaTiaFragment

/** Makes the dialog-router pages that the navigation controller opens from search. */
class DialogPageFactory {
    /** The search inside one issue, for the arguments "search_text" and "issue_cid". */
    fun createSearchFragment(args: Bundle?): BrivaTiaFragment =
        IssueSearchFragment().apply { arguments = args }
}
