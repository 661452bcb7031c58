package app.hotspot

typealias HotSpotStatus = app.status.HotSpotStatus
