package com.evsanor.pressreader.android.reading.nativeflow.views

import com.evsanor.pressreader.android.core.catalog.Issue

/** What a cell of [NewspaperListView] shows of [issue]: its cover, loaded [width] pixels wide. */
class ThumbnailOptions(val issue: Issue) {

    /** The width the cover is loaded at; 0 loads the catalog's thumbnail size only. */
    var width = 0
}
