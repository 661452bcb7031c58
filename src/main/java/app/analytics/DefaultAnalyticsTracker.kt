package app.analytics

typealias DefaultAnalyticsTracker = AnalyticsTracker
