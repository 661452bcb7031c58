package com.evsanor.pressreader.android.reading.nativeflow.adapters

/** The home feed's paged data, read from the server by token (see [app.feed.HomeFeedSource]). */
typealias HomeFeedDataProvider = app.feed.HomeFeedSource
