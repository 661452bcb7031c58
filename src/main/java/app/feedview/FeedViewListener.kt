package app.feedview

typealias FeedViewListener = app.feedevents.FeedViewListener
