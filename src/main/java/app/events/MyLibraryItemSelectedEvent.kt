package app.events

import app.library3.Issue

/**
 * Posted when the user selects a library item for editing, or takes it out of the selection.
 */
class MyLibraryItemSelectedEvent(val item: Issue, val isSelected: Boolean)
