package app.home

typealias StopRefreshRunnable = Runnable
