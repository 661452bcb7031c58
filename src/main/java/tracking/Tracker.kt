package tracking

typealias Tracker = app.analytics.AnalyticsTracker
