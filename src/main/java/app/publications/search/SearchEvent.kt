package app.publications.search

import mvi.ViewEvent

/** What the user does on the publications search screen. */
sealed class SearchEvent : ViewEvent {
    /** Back was pressed: the screen is left. */
    object BackPressed : SearchEvent()

    /** The search text became [query]. */
    data class QueryChanged(val query: String) : SearchEvent()
}
