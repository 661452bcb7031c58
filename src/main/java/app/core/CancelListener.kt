package app.core

/** Cancel button of the account status dialog: ends the order without access, as [CancelErrorListener] does. */
typealias CancelListener = CancelErrorListener
