package app.feed.items

typealias Item = app.feed.Item
