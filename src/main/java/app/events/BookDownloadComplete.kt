package app.events

import app.library3.Issue

/**
 * Event message that occurs when download from bookshelf completed.
 *
 */
data class BookDownloadComplete(val myLibraryItem: Issue)
