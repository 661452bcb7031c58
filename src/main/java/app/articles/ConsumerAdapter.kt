package app.articles

typealias ConsumerAdapter = app.core.ConsumerAdapter
