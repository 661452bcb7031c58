package com.evsanor.pressreader.android.core.catalog.books.data.exception

/** The book is not available to this account. */
class BookNotAvailableException : Exception("The book is not available to this account.")
