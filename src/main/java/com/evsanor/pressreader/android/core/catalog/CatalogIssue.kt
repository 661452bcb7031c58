package com.evsanor.pressreader.android.core.catalog

import mylibrary.MyLibraryItem

/** The catalog entry ([Issue]) that a library item belongs to, for callers that name the catalog side explicitly. */
object CatalogIssue {
    /** The catalog [Issue] built from the library [item]; see [Issue.fromItem]. */
    @JvmStatic
    fun fromItem(item: MyLibraryItem): Issue = Issue.fromItem(item)
}
