package app.events

import app.library3.Issue

/**
 * Event message that occurs when state of a library item changed.
 *
 */
class MyLibraryItemStateChanged(val item: Issue, val type: MyLibraryItemEventType) {
    /**
     * Each event carries exactly one of these change types.
     */
    enum class MyLibraryItemEventType {
        IS_OPENED, PDF_READY, SAMPLE_REMOVED
    }
}
