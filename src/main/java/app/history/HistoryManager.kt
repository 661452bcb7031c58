package app.history

/**
 * Keeps the reading history the app reports: which issues and articles were read.
 */
open class HistoryManager
