package com.evsanor.pressreader.android.reading.nativeflow.blocks

/** The feed row that shows one article card. */
typealias ArticleCardView = items.ArticleItem
