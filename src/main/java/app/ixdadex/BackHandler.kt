package app.ixdadex

import app.mvi.BaseEvent

/**
 * What the article pager screen tells its presenter.
 */
sealed interface BackHandler : BaseEvent {
    /** The pager moved to the article at [position]. */
    data class PageSelected(val position: Int) : BackHandler
}
