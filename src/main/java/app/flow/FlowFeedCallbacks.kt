package app.flow

import homefeed.HomeFeedCallbacks

/**
 * The feed callbacks of a flow screen, plus the screen's own toolbar action: [handleAction] opens
 * the more-tools menu of the reader toolbar.
 */
interface FlowFeedCallbacks : HomeFeedCallbacks {
    fun handleAction()
}
