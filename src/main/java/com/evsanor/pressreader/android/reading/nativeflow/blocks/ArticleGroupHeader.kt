package com.evsanor.pressreader.android.reading.nativeflow.blocks

/** The header row that opens the articles of one section of an issue. */
typealias ArticleGroupHeader = items.ArticleGroupHeader
