package com.evsanor.pressreader.android.reading.nativeflow.blocks

/** The feed row that lays out several articles together. */
typealias CompositeArticlesBlock = feed.ArticleListModel
