package app.settings

typealias ComponentHolder = injection.ComponentHolder
