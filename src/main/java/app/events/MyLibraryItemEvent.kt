package app.events

import app.library3.Issue

/**
 * Event message about a library item.
 *
 */
class MyLibraryItemEvent(val item: Issue)
