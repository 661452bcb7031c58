package app.core

/** The content of a two-button dialog, as [showDialog] and its listeners name it. */
typealias DialogConfig = ErrorEvent
