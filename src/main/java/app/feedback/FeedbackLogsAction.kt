package app.feedback

typealias FeedbackLogsAction = feedback.FeedbackLogsAction
