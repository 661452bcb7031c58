package com.evsanor.pressreader.android.ui

/**
 * One-off events the order screen's view model sends for the screen to act on once: hide the
 * progress indicator, show the empty view, or show a message.
 */
sealed class IssueEvent {
    object HideProgress : IssueEvent()

    object ShowEmpty : IssueEvent()

    data class ShowMessage(val message: String) : IssueEvent()
}
