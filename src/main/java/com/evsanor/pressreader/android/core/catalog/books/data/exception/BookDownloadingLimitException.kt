package com.evsanor.pressreader.android.core.catalog.books.data.exception

/** The account has reached its limit of downloaded books. */
class BookDownloadingLimitException : Exception("The account has reached its limit of downloaded books.")
