package app.feed.items

typealias LoadingItem = app.feeditems.LoadingItem
