package selection

import app.library3.Issue

/** Posted on the event bus when a library [item] is to be selected or, with [selected] false, unselected. */
data class SelectionEvent(val item: Issue, val selected: Boolean)
