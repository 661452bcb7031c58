package app.common

typealias Loading = app.core.Loading
