package app.events

/**
 * Asks the screen on display to show the trial subscription dialog for the given trial path.
 */
class TrialSubscriptionDialogEvent(val path: String?)
