package app.core

/** OK button of the inactive subscription dialog: ends the order without access, as [CancelErrorListener] does. */
typealias OkListener = CancelErrorListener
