package com.evsanor.pressreader.android.core.catalog.books.data.exception

/** The book's license can't be checked offline, so it can't be opened. */
class BookCanNotBeOpenedOfflineException : Exception("The book's license can't be checked offline, so it can't be opened.")
