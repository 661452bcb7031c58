package app.ui

/**
 * Shows a progress dialog on the activity while the single runs, from subscription until it
 * succeeds, fails or is disposed: [progress.ProgressTransformer] with its processing message.
 */
typealias ProgressTransformer<T> = progress.ProgressTransformer<T>
