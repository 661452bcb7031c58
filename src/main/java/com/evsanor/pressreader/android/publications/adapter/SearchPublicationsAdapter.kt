package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point
import app.AppComponent
import app.AppComponentImpl
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * The publications carousel adapter of the search results: thumbnails of [thumbnailSize] from
 * [baseUrl], without the download state, listed as [mode] selects.
 */
fun SearchPublicationsAdapter(
    thumbnailSize: Point,
    mode: NewspaperFilter.Mode,
    subscription: lt.a_2,
    baseUrl: String
): PublicationsAdapter {
    val component = AppComponent.component as AppComponentImpl
    return PublicationsAdapter(
        baseUrl, thumbnailSize, false, subscription, mode,
        component.openBookHelper(), component.booksRepositoryProvider.get()
    )
}
