package app.translation

typealias ViewMode = app.reachability.DisplayMode
