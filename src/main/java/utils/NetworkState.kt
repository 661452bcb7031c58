package utils

/** The network helper under the name the main screen imports. */
typealias NetworkState = app.core.NetworkUtils
